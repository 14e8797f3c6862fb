/*
 * A screen state holding an error message, whose toString prints it as Error(message=...).
 */
package app.events

internal data class ShowError(val message: String) : ScreenState() {
    override fun toString(): String = "Error(message=$message)"
}
