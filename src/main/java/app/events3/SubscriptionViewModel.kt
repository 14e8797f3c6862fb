package app.events3

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.SignInManager
import app.badges.NewBadgeAlertStore
import app.error.ErrorChannel
import app.preferences.UserPreferencesRepository
import app.repository.EventApiService
import app.repository.PerformerApiHolder
import app.repository.PlaylistApiHolder
import app.paywall.redeemPromoCode
import app.update.UpdateManager
import app.wechatpay.SubscriptionUrlProvider
import app.wechatpay.WeChatPayManager
import com.ixrolin.xiang.cn.R
import jpush.ChinaJPushManager
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import membership.EntitlementManager

/**
 * The profile/settings screen's view model (ProviderFactory2 case 45). The build's class is
 * missing; written from its case and its callers: the loaders in SuspendRequestContinuation
 * (userRepository, eventsRepository, subscriptionRepository, appUpdateChecker), reload,
 * clearNotice/clearError, uiStateMutable, events and context, the update row's updateFlow,
 * onCheckForUpdateClicked and onUpdateActionClicked (ScreenContent case 8) and the profile's redeem
 * (ProfileScreenLambda kind 6). Its states are [ReadyState], [FeedbackErrorState] and [Loading].
 */
class SubscriptionViewModel(
    val userRepository: PlaylistApiHolder,
    val eventsRepository: EventApiService,
    val subscriptionRepository: PerformerApiHolder,
    val entitlementManager: EntitlementManager,
    val signInManager: SignInManager,
    val weChatPayManager: WeChatPayManager,
    val subscriptionUrlProvider: SubscriptionUrlProvider,
    val preferences: UserPreferencesRepository,
    val pushManager: ChinaJPushManager,
    val errors: ErrorChannel,
    val newBadgeAlertStore: NewBadgeAlertStore,
    val appUpdateChecker: UpdateManager,
    val context: Context,
) : ViewModel() {

    /** Shown until the first load ends. */
    object Loading : ProfileRowStub()

    val uiStateMutable = MutableStateFlow<ProfileRowStub>(Loading)
    val uiState: StateFlow<ProfileRowStub> = uiStateMutable.asStateFlow()

    /** A one-line notice (restore results and the like) and an error line, each cleared by the screen. */
    val notice = MutableStateFlow<String?>(null)
    val errorMessage = MutableStateFlow<String?>(null)

    /** Emits once the user has signed out (the screen collects it and leaves). */
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = _events.asSharedFlow()

    /** The in-app update's state, as the settings' update row shows it. */
    val updateFlow = appUpdateChecker.state

    init {
        reload()
    }

    /** The update row's check: fetches the version manifest. */
    fun onCheckForUpdateClicked() {
        viewModelScope.launch { fetchAppUpdate() }
    }

    /** The update row's action: downloads the newer APK and starts its install. */
    fun onUpdateActionClicked() {
        viewModelScope.launch { checkAppUpdate() }
    }

    /** Loads the profile, membership, counts, badges and the local settings together. */
    fun reload() {
        val previous = uiStateMutable.value as? ReadyState
        if (previous != null) uiStateMutable.value = previous.copy(isRefreshing = true)
        viewModelScope.launch {
            uiStateMutable.value = try {
                load()
            } catch (e: Exception) {
                FeedbackErrorState(e.message ?: e.toString())
            }
        }
    }

    private suspend fun load(): ReadyState = coroutineScope {
        val user = async { loadUserProfile() }
        val subscription = async { loadSubscriptions() }
        val counts = async { eventsRepository.api.getAttendanceCounts() }
        val badges = async { loadBadges() }
        val prefs = preferences.preferencesFlow.first()
        val badgeList = badges.await()
        ReadyState(
            user = user.await(),
            subscription = subscription.await(),
            entitlement = entitlementManager.entitlementStateFlow.value,
            counts = counts.await(),
            badges = badgeList,
            newYearMode = prefs.newYearMode,
            preferredPodcastClient = prefs.preferredPodcastClient,
            personalizedPushEnabled = prefs.personalizedPushEnabled,
            isRefreshing = false,
            isRestoring = false,
            isUploadingAvatar = false,
            isSigningOut = false,
            isRedeeming = false,
            redeemError = null,
        )
    }

    /**
     * Redeems a promo code (ProfileScreenLambda kind 6; its network half, RedeemTask kind 7, is missing),
     * ignored outside ReadyState or while a redeem runs. The code is trimmed and upper-cased with
     * Locale.ROOT; a blank one gets the empty-code message. A redeemed code queues its new badges,
     * re-reads the entitlement and the membership and shows [successMessage]; a refused one shows the
     * backend's message, else [unknownMessage].
     */
    fun redeemCode(code: String, successMessage: String, unknownMessage: String) {
        val current = uiStateMutable.value as? ReadyState ?: return
        if (current.isRedeeming) return
        val normalizedCode = code.trim().uppercase(java.util.Locale.ROOT)
        if (normalizedCode.isEmpty()) {
            uiStateMutable.value = current.copy(redeemError = context.getString(R.string.profile_redeem_empty))
            return
        }
        uiStateMutable.value = current.copy(isRedeeming = true, redeemError = null)
        viewModelScope.launch {
            val response = redeemPromoCode(subscriptionRepository, normalizedCode, newBadgeAlertStore, entitlementManager)
            if (response != null && response.success) {
                notice.value = successMessage
                reload()
            } else {
                val message = response?.message?.takeUnless { it.isBlank() } ?: unknownMessage
                (uiStateMutable.value as? ReadyState)?.let { uiStateMutable.value = it.copy(isRedeeming = false, redeemError = message) }
            }
        }
    }

    fun clearNotice() {
        notice.value = null
    }

    fun clearError() {
        errorMessage.value = null
    }

    /** Signs out (ignored while a sign-out runs), then tells the screen through [events]. */
    fun signOut() {
        val ready = uiStateMutable.value as? ReadyState
        if (ready?.isSigningOut == true) return
        if (ready != null) uiStateMutable.value = ready.copy(isSigningOut = true)
        viewModelScope.launch {
            signInManager.signOut()
            _events.emit(Unit)
        }
    }
}
