/*
 * ProfileRowBase variant carrying a message, printing as Error(message=…) in toString.
 */
package app.events3

data class ErrorScreenState(
    val message: String
) : ProfileRowBase() {
    override fun toString(): String {
        return "Error(message=${this.component1()})"
    }
}
