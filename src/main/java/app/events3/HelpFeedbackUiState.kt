/*
 * Feedback form state holding draft text, submit-in-progress and just-submitted flags, all empty
 * or false by default.
 */
package app.events3

data class HelpFeedbackUiState(
    val feedback: String = "",
    val isSubmitting: Boolean = false,
    val justSubmitted: Boolean = false
)
