/*
 * Tests membership entitlements built over an AuthGraph. It covers a WeChat purchase that cannot
 * finish, the feature access each tier grants, the renewal state that an expiry resolves to under
 * a fixed clock, and the reminder work planned for a membership ending in seven days.
 * paidEntitlements wraps the graph's subscription API so that only the status call is replaced,
 * which lets any tier and expiry be tried without a purchase.
 */
package membership

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.SubscriptionApi
import app.auth2.AuthGraph
import app.repository.PerformerApiHolder
import app.wechatpay.Error
import com.ixrolin.xiang.core.entitlement.MembershipReminderWorker
import com.ixrolin.xiang.data.dto.FeatureFlagsResponse
import com.ixrolin.xiang.data.dto.SubscriptionStatusResponse
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import app.wechatpay.PayCallbackBus
import app.wechatpay.WeChatPayManager
import app.auth2.WeChatAuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MembershipTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Test-only paid answer: the backend replacement's other answers with this membership status. */
    private fun paidEntitlements(api: SubscriptionApi, tier: String, expiresAt: Instant?) = EntitlementManager(
        PerformerApiHolder(object : SubscriptionApi by api {
            // Every other SubscriptionApi call delegates to api. This one always reports the given
            // tier as active with the given expiry, or none when it is null.
            override suspend fun getSubscriptionStatus() = SubscriptionStatusResponse(tier, "active", expiresAt?.toString(), true, "wechat")
        }), Dispatchers.Unconfined)

    @Test
    fun weChatPurchaseCreatesAnOrderAndEndsUnavailableWhileMembershipStaysUnpaid() = runBlocking {
        val graph = AuthGraph()
        graph.signIn.signInWithWeChat("wx-bob")
        val pay = WeChatPayManager(graph.subscriptionApi, WeChatAuthManager(context, graph.bus), PayCallbackBus())
        // The order is created (an unknown product would end as CREATE_ORDER_FAILED); WeChat isn't installed.
        val result = pay.startWeChatPay("com.xiang.supporter.yearly")
        assertEquals("WECHAT_UNAVAILABLE", (result as Error).code)
        // After the failed payment, a refresh still reads free, and the feature check with false
        // is denied.
        val state = graph.entitlements.refreshNow()
        assertEquals("free", state.tier)
        assertFalse(graph.entitlements.canUseFeature(false))
    }

    @Test
    fun tierEntitlementTable() = runBlocking {
        val api = AuthGraph().subscriptionApi
        // One manager per tier, each refreshed before it is asked, so its answer comes from the
        // replaced status and not from a default state.
        val access = listOf("free", "supporter", "patron", "trial", "expired").associateWith { tier ->
            paidEntitlements(api, tier, null).also { it.refreshNow() }.canUseFeature(false)
        }
        assertEquals(mapOf("free" to false, "supporter" to true, "patron" to true, "trial" to true, "expired" to false), access)
        // With true, even the free tier is allowed, so that argument overrides the tier table
        // above.
        assertTrue(paidEntitlements(api, "free", null).also { it.refreshNow() }.canUseFeature(true))
    }

    @Test
    fun renewalNudgeWindows() {
        val now = Instant.parse("2025-03-01T00:00:00Z")
        val clock = Clock.fixed(now, ZoneOffset.UTC)
        // The expiry is set inDays whole days plus one minute after the fixed instant; null leaves
        // no expiry at all.
        fun state(tier: String, status: String, inDays: Long?) = EntitlementState.defaultState
            .copy(tier = tier, status = status, expiresAt = inDays?.let { now.plus(Duration.ofDays(it)).plusSeconds(60) })
            .resolveAccessState(clock)
        // At 7 days and at 0 days ahead, the state nudges with that count. At 8 days it is outside
        // the window. At -1, a minute short of a day past, it is expired. An expired status is
        // expired whatever its date, and a trial or a missing expiry gets no nudge.
        assertEquals(NudgeSoonState(7), state("supporter", "active", 7))
        assertEquals(NudgeSoonState(0), state("patron", "active", 0))
        assertEquals(NoneState.INSTANCE, state("patron", "active", 8))
        assertEquals(ExpiredState.INSTANCE, state("patron", "active", -1))
        assertEquals(ExpiredState.INSTANCE, state("supporter", "expired", 30))
        assertEquals(NoneState.INSTANCE, state("trial", "active", 3))
        assertEquals(NoneState.INSTANCE, state("patron", "active", null))
    }

    @Test
    fun reminderIsEnqueuedForMembershipEndingIn7DaysAndPostsItsNotification() = runBlocking {
        // With the synchronous executor, due work runs on the calling thread, so its state can be
        // polled right after it is released.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The notification permission is granted so that the worker's post is not refused.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val entitlements = paidEntitlements(AuthGraph().subscriptionApi, "patron", Instant.now().plus(Duration.ofDays(7)).plusSeconds(3600))
        // Constructed only for its effect; the instance is not kept. The comment below places the
        // reminder planning in this holder.
        EntitlementHolder(context, entitlements)
        entitlements.refreshNow()

        val workManager = WorkManager.getInstance(context)
        // EntitlementHolder plans the reminders on its own (Default) dispatcher.
        val infos = withTimeout(5_000) {
            var found = emptyList<WorkInfo>()
            // Polls every 20 ms, for up to 5 seconds, until the unique work for the seven-day kind
            // appears.
            while (found.isEmpty()) { delay(20); found = workManager.getWorkInfosForUniqueWork("xiang-membership-reminder-" + MembershipReminderWorker.KIND_7D).get() }
            found
        }
        assertEquals(WorkInfo.State.ENQUEUED, infos.single().state)

        // Marks the initial delay as met, so the enqueued reminder runs without waiting.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(infos.single().id)
        withTimeout(5_000) { while (workManager.getWorkInfoById(infos.single().id).get()!!.state != WorkInfo.State.SUCCEEDED) delay(20) }
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // Exactly one notification was posted by the seven-day reminder, and unique work for the
        // one-day kind also exists.
        assertEquals(1, posted.size)
        assertEquals(1, workManager.getWorkInfosForUniqueWork("xiang-membership-reminder-" + MembershipReminderWorker.KIND_1D).get().size)
    }
}
