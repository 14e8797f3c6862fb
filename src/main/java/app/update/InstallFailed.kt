/*
 * Install failure carrying a reason; UpdateManager handles it as a value typed Any.
 */
package app.update

data class InstallFailed(val reason: String) {
    override fun toString(): String = "Failed(reason=$reason)"
}
