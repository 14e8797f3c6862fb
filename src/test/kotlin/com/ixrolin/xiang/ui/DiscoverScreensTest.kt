package com.ixrolin.xiang.ui

import android.app.Application
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.home.Ready
import app.home.DiscoverViewModel
import app.home.HomeLazyListBuilder
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.ixrolin.xiang.data.dto.RecentAlbumRecord
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import start.shown
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.GraphRule
import start.hostComposeRule
import start.viewModel
import start.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverScreensTest {
    @get:Rule(order = 0) val graph = GraphRule()
    @get:Rule(order = 1) val compose = hostComposeRule()

    /** Discover shows the seed's hero work, today's event count and the curated programmes; tapping the hero opens its work. */
    @Test
    fun discoverShowsTheSeedsSectionsAndOpensTheHeroWork() {
        val vm = graph.c.viewModel<DiscoverViewModel>(8)
        waitFor { (vm.uiState.value as? Ready)?.offline == false }
        val opened = mutableListOf<String>()
        compose.setContent { DiscoverScreen(vm, onOpenWork = { opened += it }, onOpenEvent = {}) }

        compose.onNodeWithText("Events today", substring = true).assertExists()
        compose.onNodeWithText("Curated programmes").assertExists()
        compose.onAllNodesWithText("命运交响曲")[0].performClick()
        assertEquals(listOf("wrk-beethoven-5"), opened)
    }

    /** The sections come in the builder's order; recently played is left out while nothing was played, then follows curated. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp") // tall enough to compose every section
    fun recentlyPlayedFollowsCuratedOnlyOnceAnAlbumWasPlayed() {
        val vm = graph.c.viewModel<DiscoverViewModel>(8)
        waitFor { (vm.uiState.value as? Ready)?.offline == false }
        val ready = mutableStateOf((vm.uiState.value as Ready).copy(recentlyAdded = emptyList()))
        val context = ApplicationProvider.getApplicationContext<Application>()
        compose.setContent {
            LazyColumn(content = HomeLazyListBuilder(ready.value, false, {}, {}, {}, {}, {}, {}, {}, {}, {}, context, "", mutableStateOf(Color.Unspecified)))
        }
        assertFalse(compose.shown("Recently played"))

        ready.value = ready.value.copy(recentlyAdded = listOf(RecentAlbumRecord("1003", "Bach: Cello Suites", "Yo-Yo Ma", null, "2026-01-01")))
        compose.waitForIdle()
        fun top(text: String) = compose.onAllNodesWithText(text, substring = true)[0].fetchSemanticsNode().boundsInRoot.top
        val tops = listOf("Symphony No. 5", "Events today", "Curated programmes", "Recently played", "Bach: Cello Suites").map(::top)
        assertTrue(tops.toString(), tops.zipWithNext().all { (a, b) -> a < b })
    }
}
