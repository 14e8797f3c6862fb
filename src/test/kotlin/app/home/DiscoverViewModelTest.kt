package app.home

import android.app.Application
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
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
        // The replacement's days are Shanghai days; its seed has two events today (Shanghai, Beijing).
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"))
        try { check() } finally { java.util.TimeZone.setDefault(zone) }
    }

    private fun check() {
        val vm = c.viewModel<DiscoverViewModel>(8)
        waitFor { (vm.uiState.value as? Ready)?.offline == false }

        val ready = vm.uiState.value as Ready
        assertEquals(listOf("wrk-beethoven-5"), ready.heroWorks.map { it.workMbid })
        assertEquals(3, ready.curatedPrograms.columns.size)
        assertEquals(2, ready.upcomingEventCount)
    }
}
