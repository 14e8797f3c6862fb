package app.event

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.badge.AttendanceAction
import app.di.AppComponent
import app.error.ErrorChannel
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import start.StubServers
import start.viewModel
import start.endPlayback
import start.signIn
import start.waitFor
import app.music.playback.MusicPlayerManager
import app.music.playback.UserTokenVault

/** Event detail (ProviderFactory2 case 10): the programme loads, a rating is read back by the next load, a report from the share sheet is received, attending offers a calendar entry. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventDetailViewModelTest {
    @Before fun main() = Dispatchers.setMain(Dispatchers.IO)

    /**
     * The share sheet's item writes compose state outside a composition: once a screen test has composed in this JVM,
     * compose's global snapshot manager posts its apply notifications to the main looper. Robolectric drops what that
     * looper still holds when a test ends, which would leave compose's main dispatcher marked as scheduled for ever
     * (no later screen test could then get idle); so it is run here.
     */
    @After fun reset() {
        ShadowLooper.idleMainLooper()
        Dispatchers.resetMain()
    }

    private fun loaded(vm: EventDetailViewModel): EventDetailState.Loaded {
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.uiState.value === AudienceScope && System.currentTimeMillis() < deadline) Thread.sleep(50)
        return vm.uiState.value as EventDetailState.Loaded
    }

    @Test
    fun programmeRateAndReport() = runBlocking {
        StubServers.startAll()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val c = AppComponent(ApplicationContextModule(app))
        c.signIn("wx-bob")
        val errors = c.errorChannel.get() as ErrorChannel
        val vm = c.viewModel<EventDetailViewModel>(10, SavedStateHandle(mapOf("id" to "evt-sh-1")))
        val event = loaded(vm).dto
        assertTrue(event.works.orEmpty().isNotEmpty())
        assertTrue(vm.candidatesByWork.value.values.all { it.isNotEmpty() })

        vm.submitRating(4, true, null)
        assertEquals(4, loaded(vm).dto.userAttendance?.starRating)

        val shown = async(start = CoroutineStart.UNDISPATCHED) { errors.messages.first() }
        ShareClickAction(vm, androidx.compose.runtime.mutableStateOf(true), 2).invoke() // the share sheet's report item
        assertEquals("Report received — thank you", shown.await().text)

        // Attending is saved on the server, then the phone's calendar entry is offered (two hours without an end).
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val offered = async(start = CoroutineStart.UNDISPATCHED) { vm.calendarFlow.first() }
        AttendanceAction(vm, true).invoke(this)
        assertEquals("attending", loaded(vm).dto.userAttendance?.status)
        offered.await().let { assertEquals(2 * 3600_000L, it.endMillis - it.startMillis) }
    }

    @Test
    fun aLiveRefreshKeepsTheUsersAttendance() = runBlocking {
        StubServers.startAll()
        val app = ApplicationProvider.getApplicationContext<Application>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val c = AppComponent(ApplicationContextModule(app))
        c.signIn("wx-bob") // bob visited evt-sh-0
        val vm = c.viewModel<EventDetailViewModel>(10, SavedStateHandle(mapOf("id" to "evt-sh-0")))
        assertEquals("attended", loaded(vm).dto.userAttendance?.status)
        vm.refreshLiveEvent()
        assertEquals("attended", loaded(vm).dto.userAttendance?.status)
    }

    @Test
    fun playingAWorkQueuesItsSelectedRecordingOnceAMusicTokenIsSaved() {
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        val player = c.musicPlayerManager.get() as MusicPlayerManager
        val vault = c.userTokenVault.get() as UserTokenVault
        val vm = c.viewModel<EventDetailViewModel>(10, SavedStateHandle(mapOf("id" to "evt-sh-3")))
        loaded(vm)
        val work = "wrk-tchaikovsky-vc"

        // Without a music token the request is only remembered.
        vault.clear()
        vm.listenThisVersion(work)
        waitFor { vm.profileSections != null }
        assertEquals(PendingListen(work), vm.profileSections)
        assertEquals(null, player.queueState.value.nowPlaying)

        vault.save("event-listener")
        vm.listenThisVersion(work)
        waitFor { player.queueState.value.nowPlaying != null }
        val queue = player.queueState.value
        val queued = listOfNotNull(queue.nowPlaying) + queue.manualInserts + queue.contextRun
        assertEquals(vm.getRecordingCandidate(work)!!.trackIds, queued.map { it.track.appleMusicTrackId })
        assertTrue(queued.all { it.associatedEventId == "evt-sh-3" && it.track.workMbid == work })
        c.endPlayback()
    }

    @Test
    fun aReportTheServerRefusesIsNotConfirmed() = runBlocking {
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        val errors = c.errorChannel.get() as ErrorChannel
        val vm = c.viewModel<EventDetailViewModel>(10, SavedStateHandle(mapOf("id" to "evt-none"))) // the backend answers 401 or 404
        val shown = async(start = CoroutineStart.UNDISPATCHED) { errors.messages.first() }
        vm.submitReport()
        assertEquals("Couldn't submit your report — try again", shown.await().text)
    }
}
