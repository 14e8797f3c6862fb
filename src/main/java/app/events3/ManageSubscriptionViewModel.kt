package app.events3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.SignInManager
import app.error.ErrorChannel
import app.repository.PlaylistApiHolder
import app.wechatpay.SubscriptionUrlProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import membership.EntitlementManager

/**
 * The delete-account screen's view model (DeleteAccountScreen; ProviderFactory2 case 38). The
 * build's class is missing; written from its case and its callers (ActionTask 6 and the
 * coroutine it launches, app.callbacks.CoroutineTask kind 14).
 */
class ManageSubscriptionViewModel(
    val api: PlaylistApiHolder,
    val session: SignInManager,
    val snackbar: ErrorChannel,
    val entitlementManager: EntitlementManager,
    val subscriptionUrlProvider: SubscriptionUrlProvider,
) : ViewModel() {

    /** True while the delete runs; ActionTask 6 sets it before launching, so a repeat tap is ignored. */
    val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /** ActionTask 6: ignored while loading; otherwise marks loading and deletes. */
    fun confirmDelete(onDone: () -> Unit, failureMessage: String) {
        if (_loading.value) return
        _loading.value = true
        viewModelScope.launch { deleteAccount(onDone, failureMessage) }
    }

    /**
     * CoroutineTask kind 14: the server call first; only when it succeeded is the local session
     * cleared and onDone run. On failure the message is shown and loading ends.
     */
    suspend fun deleteAccount(onDone: () -> Unit, failureMessage: String) {
        val outcome = try {
            api.api.deleteAccount()
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (outcome.isSuccess) {
            session.signOut()
            onDone()
        }
        if (outcome.exceptionOrNull() != null) {
            snackbar.show(failureMessage)
            _loading.value = false
        }
    }
}
