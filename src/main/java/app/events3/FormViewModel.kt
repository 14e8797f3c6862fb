package app.events3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorChannel
import app.repository.PlaylistApiHolder
import com.ixrolin.xiang.data.dto.FeedbackRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The help and feedback form (ProfileHelpFeedback route). Written from its callers
 * (HelpFeedbackScreen, PaywallActionRef, DispatchAction, ProviderFactory2): the typed text is
 * trimmed and sent with POST /feedback; success clears the form and shows the thanks text,
 * failure keeps it and shows the error.
 */
class FormViewModel(
    private val user: PlaylistApiHolder,
    private val errors: ErrorChannel,
) : ViewModel() {

    val formStateMutable = MutableStateFlow(HelpFeedbackUiState())
    val formState: StateFlow<HelpFeedbackUiState> = formStateMutable.asStateFlow()

    fun onFeedbackChanged(text: String) {
        formStateMutable.update { it.copy(feedback = text, justSubmitted = false) }
    }

    /** Whitespace-only text sends nothing; so does a second tap while one is in flight. */
    fun submit(thanksMessage: String, failureMessage: String) {
        val current = formStateMutable.value
        val text = current.feedback.trim()
        if (text.isEmpty() || current.isSubmitting) return
        formStateMutable.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            val outcome = runCatching { user.api.submitFeedback(FeedbackRequest(text)) }
            if (outcome.isSuccess) {
                formStateMutable.value = HelpFeedbackUiState("", false, true)
                errors.show(thanksMessage)
            } else {
                formStateMutable.update { it.copy(isSubmitting = false) }
                errors.show(outcome.exceptionOrNull()?.message ?: failureMessage)
            }
        }
    }
}
