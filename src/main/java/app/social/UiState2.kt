/*
 * Holds a handle, its original value, a HandleStatus and two flags. toString prints the name
 * UiState, not UiState2.
 */
package app.social



data class UiState2(
    val handle: String,
    val originalHandle: String?,
    val feedback: HandleStatus,
    val isSubmitting: Boolean,
    val didComplete: Boolean,
) {
    override fun toString(): String =
        "UiState(handle=$handle, originalHandle=$originalHandle, feedback=$feedback, " +
            "isSubmitting=$isSubmitting, didComplete=$didComplete)"
}
