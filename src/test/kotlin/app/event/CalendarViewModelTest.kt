/*
 * Tests for EventsViewModel2 against the stub servers. Main is swapped for Dispatchers.IO, so the
 * view model's launches run on real threads that the test polls. Followed cities are written to
 * preferences before viewModel(5) is called, so the first load uses them. settled() waits for a
 * ready state with nothing in flight. The last test installs a StandardTestDispatcher instead, so
 * it can observe the state before any launch has run.
 */
package app.event

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.preferences.UserPreferencesRepository
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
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
import start.waitFor

/** The Calendar tab (ProviderFactory2 case 5) lists the followed city's coming events by date, searches and shows an empty city; the first load shows loading. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarViewModelTest {
    @Before fun main() = Dispatchers.setMain(Dispatchers.IO)

    @After fun reset() = Dispatchers.resetMain()

    /**
     * Polls every 50 ms for up to 10 s. A ready state that is still loading more or refreshing is
     * skipped, since its list can still change; on timeout it throws with the last state seen.
     */
    private fun settled(vm: EventsViewModel2): EventsReadyState {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            val s = vm.uiState.value as? EventsReadyState
            if (s != null && !s.isLoadingMore && !s.isRefreshing) return s
            Thread.sleep(50)
        }
        throw AssertionError("calendar did not settle: ${vm.uiState.value}")
    }

    @Test
    fun followedCityByDateThenSearchThenEmptyCity() {
        StubServers.startAll()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val c = AppComponent(ApplicationContextModule(app))
        val prefs = c.userPreferences.get() as UserPreferencesRepository
        runBlocking { prefs.setFollowedCityIds(setOf(1)) } // Shanghai
        val vm = c.viewModel<EventsViewModel2>(5)

        val shanghai = settled(vm)
        assertEquals(false, shanghai.filters.hasActiveFilter) // the followed cities are no filter: an empty list says "no events"
        assertEquals(listOf("evt-sh-1", "evt-sh-2", "evt-sh-3"), shanghai.events.map { it.id })
        // The day set must equal the yyyy-MM-dd prefixes (the first 10 characters) of the listed
        // events' dates, with nothing extra.
        assertEquals(shanghai.events.map { it.eventDate!!.take(10) }.toSet(), shanghai.datesWithEvents)
        vm.removeEvent("evt-sh-1") // a hidden event leaves the list and, when it was the day's only one, the day
        val hidden = vm.uiState.value as EventsReadyState
        assertEquals(listOf("evt-sh-2", "evt-sh-3"), hidden.events.map { it.id })
        assertEquals(hidden.events.map { it.eventDate!!.take(10) }.toSet(), hidden.datesWithEvents)

        // A text request starts a new load, and settled waits for it; only evt-sh-3 matches.
        vm.applyRequest(EventsRequest(text = "柴可夫斯基"))
        assertEquals(listOf("evt-sh-3"), settled(vm).events.map { it.id })

        // The seed has no events for city 99, so the list is empty and hasMore is false, and no
        // further page is asked for.
        vm.applyRequest(EventsRequest(cityIds = setOf(99)))
        val empty = settled(vm)
        assertEquals(emptyList<String>(), empty.events.map { it.id })
        assertEquals(false, empty.hasMore)
        assertEquals(true, empty.filters.hasActiveFilter) // a chosen city is: "no events match"
    }

    @Test
    fun everyFollowedCityIsListed() {
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        runBlocking { (c.userPreferences.get() as UserPreferencesRepository).setFollowedCityIds(setOf(1, 2)) } // Shanghai, Beijing
        val ids = settled(c.viewModel<EventsViewModel2>(5)).events.map { it.id }
        // Each city prefix maps to a boolean, so a failure shows which followed city is missing
        // from the list.
        assertEquals(listOf(true, true), listOf("evt-sh-", "evt-bj-").map { city -> ids.any { it.startsWith(city) } })
    }

    @Test
    fun pastWindowListsOnlyPastEvents() {
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        runBlocking { (c.userPreferences.get() as UserPreferencesRepository).setFollowedCityIds(setOf(1)) } // Shanghai
        val vm = c.viewModel<EventsViewModel2>(5)
        settled(vm)
        // The window change replaces the city-filtered list; settled waits for the reload before
        // the order is read.
        vm.applyRequest(EventsRequest(window = EventsWindow.Past))
        // The seed's two-days-ago and six-days-ago events, newest first as the window asks; none of today's or later.
        assertEquals(listOf("evt-sh-4", "evt-sh-0"), settled(vm).events.map { it.id })
    }

    @Test
    fun theFirstLoadShowsLoadingAndARefreshKeepsTheList() {
        val main = StandardTestDispatcher()
        Dispatchers.setMain(main) // the view model's launches wait until the test runs them
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        runBlocking { (c.userPreferences.get() as UserPreferencesRepository).setFollowedCityIds(setOf(1)) } // Shanghai
        val vm = c.viewModel<EventsViewModel2>(5)
        // Nothing has run on the test dispatcher yet, so the state is still the initial
        // EventsLoading.
        assertEquals(EventsLoading, vm.uiState.value)
        fun loaded(): List<String> {
            // Each poll first advances the scheduler to idle, which runs the launches queued on
            // Main. Network replies arrive on other threads, so the poll repeats until the ready
            // state is no longer loading more.
            waitFor { main.scheduler.advanceUntilIdle(); (vm.uiState.value as? EventsReadyState)?.isLoadingMore == false }
            return (vm.uiState.value as EventsReadyState).events.map { it.id }
        }
        val first = loaded()
        vm.reload()
        val refreshing = vm.uiState.value as EventsReadyState
        // reload keeps the previous events and sets isRefreshing at once, before the scheduler
        // runs the refresh itself.
        assertEquals(first to true, refreshing.events.map { it.id } to refreshing.isRefreshing)
        // Once the refresh runs, the same ids come back.
        assertEquals(first, loaded())
    }
}
