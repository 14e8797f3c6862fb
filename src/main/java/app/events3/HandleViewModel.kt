package app.events3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PlaylistApiHolder
import app.social.HandleAvailable
import app.social.HandleChecking
import app.social.ErrorResult
import app.social.LocationSubmitError
import app.social.HandleIdle
import app.social.HandleInvalidFormat
import app.social.HandleStatus
import app.social.Unavailable
import com.ixrolin.xiang.data.dto.HandleSetRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import retrofit2.HttpException

/** What the handle sheet shows: the typed handle, its status, and whether it was taken. */
data class HandleSetupState(
    val handle: String = "",
    val status: HandleStatus = HandleIdle,
    val isSubmitting: Boolean = false,
    val completed: Boolean? = null,
)

/**
 * Choosing the user's handle (ProfileHandle route and the handle setup sheet). Written from its
 * callers (PaywallActionRef, HandleSetupUi, ProviderFactory2): the input is trimmed, checked
 * against [handlePattern] locally, then looked up with GET /user/handle/check; a free handle is
 * taken with POST /user/handle.
 */
class HandleViewModel(private val user: PlaylistApiHolder) : ViewModel() {

    val handleInputMutable = MutableStateFlow("")
    val handleStatusMutable = MutableStateFlow<HandleStatus>(HandleIdle)
    private val submitting = MutableStateFlow(false)
    private val completed = MutableStateFlow<Boolean?>(null)

    /** The running availability check; a newer input cancels it. */
    var validationJob: Job? = null

    val uiState: StateFlow<HandleSetupState> =
        combine(handleInputMutable, handleStatusMutable, submitting, completed) { handle, status, busy, done ->
            HandleSetupState(handle, status, busy, done)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, HandleSetupState())

    /** The handle page (HandleSettingsScreen takes only this view model) opens with the saved handle. */
    init {
        viewModelScope.launch { start(runCatching { user.api.getProfile().handle }.getOrNull()) }
    }

    /** Prefills the current handle, if any. */
    fun start(current: String?) {
        if (!current.isNullOrBlank() && handleInputMutable.value.isEmpty()) {
            handleInputMutable.value = current.trim()
        }
    }

    fun onHandleChanged(raw: String) {
        val handle = raw.trim()
        handleInputMutable.value = handle
        validationJob?.cancel()
        when {
            handle.isEmpty() -> handleStatusMutable.value = HandleIdle
            !handlePattern.matches(handle) -> handleStatusMutable.value = HandleInvalidFormat
            else -> validationJob = viewModelScope.launch { checkAvailability(handle) }
        }
    }

    suspend fun checkAvailability(handle: String) {
        handleStatusMutable.value = HandleChecking
        handleStatusMutable.value = try {
            val response = user.api.checkHandleAvailability(handle)
            if (response.available) HandleAvailable else Unavailable(response.reason)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (_: Throwable) {
            ErrorResult(LocationSubmitError.CheckFailed)
        }
    }

    /** Takes the typed handle; only a handle the server said is free is sent. */
    fun submit() {
        val handle = handleInputMutable.value
        if (submitting.value || handleStatusMutable.value != HandleAvailable) return
        submitting.value = true
        viewModelScope.launch {
            try {
                user.api.setHandle(HandleSetRequest(handle))
                completed.value = true
            } catch (e: HttpException) {
                // 409: someone took it between the check and the submit.
                handleStatusMutable.value =
                    if (e.code() == 409) Unavailable("taken") else ErrorResult(LocationSubmitError.SubmitFailed)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (_: Throwable) {
                handleStatusMutable.value = ErrorResult(LocationSubmitError.SubmitFailed)
            } finally {
                submitting.value = false
            }
        }
    }

    companion object {
        /**
         * 2 to 20 letters or digits with single inner underscores, the rule of
         * UsernameViewModel.isValidUsername: "a_b" passes; "_ab", "ab_", "a__b" and "a" fail.
         */
        val handlePattern = Regex("(?=.{2,20}$)[\\p{L}\\p{Nd}]+(?:_[\\p{L}\\p{Nd}]+)*")
    }
}
