/*
 * Drives Discover over a view model the graph rule's component builds with id 8, first waiting for
 * a Ready state that is not offline. Two tests compose DiscoverScreen and check a tapped hero or
 * card, the cards through the intents Robolectric's shadow application records. The third composes
 * HomeLazyListBuilder directly from a mutable copy of the Ready state, so the recently played list
 * can change without the view model.
 */
package com.ixrolin.xiang.ui

import android.app.Application
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.cards.DiscoverCarouselCard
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.GraphRule
import start.hostComposeRule
import start.viewModel
import start.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverScreensTest {
    /**
     * Order 0 makes GraphRule the outer rule, wrapping the compose rule's setup and teardown.
     */
    @get:Rule(order = 0) val graph = GraphRule()
    @get:Rule(order = 1) val compose = hostComposeRule()

    init { AppGraph.init(ApplicationProvider.getApplicationContext()) } // the podcast cards read the preferred podcast app there

    /** Discover shows the seed's hero work, today's event count and the curated programmes; tapping the hero opens its work. */
    @Test
    fun discoverShowsTheSeedsSectionsAndOpensTheHeroWork() {
        val vm = graph.c.viewModel<DiscoverViewModel>(8)
        // A state that is not Ready casts to null, so waitFor keeps polling until Ready arrives
        // with offline false.
        waitFor { (vm.uiState.value as? Ready)?.offline == false }
        val opened = mutableListOf<String>()
        compose.setContent { DiscoverScreen(vm, onOpenWork = { opened += it }, onOpenEvent = {}) }

        compose.onNodeWithText("Events today", substring = true).assertExists()
        compose.onNodeWithText("Curated programmes").assertExists()
        compose.onAllNodesWithText("命运交响曲")[0].performClick()
        assertEquals(listOf("wrk-beethoven-5"), opened)
    }

    /** The podcast carousel holds the seed's playlist and one of its episodes: the episode opens its link, the playlist Apple Music. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    fun thePodcastCarouselOpensAnEpisodeAndAPlaylist() {
        val vm = graph.c.viewModel<DiscoverViewModel>(8)
        waitFor { (vm.uiState.value as? Ready)?.offline == false }
        compose.setContent { DiscoverScreen(vm, onOpenWork = {}, onOpenEvent = {}) }
        // single() fails the test unless the carousel holds exactly one episode card.
        val episode = (vm.uiState.value as Ready).podcastCarousel.filterIsInstance<DiscoverCarouselCard.Episode>().single()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())

        compose.onNodeWithText(episode.title).performClick()
        // The episode's link must be a xiang podcast deep link ending in pod-1, pod-2 or pod-3;
        // the message argument prints the actual URL when it does not match.
        assertTrue(episode.deepLinkUrl, episode.deepLinkUrl!!.matches(Regex("xiang://podcast/pod-[123]")))
        assertEquals(episode.deepLinkUrl, app.nextStartedActivity.dataString)
        compose.onNodeWithText("Classical Essentials").performClick()
        // The playlist card hands its Apple Music URL to the system, read back as the next started
        // activity's data.
        assertEquals("https://music.apple.com/playlist/pl.fa3ad3a67389495fb0372b3284beae5c", app.nextStartedActivity.dataString)
    }

    /** The sections come in the builder's order; recently played is left out while nothing was played, then follows curated; a row opens its album. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp") // tall enough to compose every section
    fun recentlyPlayedFollowsCuratedOnlyOnceAnAlbumWasPlayed() {
        val vm = graph.c.viewModel<DiscoverViewModel>(8)
        waitFor { (vm.uiState.value as? Ready)?.offline == false }
        // The copy lives in Compose state with recentlyAdded emptied, so the builder first sees
        // nothing played and recomposes when a new copy is assigned.
        val ready = mutableStateOf((vm.uiState.value as Ready).copy(recentlyAdded = emptyList()))
        val context = ApplicationProvider.getApplicationContext<Application>()
        val opened = mutableListOf<String>()
        compose.setContent {
            // All callbacks but the ninth do nothing; the ninth records the album id that a tapped
            // row passes.
            LazyColumn(content = HomeLazyListBuilder(ready.value, false, {}, {}, {}, {}, {}, {}, {}, {}, { opened += it }, context, "", mutableStateOf(Color.Unspecified)))
        }
        assertFalse(compose.shown("Recently played"))

        ready.value = ready.value.copy(recentlyAdded = listOf(RecentAlbumRecord("1003", "Bach: Cello Suites", "Yo-Yo Ma", null, "2026-01-01")))
        compose.waitForIdle()
        // Takes the top edge, in root coordinates, of the first node whose text contains the given
        // string.
        fun top(text: String) = compose.onAllNodesWithText(text, substring = true)[0].fetchSemanticsNode().boundsInRoot.top
        val tops = listOf("Symphony No. 5", "Events today", "Curated programmes", "Recently played", "Bach: Cello Suites").map(::top)
        // Each top must lie strictly below the one before, so a section out of the builder's order
        // fails and prints every top.
        assertTrue(tops.toString(), tops.zipWithNext().all { (a, b) -> a < b })
        compose.onNodeWithText("Bach: Cello Suites").performClick() // a row opens its album
        assertEquals(listOf("1003"), opened)
    }
}
