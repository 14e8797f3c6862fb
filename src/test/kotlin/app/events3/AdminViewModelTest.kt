/*
 * Signs one user in to file a report through the event API. It then signs the admin account in on
 * the same component and polls the admin view model until the model settles on reports or an
 * error.
 */
package app.events3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.repository.EventApiService
import com.ixrolin.xiang.data.dto.EventReportRequest
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.signIn
import start.signOut
import start.viewModel

/** A user's report of an event reaches the admin's pending list (AdminViewModel, ProviderFactory2 case 44) on the backend replacement. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdminViewModelTest {
    /**
     * Main-dispatcher work runs on the IO pool, so the view model keeps progressing while the test
     * thread sleeps in its polling loop.
     */
    @Before fun main() = Dispatchers.setMain(Dispatchers.IO)

    @After fun reset() = Dispatchers.resetMain()

    @Test
    fun aReportReachesTheAdminList() = runBlocking {
        StubServers.startAll()
        val graph = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        graph.signIn("wx-bob")
        (graph.eventApiServiceProvider.get() as EventApiService).api.reportEvent("evt-sh-1", EventReportRequest("wrong_info", "wrong date"))

        graph.signIn(apple = "apple-dana") // an admin
        val vm = graph.viewModel<AdminViewModel>(44)
        var state = vm.state.value
        // At most 100 checks 50 ms apart, about five seconds; the loop also stops on
        // AdminErrorState, so a failure is reported at once.
        for (i in 0 until 100) {
            if (state is ReportsReadyState || state is AdminErrorState) break
            Thread.sleep(50)
            state = vm.state.value
        }
        // Signing out before the assertions ends the session even when they fail.
        graph.signOut()
        // The state's toString is the failure message, so a failure shows which state was reached
        // instead.
        assertTrue(state.toString(), state is ReportsReadyState)
        // The report for evt-sh-1 must be listed with status pending; other reports may also be
        // present.
        assertTrue((state as ReportsReadyState).reports.any { it.event_id == "evt-sh-1" && it.status == "pending" })
    }
}
