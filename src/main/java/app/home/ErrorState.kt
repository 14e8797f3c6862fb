/*
 * Home UI state that carries the message shown for a failure.
 */
package app.home

data class ErrorState(
    val message: String,
) : HomeUiState() {
    override fun toString(): String = "Error(message=$message)"
}
