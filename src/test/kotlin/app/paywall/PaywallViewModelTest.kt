/*
 * Tests PaywallViewModel over an AuthGraph's subscription API in three cases: buying without
 * WeChat, redeeming a code, and restoring purchases. paywall signs in through the graph and then
 * builds the view model with a given entitlement manager and error channel, in the
 * supporter-upgrade context. Membership is read back through the graph's entitlement manager. Only
 * the restore test builds a second view model over a manager whose status answer is paid.
 */
package app.paywall

import android.app.Activity
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import analytics.AnalyticsManager
import app.preferences.AnalyticsPrefs
import analytics.AnalyticsQueue
import app.api.AnalyticsApi
import app.auth.idleUntil
import app.auth2.AuthGraph
import app.badges.NewBadgeAlertStore
import app.error.ErrorChannel
import app.network.NetworkModule
import app.testing.fakeApi
import app.wechatpay.PayCallbackBus
import app.wechatpay.WeChatPayManager
import app.auth2.WeChatAuthManager
import app.api.SubscriptionApi
import com.ixrolin.xiang.data.dto.SubscriptionStatusResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import membership.EntitlementManager
import membership.MembershipTier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallViewModelTest {
    /**
     * JUnit makes a new instance for each test, so both paywall calls in one test share this
     * graph's sign-in, API and entitlements.
     */
    private val graph = AuthGraph()

    private fun paywall(entitlements: EntitlementManager = graph.entitlements, errors: ErrorChannel = ErrorChannel()): PaywallViewModel {
        // Signs in with Apple first; the callback URL echoes back the state the graph passes in.
        graph.appleSignIn { "xiang://auth/apple?state=$it&id_token=apple-alice&code=c-1" }
        val context = graph.context
        val analytics = AnalyticsManager(fakeApi<AnalyticsApi> { _, _ -> error("offline") }, AnalyticsQueue(context, NetworkModule.moshi()),
            app.preferences.PreferencesRepository(context), AnalyticsPrefs(context), graph.tokens, context, "test")
        return PaywallViewModel(WeChatPayManager(graph.subscriptionApi, WeChatAuthManager(context, graph.bus), PayCallbackBus()),
            app.repository.PerformerApiHolder(graph.subscriptionApi), entitlements, analytics, errors,
            NewBadgeAlertStore(context), context, SavedStateHandle(mapOf("context" to "supporter_upgrade")))
    }

    @Test
    fun paywallShowsTiersAndPurchaseWithoutWeChatLeavesMembershipUnpaid() {
        val vm = paywall()

        assertEquals(MembershipTier.SupporterUpgrade, vm.uiState.value.context)
        assertEquals(listOf("supporter", "patron"), PaywallTiers.tierOptions.map { (it as TierOption).wireName })
        assertEquals("com.xiang.supporter.yearly", vm.uiState.value.selectedTier.yearlyProductId)

        // A bare Robolectric activity is enough to start the purchase, and idleUntil waits for
        // isPurchasing to clear.
        vm.purchase(Robolectric.buildActivity(Activity::class.java).get())
        idleUntil { !vm.uiState.value.isPurchasing }
        // The order is created, but WeChat is not installed: the purchase ends with an error, unpaid.
        assertFalse(vm.uiState.value.isPurchasing)
        assertNotNull(vm.uiState.value.purchaseError)
        // Nothing was paid, so the tier stays free and isEntitled is false.
        assertEquals("free", graph.entitlements.entitlementStateFlow.value.tier)
        assertFalse(vm.isEntitled())
    }

    @Test
    fun promoCodeRedeemAsksTheBackendAndAnUnknownCodeLeavesMembershipUnpaid() {
        val vm = paywall()
        // A blank code is rejected before any request: the empty-code message is set at once,
        // without waiting.
        vm.redeemCode("  ")
        assertEquals(graph.context.getString(com.ixrolin.xiang.cn.R.string.paywall_redeem_empty), vm.uiState.value.redeemError)

        // An unknown code goes to the backend; idleUntil waits for the answer, which leaves an
        // error set.
        vm.redeemCode("SPRING-2025")
        idleUntil { !vm.uiState.value.isRedeeming }
        assertNotNull(vm.uiState.value.redeemError)
        vm.dismissRedeemError()
        assertEquals(null, vm.uiState.value.redeemError)
        assertEquals("free", graph.entitlements.entitlementStateFlow.value.tier)
    }

    @Test
    fun restoreReReadsTheEntitlementAndCompletesOnlyForAMemberItGrants() {
        val errors = ErrorChannel()
        val shown = mutableListOf<String>()
        // The collector runs on an unconfined scope and starts before the view model exists, so it
        // records each message as it is sent.
        CoroutineScope(Dispatchers.Unconfined).launch { errors.messages.collect { shown += it.text } }
        val vm = paywall(errors = errors)
        vm.restorePurchases()
        idleUntil { !vm.uiState.value.isRestoring }
        // Against the unpaid backend, restore shows the nothing-to-restore message exactly once
        // and grants nothing.
        assertEquals(listOf(graph.context.getString(com.ixrolin.xiang.cn.R.string.paywall_restore_nothing)), shown)
        assertFalse(vm.isEntitled())

        // Test-only paid answer: a supporter's membership, bought before; the backend replacement stays unpaid.
        val paid = EntitlementManager(app.repository.PerformerApiHolder(object : SubscriptionApi by graph.subscriptionApi {
            // Every other call is delegated to the graph's API; only the status answer is
            // replaced.
            override suspend fun getSubscriptionStatus() = SubscriptionStatusResponse("supporter", "active", null, true, "wechat")
        }), Dispatchers.IO)
        // A second view model over the paid manager: its restore must emit PurchaseCompleted
        // exactly once.
        val restored = paywall(paid)
        val completed = mutableListOf<PurchaseCompleted>()
        CoroutineScope(Dispatchers.Unconfined).launch { restored.events.collect { completed += it } }
        restored.restorePurchases()
        idleUntil { completed.isNotEmpty() }
        assertEquals(listOf(PurchaseCompleted), completed)
    }
}
