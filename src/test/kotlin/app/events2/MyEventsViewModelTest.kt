package app.events2

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.repository.EventApiService
import com.ixrolin.xiang.data.dto.EventAttendanceRequest
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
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
import start.StubServers
import start.viewModel
import start.signIn

/** My events (ProviderFactory2 case 26): the upcoming "interested" list holds an event just marked interested, not a past visit. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyEventsViewModelTest {
    @Before fun main() = Dispatchers.setMain(Dispatchers.IO)

    @After fun reset() = Dispatchers.resetMain()

    @Test
    fun interestedUpcomingList() = runBlocking {
        StubServers.startAll()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val c = AppComponent(ApplicationContextModule(app))
        c.signIn("wx-bob")
        val events = c.eventApi.get() as EventApiService
        // The stub answers the PUT with the one attendance, not the list the interface declares; the write is what counts here.
        runCatching { events.api.updateAttendance("evt-sh-2", EventAttendanceRequest("interested", true)) }
        val vm = c.viewModel<EventsViewModel>(26, SavedStateHandle(mapOf("status" to "interested", "showPast" to false)))
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.state.value.isLoading && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val state = vm.state.value
        assertEquals(null, state.errorMessage)
        assertEquals(listOf("evt-sh-2"), state.events.map { it.id })
        assertEquals("interested", state.events.single().userAttendance?.status)
        assertTrue(state.totalCount >= 2)
    }

    /** The backend replacement keeps a rated visit under the app's own word, "attended", so the visited list holds it. */
    @Test
    fun aRatedVisitIsInTheVisitedList() = runBlocking {
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        c.signIn("wx-bob")
        val vm = c.viewModel<EventsViewModel>(26, SavedStateHandle(mapOf("status" to "visited", "showPast" to false)))
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.state.value.isLoading && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // Other tests in this JVM mark bob attending today's evt-sh-1, which joins the list once it has begun.
        assertTrue("evt-sh-0" in vm.state.value.events.map { it.id })
    }
}
