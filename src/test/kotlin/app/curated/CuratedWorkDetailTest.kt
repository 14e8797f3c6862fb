package app.curated

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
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

    private fun workDetail() = AppComponent(ApplicationContextModule(app)).viewModel<WorkDetailViewModel>(61, SavedStateHandle(mapOf("workId" to "wrk-beethoven-5")))

    @Test
    fun aWorkOpensWithItsRecordingsAndEvents() {
        val vm = workDetail()
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.state.value == WorkDetailState.Loading && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val content = vm.state.value as WorkDetailContent
        assertEquals("wrk-beethoven-5", content.info?.mbid)
        assertEquals(listOf("rec-b5-bp"), content.recordings.map { it.recordingId })
        assertEquals(listOf("evt-sh-1", "evt-sh-3"), content.events.map { it.id })
    }

    /** Signed out (no music token), play stashes the recording and opens the player; queue only asks to sign in. */
    @Test
    fun signedOutPlayStashesTheRecordingAndQueueAsksToSignIn() = runBlocking {
        val vm = workDetail()
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.state.value == WorkDetailState.Loading && System.currentTimeMillis() < deadline) Thread.sleep(20)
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
}
