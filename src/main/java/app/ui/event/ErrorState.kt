/*
 * Screen state holding an error message, which toString prints as Error(message=...).
 */
package app.ui.event

data class ErrorState(
    val message: String,
) : ViewState() {
    override fun toString() = "Error(message=$message)"
}
