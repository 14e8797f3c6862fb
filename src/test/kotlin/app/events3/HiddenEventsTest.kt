/*
 * Builds a fresh AppComponent for each test against the stub servers, with a newly signed-in user.
 * It checks hiding and unhiding events through the calendar view model and the hidden-events view
 * model together. calendarIds and listed wait until their view model is ready and not refreshing
 * or loading before they read it. After each test the user is signed out and the main dispatcher
 * is reset.
 */
package app.events3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.error.ErrorChannel
import app.event.EventsReadyState
import app.event.EventsViewModel2
import app.preferences.UserPreferencesRepository
import app.repository.EventApiService
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.signIn
import start.signOut
import start.viewModel
import start.waitFor

/** Hiding an event from the calendar (EventsViewModel2, case 5) lists it among the hidden events (EventViewModel, case 42) until unhidden. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HiddenEventsTest {
    private lateinit var graph: AppComponent

    /**
     * Main work runs on the IO pool, so view models advance while waitFor blocks the test thread.
     */
    @Before fun main() {
        Dispatchers.setMain(Dispatchers.IO)
        StubServers.startAll()
        graph = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        graph.signIn("wx-hidden-${System.nanoTime()}") // a new user: no hidden events yet
    }

    @After fun reset() {
        graph.signOut()
        Dispatchers.resetMain()
    }

    private fun calendarIds(vm: EventsViewModel2): List<String> {
        // Waiting out isRefreshing and isLoadingMore keeps a list from being read in the middle of
        // a reload.
        waitFor { (vm.uiState.value as? EventsReadyState)?.let { !it.isRefreshing && !it.isLoadingMore } == true }
        return (vm.uiState.value as EventsReadyState).events.map { it.id }
    }

    private fun listed(vm: EventViewModel): ReadyScreenState {
        waitFor { vm.uiState.value.let { it is ReadyScreenState && !it.isRefreshing } }
        return vm.uiState.value as ReadyScreenState
    }

    @Test
    fun hiddenFromTheCalendarUntilUnhidden() {
        // Following only city 1 limits the calendar to its three seeded events.
        runBlocking { (graph.userPreferences.get() as UserPreferencesRepository).setFollowedCityIds(setOf(1)) } // Shanghai
        val calendar = graph.viewModel<EventsViewModel2>(5)
        assertEquals(listOf("evt-sh-1", "evt-sh-2", "evt-sh-3"), calendarIds(calendar))
        calendar.hideEvent("evt-sh-2")
        assertEquals(listOf("evt-sh-1", "evt-sh-3"), calendarIds(calendar))
        val api = graph.eventApiServiceProvider.get() as EventApiService
        // The hidden screen is opened only after the server lists the event, so its first load can
        // find it.
        waitFor { runBlocking { api.fetchHiddenEvents() }.isNotEmpty() } // the server has it
        val hidden = graph.viewModel<EventViewModel>(42)
        val event = listed(hidden).events.single()
        assertEquals("evt-sh-2", event.id)
        // A reload fetches again and must still leave the hidden event out.
        calendar.reload()
        assertEquals(listOf("evt-sh-1", "evt-sh-3"), calendarIds(calendar))

        hidden.unhide(event)
        // listed already waits for a settled state; the outer waitFor repeats it until the unhide
        // has emptied the list.
        waitFor { listed(hidden).events.isEmpty() }
        assertEquals(ReadyScreenState(emptyList(), emptySet(), false), hidden.uiState.value)
        calendar.reload()
        assertEquals(listOf("evt-sh-1", "evt-sh-2", "evt-sh-3"), calendarIds(calendar))
    }

    @Test
    fun aFailedUnhideKeepsTheEventListedAndReports() = runBlocking {
        val api = graph.eventApiServiceProvider.get() as EventApiService
        // Hiding through the API directly makes evt-sh-1 the only hidden event before the screen
        // opens.
        api.hideEvent("evt-sh-1")
        val vm = graph.viewModel<EventViewModel>(42)
        val event = listed(vm).events.single()
        api.unhideEvent("evt-sh-1") // unhidden elsewhere: the screen's unhide is refused
        // UNDISPATCHED starts collecting at once, so the message sent by the refused unhide cannot
        // be missed.
        val shown = async(start = CoroutineStart.UNDISPATCHED) { (graph.errorChannel.get() as ErrorChannel).messages.first() }
        vm.unhide(event)
        withTimeout(10_000) { shown.await() }
        // Waits until the view model has removed the event from pendingUnhide after the refusal.
        waitFor { listed(vm).pendingUnhide.isEmpty() }
        // The event stays listed, and the state is the same as before the unhide.
        assertEquals(ReadyScreenState(listOf(event), emptySet(), false), vm.uiState.value)
    }
}
