/*
 * Checks the discover view model against the backend replacement through the graph that GraphRule
 * builds. One test checks what a ready, online state holds; the other checks that a failed refresh
 * keeps the stored snapshot. The second test reaches private fields by reflection: it joins the
 * view model's refreshJob to know when a refresh is over. It also swaps the API fields of both
 * feed repositories for a proxy that throws on any call.
 */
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
import app.api.FeedApi
import app.repository.FeedRepository
import app.repository.FeedRepository2
import data.cache.DiscoverCache
import java.lang.reflect.Proxy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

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
        // The finally restores the previous default zone even when the check fails, so later tests
        // keep their own zone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"))
        try { check() } finally { java.util.TimeZone.setDefault(zone) }
    }

    private fun check() {
        val vm = c.viewModel<DiscoverViewModel>(8)
        // Only a Ready state with offline false is read.
        waitFor { (vm.uiState.value as? Ready)?.offline == false }

        val ready = vm.uiState.value as Ready
        assertEquals(listOf("wrk-beethoven-5"), ready.heroWorks.map { it.workMbid })
        assertEquals(3, ready.curatedPrograms.columns.size)
        assertEquals(2, ready.upcomingEventCount)
    }

    /** A refresh whose feed and curated calls fail keeps the stored snapshot, so the next start restores the hero work. */
    @Test
    fun aRefreshWhoseCallsFailKeepsTheStoredSnapshot() {
        val vm = c.viewModel<DiscoverViewModel>(8)
        val refresh = DiscoverViewModel::class.java.getDeclaredField("refreshJob").apply { isAccessible = true }
        fun settle() = runBlocking { (refresh.get(vm) as Job).join() }
        waitFor { (vm.uiState.value as? Ready)?.offline == false }
        // The first refresh is joined before the APIs are swapped, so it completes with the
        // working APIs and stores its snapshot.
        settle()
        // Every method of this proxy throws, so each feed and curated call of the next refresh
        // fails.
        val failing = Proxy.newProxyInstance(FeedApi::class.java.classLoader, arrayOf(FeedApi::class.java)) { _, _, _ -> error("offline") } as FeedApi
        FeedRepository::class.java.getDeclaredField("feedApi").apply { isAccessible = true }.set(c.feedRepository.get(), failing)
        FeedRepository2::class.java.getDeclaredField("api").apply { isAccessible = true }.set(c.feedRepository2.get(), failing)

        vm.reload()
        settle()
        // Reads the current value of the cache's snapshot flow, which must still hold the hero
        // work from the successful load.
        val stored = runBlocking { (c.discoverCache.get() as DiscoverCache).snapshot.first() }
        assertEquals(listOf("wrk-beethoven-5"), stored?.heroWorks?.map { it.workMbid })
    }
}
