/*
 * Runs two Robolectric tests against the app's dependency graph with the stub servers running. The
 * first asks the graph's WeChat share for a share and expects NotInstalled, because WeChat is
 * absent in the test environment. The second subscribes to the application graph's pay callback
 * bus before it creates WXPayEntryActivity. It then hands the activity a cancelled PayResp and
 * checks two things: the cancel code arrives on the bus, and the activity finishes.
 */
package app.share

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.wechatpay.PayCallbackBus
import com.ixrolin.xiang.cn.wxapi.WXPayEntryActivity
import com.ixrolin.xiang.ui.AppGraph
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeChatJobsTest {
    /**
     * JUnit builds a new instance for each test, so this block runs before every test.
     * AppGraph.init has to happen before AppGraph.component is read in the first test.
     */
    init {
        StubServers.startAll()
        AppGraph.init(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun eventShareToWeChatFromTheGraphEndsNotInstalledWithoutWeChat() = runBlocking {
        val share = AppGraph.component.weChatShare.get() as WeChatShare
        val status = share.shareToWeChat(ShareEvent("ev-1", "Concert", "Tonight", null), ShareChannel.Chat)
        assertEquals(ShareStatus.NotInstalled, status)
    }

    /** Under XiangApplication: the activity's Hilt component (WxEntryComponent) injects the application graph's bus. */
    @Test
    @Config(application = com.ixrolin.xiang.XiangApplication::class)
    fun payEntryActivityPublishesTheWeChatPayAnswerOnTheAppsBusAndFinishes() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>() as dagger.hilt.internal.GeneratedComponentManager<*>
        val bus = (app.generatedComponent() as app.di.AppComponent).payCallbackBusProvider.get() as PayCallbackBus
        // Dispatchers.Unconfined runs the collector at once on this thread until first() suspends,
        // so the subscription exists before the activity publishes anything. withTimeout turns a
        // missing answer into a failure after 5 s instead of a hang.
        val answer = async(Dispatchers.Unconfined) { withTimeout(5_000) { bus.payResults.first() } }
        // Suspends the test coroutine once, so anything queued on runBlocking's loop runs before
        // the activity is built.
        yield()
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).create().get()
        // The response is handed to onResp directly, so the SDK's intent handling is not involved.
        activity.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, answer.await())
        assertTrue(activity.isFinishing)
    }
}
