package app.paywall

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badges.NewBadgeAlertStore
import app.error.ErrorChannel
import app.repository.PerformerApiHolder
import app.wechatpay.Error
import app.wechatpay.PayResult
import app.wechatpay.Pending
import app.wechatpay.UserCancelled
import app.wechatpay.WeChatPayManager
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.PromoCodeRequest
import com.ixrolin.xiang.data.dto.RedeemResponse
import com.ixrolin.xiang.ui.navigation.Route
import androidx.navigation.toRoute
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import membership.EntitlementManager
import membership.MembershipTier

class PaywallViewModel(
    private val billingManager: WeChatPayManager,
    private val subscriptionRepository: PerformerApiHolder,
    private val entitlementManager: EntitlementManager,
    private val analytics: AnalyticsManager,
    private val errorBus: ErrorChannel,
    private val newBadgeAlertStore: NewBadgeAlertStore,
    private val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val tier: MembershipTier

    init {
        val route = savedStateHandle.toRoute<Route.Paywall>()
        tier = MembershipTier.tiers.firstOrNull { it.wireName == route.context } ?: MembershipTier.PatronUpgrade
    }

    private val _uiState =
        MutableStateFlow(
            PaywallUiState(
                context = tier,
                selectedTierWireName = "supporter",
                isYearly = true,
                isPurchasing = false,
                isRedeeming = false,
                isRestoring = false,
                entitlement = entitlementManager.entitlementStateFlow.value,
                redeemError = null,
                purchaseError = null,
            ),
        )
    val uiState: StateFlow<PaywallUiState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<PurchaseCompleted>(extraBufferCapacity = 1)
    val events: SharedFlow<PurchaseCompleted> = _events.asSharedFlow()

    /**
     * Applies the outcome reported by the billing flow:
     *  - [PayResult.Success] → refreshes entitlements up to [POLL_ATTEMPTS] times, [POLL_INTERVAL_MS] apart,
     *    until this paywall's tier is granted; then emits [PurchaseCompleted], otherwise shows a
     *    "purchase pending" message.
     *  - [PayResult.UserCancelled] → clears the loading flag only.
     *  - [PayResult.Error]         → clears the loading flag and shows an error message on the paywall.
     */
    private suspend fun handlePurchaseResult(result: PayResult) {
        when (result) {
            is Pending -> {
                var entitled = false
                var attempt = 0
                while (attempt < POLL_ATTEMPTS && !entitled) {
                    if (attempt > 0) delay(POLL_INTERVAL_MS)
                    entitlementManager.refreshNow()
                    entitled = isEntitled()
                    attempt++
                }
                _uiState.update { it.copy(isPurchasing = false) }
                if (entitled) {
                    _events.tryEmit(PurchaseCompleted)
                } else {
                    // Payment was submitted but entitlement is not visible yet.
                    val msg = context.getString(R.string.paywall_purchase_pending)
                    errorBus.show(msg)
                }
            }
            is UserCancelled -> {
                _uiState.update { it.copy(isPurchasing = false) }
            }
            is Error -> {
                val rawMessage = result.message
                val message =
                    when {
                        result.code == "NOT_IMPLEMENTED" ->
                            context.getString(R.string.paywall_purchase_not_implemented)
                        result.code == "PURCHASE_THREW" && rawMessage.isBlank() ->
                            context.getString(R.string.paywall_purchase_failed_retry)
                        rawMessage.isBlank() ->
                            context.getString(R.string.paywall_purchase_failed_retry)
                        else -> rawMessage
                    }
                _uiState.update {
                    it.copy(isPurchasing = false, purchaseError = message)
                }
            }
        }
    }
    init {
        entitlementManager.entitlementStateFlow
            .onEach { ent ->
                _uiState.update { it.copy(entitlement = ent) }
            }.launchIn(viewModelScope)

        analytics.trackEvent(
            "view_paywall",
            AnalyticsEvent.Interaction,
            mapOf("context" to tier.wireName),
        )

        entitlementManager.refresh()
    }

    /** Starts a WeChat Pay purchase of the selected tier's monthly or yearly product. */
    fun purchase(activity: Activity) {
        val state = _uiState.value
        if (state.isPurchasing) return
        val productId = if (state.isYearly) state.selectedTier.yearlyProductId else state.selectedTier.monthlyProductId
        _uiState.update { it.copy(isPurchasing = true, purchaseError = null) }
        viewModelScope.launch { handlePurchaseResult(billingManager.startWeChatPay(productId)) }
    }

    /**
     * Redeems a promo code (the paywall's redeem field; its front half is PaywallActionRef kind 2, whose
     * network half, ActionCoroutine kind 4, is missing). The code is trimmed and upper-cased with
     * Locale.ROOT; a blank code is refused before any call; a redeemed code queues its new badges,
     * refreshes the entitlement and completes like a purchase.
     */
    fun redeemCode(code: String) {
        val trimmed = code.trim().uppercase(java.util.Locale.ROOT)
        if (trimmed.isEmpty()) {
            _uiState.update { it.copy(redeemError = context.getString(R.string.paywall_redeem_empty)) }
            return
        }
        if (_uiState.value.isRedeeming) return
        _uiState.update { it.copy(isRedeeming = true, redeemError = null) }
        viewModelScope.launch {
            val response = redeemPromoCode(subscriptionRepository, trimmed, newBadgeAlertStore, entitlementManager)
            if (response != null && response.success) {
                _uiState.update { it.copy(isRedeeming = false) }
                _events.tryEmit(PurchaseCompleted)
            } else {
                val message = response?.message?.takeUnless { it.isBlank() }
                    ?: context.getString(R.string.paywall_purchase_failed_retry)
                _uiState.update { it.copy(isRedeeming = false, redeemError = message) }
            }
        }
    }

    /**
     * Restores purchases (ActionRunner kind 26; the coroutine it launches, PaywallTask kind 6, is missing):
     * ignored while a purchase or restore runs; re-reads the entitlement from the backend, then completes
     * like a purchase when it grants this paywall's tier, else says that nothing was restored.
     */
    fun restorePurchases() {
        val state = _uiState.value
        if (state.isPurchasing || state.isRestoring) return
        _uiState.update { it.copy(isRestoring = true) }
        viewModelScope.launch {
            entitlementManager.refreshNow()
            _uiState.update { it.copy(isRestoring = false) }
            if (isEntitled()) _events.tryEmit(PurchaseCompleted) else errorBus.show(context.getString(R.string.paywall_restore_nothing))
        }
    }

    /** PaywallActionRef 0: another tier is chosen; an old purchase error is cleared. */
    fun selectTier(name: String) {
        _uiState.update { it.copy(selectedTierWireName = name, purchaseError = null) }
    }

    /** PaywallActionRef 1: the yearly or the monthly product is chosen; an old purchase error is cleared. */
    fun setYearly(yearly: Boolean) {
        _uiState.update { it.copy(isYearly = yearly, purchaseError = null) }
    }

    fun dismissRedeemError() {
        _uiState.update { it.copy(redeemError = null) }
    }

    fun isEntitled(): Boolean {
        val eTier = entitlementManager.entitlementStateFlow.value.tier
        return when (tier) {
            MembershipTier.SupporterUpgrade, MembershipTier.SupporterGift ->
                eTier in supporterTiers
            MembershipTier.PatronUpgrade, MembershipTier.PatronGift, MembershipTier.PatronDigitalUpgrade ->
                eTier in patronTiers
            MembershipTier.FreeArtistGift ->
                eTier in supporterTiers
        }
    }

    companion object {
        // Entitlement tiers that satisfy a supporter-level paywall.
        private val supporterTiers = setOf("supporter", "patron", "trial")

        // Entitlement tiers that satisfy a patron-level paywall.
        private val patronTiers = setOf("patron", "trial")

        // Upper bound of entitlement refreshes after a successful purchase.
        private const val POLL_ATTEMPTS = 13
        private const val POLL_INTERVAL_MS = 1_500L
    }
}

/**
 * Sends a promo code, as the paywall and the settings redeem one: a redeemed code queues its new badges and re-reads
 * the entitlement before the answer is returned; null when the request fails.
 */
internal suspend fun redeemPromoCode(subscriptions: PerformerApiHolder, code: String, badges: NewBadgeAlertStore, entitlementManager: EntitlementManager): RedeemResponse? =
    runCatching { subscriptions.api.redeemPromoCode(PromoCodeRequest(code)) }.getOrNull()?.also {
        if (it.success) {
            badges.drainQueueData(it.newly_awarded_badges)
            entitlementManager.refreshNow()
        }
    }
