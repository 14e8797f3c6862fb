package app.curated

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.music.playback.MusicPlayerManager
import app.music.playback.UserTokenVault
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.hostComposeRule
import start.shown
import start.waitFor
import start.waitForText
import app.navigation.MainViewModel
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.TabBanners
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import start.endPlayback
import start.viewModel

/** The graph's work detail (ProviderFactory2 case 61) opens a work with its info, recordings and upcoming events. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CuratedWorkDetailTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        StubServers.startAll()
    }

    @After fun reset() = Dispatchers.resetMain()

    @get:Rule val compose = hostComposeRule()

    private fun workDetail(c: AppComponent = AppComponent(ApplicationContextModule(app)), workId: String = "wrk-beethoven-5") =
        c.viewModel<WorkDetailViewModel>(61, SavedStateHandle(mapOf("workId" to workId))).also { vm ->
            // The page shows at once with its sections loading; the fetch then fills them (or the load fails).
            waitFor { vm.state.value.let { it is WorkDetailError || (it as? WorkDetailContent)?.isLoadingRecordings == false } }
        }

    @Test
    fun aWorkOpensWithItsRecordingsAndEvents() {
        val vm = workDetail()
        val content = vm.state.value as WorkDetailContent
        assertEquals("wrk-beethoven-5", content.info?.mbid)
        assertEquals(listOf("rec-b5-bp"), content.recordings.map { it.recordingId })
        assertEquals(listOf("evt-sh-1", "evt-sh-3"), content.events.map { it.id })
    }

    /** Signed out (no music token), play stashes the recording and opens the player; queue only asks to sign in. */
    @Test
    fun signedOutPlayStashesTheRecordingAndQueueAsksToSignIn() = runBlocking {
        val vm = workDetail()
        val candidate = (vm.state.value as WorkDetailContent).recordings.first()
        val opened = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { vm.navigateToPlayer.first() } }
        PlayRecordingAction(vm)(candidate)
        opened.await()
        assertEquals(RecordingItem(candidate), vm.pendingLoad)

        val message = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { vm.errorBus.messages.first() } }
        PlayRecordingAction(vm)(candidate.copy(recording_id = "rec-other"), queue = true)
        assertEquals(app.getString(com.ixrolin.xiang.cn.R.string.allrecordings_apple_music_sign_in_required), message.await().text)
        assertEquals(RecordingItem(candidate), vm.pendingLoad)
    }

    /** Signed in, play replaces the queue with the recording's tracks in their order, from the first. */
    @Test
    fun signedInPlayQueuesTheRecordingsTracksInOrder() = runBlocking {
        val c = AppComponent(ApplicationContextModule(app))
        (c.userTokenVault.get() as UserTokenVault).save("curated-play-user")
        val vm = workDetail(c)
        PlayRecordingAction(vm)((vm.state.value as WorkDetailContent).recordings.first())
        val queue = (c.musicPlayerManager.get() as MusicPlayerManager).queueState.value
        assertEquals(listOf("100101", "100102", "100103", "100104"), (listOfNotNull(queue.nowPlaying) + queue.contextRun).map { it.track.appleMusicTrackId })
        c.endPlayback()
    }

    /**
     * The device's network losing the internet: the tab host's banner shows (over the main view model's network
     * state), a work opened before comes from its cache marked offline, and a work never opened fails.
     */
    @Test
    fun offlineTheBannerShowsAndAWorkOpensFromItsCache() {
        val c = AppComponent(ApplicationContextModule(app))
        val online = workDetail(c, "wrk-bach-cello-1").state.value as WorkDetailContent
        val main = c.viewModel<MainViewModel>(23)
        compose.setContent { TabBanners(main) }
        assertFalse(compose.shown("Offline banner no connection"))

        // Robolectric tells a callback of a network's loss only once it gave it the network.
        StubServers.network(internet = true)
        StubServers.network(internet = false)
        try {
            compose.waitForText("Offline banner no connection")
            val cached = workDetail(c, "wrk-bach-cello-1").state.value as WorkDetailContent
            assertTrue(cached.isOffline)
            assertEquals(online.info, cached.info)
            assertEquals(online.recordings, cached.recordings)
            assertEquals(WorkDetailError(app.getString(R.string.workdetail_no_cache_offline)), workDetail(c, "wrk-tchaikovsky-vc").state.value)
        } finally {
            StubServers.network(internet = true)
        }
    }
}
