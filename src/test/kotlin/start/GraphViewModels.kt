package start

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import app.api.SubscriptionApi
import app.credit.ComposerListeningStore
import app.music.playback.MusicPlayerManager
import dagger.internal.DoubleCheck
import kotlinx.coroutines.cancel
import app.repository.PerformerApiHolder
import com.ixrolin.xiang.data.dto.SubscriptionStatusResponse
import java.time.Instant
import membership.EntitlementManager
import app.di.AppComponent
import com.ixrolin.xiang.ui.AppGraph
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

/** A view model from the graph's own factory (ProviderFactory2 recipe [id]) over this component, as the app builds it. */
fun <T : ViewModel> AppComponent.viewModel(id: Int, savedState: SavedStateHandle = SavedStateHandle()): T =
    AppGraph.viewModel(id, savedState, this)

/**
 * Lets the credit-log clears that the graph's player manager launched on the main looper (one at each new queue) finish
 * before a test that played ends. Their DataStore edit runs there, and Robolectric drops what the main looper still
 * holds when a test ends, which would leave the process-wide store's writer waiting for ever and hang the next edit.
 * The store's lock, taken from another thread by an empty merge (which writes nothing), comes free only after them
 * while the main looper is pumped.
 */
fun AppComponent.settlePlayback() = (composerListeningStore.get() as ComposerListeningStore).settle()

/**
 * [settlePlayback] at the end of a test that built its own graph under an unconfined main dispatcher. There a credit-log
 * clear that the player launched from inside another coroutine (a view model's play) starts only when that coroutine's
 * run ends, which may come after the test's checks and after the settle; its DataStore edit would then wait on the main
 * looper that the test leaves. So the graph's player, if the test built one, launches nothing more.
 */
fun AppComponent.endPlayback() {
    settlePlayback()
    (DoubleCheck::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(musicPlayerManager) as? MusicPlayerManager)?.scope?.cancel()
}

/** [settlePlayback] for a player manager built over this store. */
fun ComposerListeningStore.settle() {
    ShadowLooper.idleMainLooper()
    val waiter = thread { runBlocking { mergeStatDtos(emptyList()) } }
    val deadline = System.currentTimeMillis() + 10_000
    while (waiter.isAlive && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(5) }
    check(!waiter.isAlive) { "the listening store's writer did not settle" }
}

/**
 * Test-only: this graph's membership answers come as those of a paid [tier] member ending at [expiresAt]
 * (the backend replacement itself stays unpaid), and its entitlement is read again. For a graph of the
 * test's own (GraphRule), not the process-wide AppGraph.
 */
fun AppComponent.payAs(tier: String, expiresAt: Instant) {
    val holder = performerApiHolder.get() as PerformerApiHolder
    val api = holder.api
    PerformerApiHolder::class.java.getDeclaredField("api").apply { isAccessible = true }.set(holder, object : SubscriptionApi by api {
        override suspend fun getSubscriptionStatus() = SubscriptionStatusResponse(tier, "active", expiresAt.toString(), true, "wechat")
    })
    runBlocking { (entitlementManager.get() as EntitlementManager).refreshNow() }
}

/** Polls [done] for up to ten seconds. */
fun waitFor(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
}

/** A job test's setting: the main dispatcher unconfined, the replacement servers running, a fresh graph [c] each test. */
@OptIn(ExperimentalCoroutinesApi::class)
class GraphRule : ExternalResource() {
    lateinit var c: AppComponent

    override fun before() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        StubServers.startAll()
        c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
    }

    override fun after() {
        c.endPlayback()
        Dispatchers.resetMain()
    }
}
