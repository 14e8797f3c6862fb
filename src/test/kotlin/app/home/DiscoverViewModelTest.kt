package app.home

import android.app.Application
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.viewModel
import org.junit.Rule
import start.GraphRule
import start.waitFor

/** Discover from the backend replacement: the hero work, the curated programmes and today's event count. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverViewModelTest {
    @get:Rule val graph = GraphRule()
    private val c get() = graph.c

    @Test
    fun discoverShowsHeroWorksCuratedProgrammesAndTodaysEventCount() {
        val vm = c.viewModel<DiscoverViewModel>(8)
        waitFor { (vm.uiState.value as? DiscoverUiState.Ready)?.offline == false }

        val ready = vm.uiState.value as DiscoverUiState.Ready
        assertEquals(listOf("wrk-beethoven-5"), ready.heroWorks.map { it.workMbid })
        assertEquals(3, ready.curatedPrograms.columns.size)
        assertNotNull(ready.upcomingEventCount)
    }
}
