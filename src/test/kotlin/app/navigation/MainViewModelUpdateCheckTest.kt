package app.navigation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth2.TokenManager
import app.badges.AttendanceBadgeChecker
import app.badges.FollowingBadgeManager
import app.badges.NewBadgeAlertStore
import app.badges.ProfileBadgeViewModel
import app.deeplink.PendingActivityChannels
import app.di.AppComponent
import app.error.ErrorChannel
import app.preferences.PushPromptStore
import app.sync.ConnectivityMonitor
import app.update.UpdateManager
import app.update.UpdateState
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import membership.EntitlementManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import push.PushPromptBus
import start.StubServers

/** MainViewModel checks the update manifest on creation, at most once a day (the time is saved first). */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelUpdateCheckTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() { Dispatchers.setMain(UnconfinedTestDispatcher()); StubServers.startAll() }
    @After fun reset() = Dispatchers.resetMain()

    // As ProviderFactory2 case 23 builds it.
    private fun viewModel(c: AppComponent) = MainViewModel(c.errorChannel.get() as ErrorChannel,
        c.connectivityMonitor.get() as ConnectivityMonitor, c.followingBadgeManager.get() as FollowingBadgeManager,
        c.attendanceBadgeChecker.get() as AttendanceBadgeChecker, c.profileBadge.get() as ProfileBadgeViewModel,
        c.newBadgeAlertStore.get() as NewBadgeAlertStore, c.entitlementManager.get() as EntitlementManager,
        c.pushPromptBus.get() as PushPromptBus, c.pendingActivityChannels.get() as PendingActivityChannels,
        c.updateManager.get() as UpdateManager, c.pushPromptStore.get() as PushPromptStore, c.tokenManager.get() as TokenManager)

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun theUpdateManifestIsCheckedAtMostOnceADay() {
        val first = AppComponent(ApplicationContextModule(app))
        val vm = viewModel(first)
        waitFor { vm.connectionState.value }
        assertEquals(UpdateState.UpToDate, (first.updateManager.get() as UpdateManager).state.value)
        val checkedAt = runBlocking { (first.pushPromptStore.get() as PushPromptStore).lastCheckedFlow.first() }
        assertTrue(System.currentTimeMillis() - checkedAt < 60_000)

        // A new graph (fresh UpdateManager) on the same DataStore: checked today, so no fetch.
        val second = AppComponent(ApplicationContextModule(app))
        viewModel(second)
        Thread.sleep(500)
        assertEquals(UpdateState.Idle, (second.updateManager.get() as UpdateManager).state.value)
    }
}
