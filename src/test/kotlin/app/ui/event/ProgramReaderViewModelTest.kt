/*
 * Builds the app's AppComponent over the started stub servers and obtains EventsViewModel through
 * viewModel with recipe 11, passing eventId and workMbid as route arguments. With Dispatchers.Main
 * replaced by IO, the view model's coroutines run off the test thread, so ready polls until the
 * state leaves Idle. The test checks that the reader lists both works before the first performer,
 * and that its initial index follows the route's workMbid.
 */
package app.ui.event

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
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

/** The programme reader (ProviderFactory2 case 11) opens an event's works then performers, at the work of its route. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgramReaderViewModelTest {
    /**
     * Main is set to IO so view model coroutines run without a looper being idled; reset undoes it
     * for later tests.
     */
    @Before fun main() = Dispatchers.setMain(Dispatchers.IO)

    @After fun reset() = Dispatchers.resetMain()

    @Test
    fun opensAtTheRoutesWork() {
        StubServers.startAll()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val c = AppComponent(ApplicationContextModule(app))
        fun reader(workMbid: String?) = c.viewModel<EventsViewModel>(11, SavedStateHandle(mapOf("eventId" to "evt-sh-1", "workMbid" to workMbid)))
        fun ready(vm: EventsViewModel): ReadyState {
            val deadline = System.currentTimeMillis() + 10_000
            // Polls every 50 ms for up to 10 seconds; a state still Idle then fails the cast below
            // with ClassCastException.
            while (vm.state.value === Idle && System.currentTimeMillis() < deadline) Thread.sleep(50)
            return vm.state.value as ReadyState
        }
        val first = ready(reader(null))
        val works = first.items.filterIsInstance<WorkItem>()
        assertEquals(2, works.size)
        assertEquals("贝多芬", works[0].work.composerNameZh) // the work's composer_name is its Chinese name
        assertTrue(first.items.indexOf(works.last()) < first.items.indexOfFirst { it is PerformerItem })
        // With no workMbid the reader opens at index 0; the route below, carrying the second
        // work's mbid, opens at index 1.
        assertEquals(0, first.initialIndex)
        assertEquals(1, ready(reader(works[1].work.workMbid)).initialIndex)
    }
}
