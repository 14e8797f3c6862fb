package app.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.viewModel

/** Discover from the backend replacement: the hero work, the curated programmes and today's event count. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var c: AppComponent

    @Before fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        StubServers.startAll()
        c = AppComponent(ApplicationContextModule(app))
    }

    @After fun reset() = Dispatchers.resetMain()

    @Test
    fun discoverShowsHeroWorksCuratedProgrammesAndTodaysEventCount() {
        val vm = c.viewModel<DiscoverViewModel>(8)
        val deadline = System.currentTimeMillis() + 10_000
        while ((vm.uiState.value as? DiscoverUiState.Ready)?.offline != false && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val ready = vm.uiState.value as DiscoverUiState.Ready
        assertEquals(listOf("wrk-beethoven-5"), ready.heroWorks.map { it.workMbid })
        assertEquals(3, ready.curatedPrograms.columns.size)
        assertNotNull(ready.upcomingEventCount)
    }
}
