package com.ixrolin.xiang.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.ixrolin.xiang.ui.navigation.Route
import app.api.FavoritesApi
import app.repository.FavoritePerformerRepository
import data.cache.SearchHistoryCache
import kotlinx.coroutines.flow.first
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import com.ixrolin.xiang.data.dto.FavoriteWorkCreateRequest
import java.time.LocalTime
import java.time.ZoneId
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.settlePlayback
import start.appComposeRule
import start.openPastConsent
import start.shown
import start.signIn
import start.signOut
import start.waitForText
import start.waitIdleUntil
import okhttp3.OkHttpClient
import org.robolectric.shadows.ShadowLooper

/** The search and catalogue routes, opened in the app past consent, over the backend replacement's seed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchScreensTest {
    @get:Rule val compose = appComposeRule()

    @After
    fun signOut() {
        AppGraph.component.settlePlayback()
        AppGraph.component.signOut()
    }

    /**
     * Clicks [text] (a label, or the composer hero's heart by its description) once its button is enabled again and
     * no request is in flight: the page's own favourite checks, launched with its load, would otherwise answer after
     * the click and set the heart back.
     */
    private fun clickEnabled(text: String) {
        val requests = (AppGraph.component.okHttpClient.get() as OkHttpClient).dispatcher
        compose.waitUntil(10_000) {
            // Counted before the looper runs: a finished call has posted its answer by then.
            val settled = requests.runningCallsCount() == 0
            ShadowLooper.idleMainLooper()
            settled && compose.onAllNodes((hasText(text) or hasContentDescription(text)) and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNode((hasText(text) or hasContentDescription(text)) and isEnabled()).performClick()
    }

    /** Scrolls the page's vertical list to [text] once a load has put it there. */
    private fun scrollTo(text: String) = compose.waitIdleUntil(10_000) {
        runCatching { compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToNode(hasText(text, substring = true)) }.isSuccess
    }

    private fun click(text: String) = compose.onAllNodesWithText(text, substring = true).onFirst().performClick()

    @Test
    fun aComposerSearchShowsTheComposerWhosePageListsItsWorks() {
        compose.openPastConsent(Route.Search)
        compose.onNode(hasSetTextAction()).performTextInput("Beethoven")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForText("Ludwig van Beethoven")
        click("Ludwig van Beethoven")
        // The composer page: its works, the search field gone.
        compose.waitIdleUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        compose.waitForText("C小调第五交响曲")
        compose.waitForText("D小调第九交响曲")
    }

    /** A work matched by search opens as a work (its recordings), not as a composer. */
    @Test
    fun aWorkMatchOpensAsAWork() {
        compose.openPastConsent(Route.Search)
        compose.onNode(hasSetTextAction()).performTextInput("Goldberg")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForText("Goldberg Variations, BWV 988")
        click("Goldberg Variations, BWV 988")
        compose.waitForText("Work section recordings")
        compose.waitForText("Li Ming")
        // Back on the results, the album result opens the album's page with its tracks.
        compose.onNodeWithContentDescription("Common back").performClick()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Goldberg Variations"))
        compose.onNode(hasText("Goldberg Variations")).performClick()
        compose.waitForText("Goldberg Variations: Aria")
    }

    /** A query the seed does not know shows its message; the history is kept in a process-wide store, after the clear it reads empty from the cache itself. */
    @Test
    fun aSearchGoesIntoTheHistoryAndClearingItEmptiesIt() {
        compose.openPastConsent(Route.Search)
        compose.onNode(hasSetTextAction()).performTextInput("Mahler")
        compose.onNode(hasSetTextAction()).performImeAction()
        // The seed has no Mahler: the no-results message.
        compose.waitForText("Search no results")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.waitForText("Mahler", substring = false)
        click("Compose search clear history")
        compose.waitIdleUntil(10_000) { !compose.shown("Mahler", "Compose search clear history", substring = false) }
        val cache = AppGraph.component.searchHistoryCache.get() as SearchHistoryCache
        assertEquals(emptyList<String>(), runBlocking { cache.records.first().map { it.query } })
    }

    @Test
    fun aWorkShowsItsRecordingsEventsAndProgrammeNote() {
        compose.openPastConsent(Route.WorkDetail("wrk-beethoven-5"))
        compose.waitForText("Berliner Philharmoniker")
        // The work's events come with its recordings, below them.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("命运与合唱：贝多芬之夜"))
        // The programme note page: the note without the work page's teaser row.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Work read more"))
        click("Work read more")
        compose.waitIdleUntil(10_000) { !compose.shown("Work read more") && compose.shown("四个音符的动机贯穿全曲。") }
    }

    /** WorkDetailListBuilder adds the note teaser only for a non-blank note: the seed's Moonlight sonata has none. */
    @Test
    fun aWorkWithoutAProgrammeNoteHasNoTeaser() {
        compose.openPastConsent(Route.WorkDetail("wrk-beethoven-moonlight"))
        compose.waitForText("Work section recordings")
        assertFalse(compose.shown("Work read more"))
    }

    /** The WeChat stand-in is not installed: the share reports it in the banner. */
    @Test
    fun aWorkSharedToWeChatSaysWeChatIsNotInstalled() {
        compose.openPastConsent(Route.WorkDetail("wrk-beethoven-5"))
        compose.waitForText("Berliner Philharmoniker")
        compose.onNodeWithContentDescription("Event action share").performClick()
        click("Work share wechat chat")
        compose.waitForText("Auth wechat not installed prompt")
    }

    @Test
    fun aPerformerShowsItsProfileAndUpcomingEvents() {
        compose.openPastConsent(Route.PerformerDetail("prf-berlin-phil"))
        compose.waitForText("柏林爱乐乐团")
        // The events come below the top recordings (PerformerProfileContent's order).
        scrollTo("命运与合唱：贝多芬之夜")
    }

    /** Beethoven's profile has no curated lens, so Period and Genre hold his works grouped by type (the seed's "Sonata"). */
    @Test
    fun aComposerShowsItsLensSections() {
        compose.openPastConsent(Route.ComposerDetail("1f9df192-a621-4f54-8850-2c5373b7eac9"))
        scrollTo("Composer explore lens period")
        scrollTo("Sonata")
        click("Composer explore lens genre")
        scrollTo("Sonata")
    }

    /** The filmography row carries its album's recording count; a tap opens the album. */
    @Test
    fun aPerformersRecordingOpensItsAlbum() {
        compose.openPastConsent(Route.PerformerDetail("prf-berlin-phil"))
        compose.waitForText("柏林爱乐乐团")
        scrollTo("Performer detail section all recordings")
        scrollTo("Performer recording count: 2")
        click("Performer recording count: 2")
        compose.waitForText("Symphony No. 5: I. Allegro con brio")
    }

    /** Both start favourited, so the page's own favourite read has ended (it shows "favorited") before the first tap. */
    @Test
    fun thePerformerAndComposerPagesUnfavouriteAndFavourite() {
        AppGraph.component.signIn(wechat = "wx-search-fav-${System.nanoTime()}")
        val api = AppGraph.component.favoritesApi.get() as FavoritesApi
        fun favourites() = runBlocking { api.getFavorites() }
        runBlocking {
            (AppGraph.component.favoritePerformerRepository.get() as FavoritePerformerRepository).addFavoritePerformer("prf-berlin-phil", "柏林爱乐乐团")
            api.addFavoriteComposer(FavoriteComposerCreateRequest("1f9df192-a621-4f54-8850-2c5373b7eac9", "贝多芬"))
        }
        compose.openPastConsent(Route.PerformerDetail("prf-berlin-phil"))
        clickEnabled("Performer hero favorited cd")
        compose.waitIdleUntil(10_000) { favourites().performers.isEmpty() }
        clickEnabled("Performer hero favorite cd")
        compose.waitIdleUntil(10_000) { favourites().performers.any { it.canonicalArtistMbid == "prf-berlin-phil" } }
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.ComposerDetail("1f9df192-a621-4f54-8850-2c5373b7eac9"))
        clickEnabled("Composer hero favorited cd")
        compose.waitIdleUntil(10_000) { favourites().composers.isEmpty() }
        clickEnabled("Composer hero favorite cd")
        compose.waitIdleUntil(10_000) { favourites().composers.any { it.composerMbid == "1f9df192-a621-4f54-8850-2c5373b7eac9" } }
    }

    /**
     * A work favourited before (the ninth) shows its heart filled, unfavourites and favourites again; one that is not
     * (Goldberg) favourites. Goldberg's page shows the seed's chronicle of today, the ninth's its concert of tonight.
     */
    @Test
    fun aWorkIsFavouritedBothWaysAndShowsItsChronicleAndLiveStatus() {
        // The seed's chronicle is dated today in Shanghai, where the replacement counts its days.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        try {
            AppGraph.component.signIn(wechat = "wx-work-fav-${System.nanoTime()}")
            val api = AppGraph.component.favoritesApi.get() as FavoritesApi
            fun favourites() = runBlocking { api.getFavorites() }.works.map { it.workMbid }
            runBlocking { api.createFavoriteWork(FavoriteWorkCreateRequest("D小调第九交响曲", canonical_work_mbid = "wrk-beethoven-9")) }
            compose.openPastConsent(Route.WorkDetail("wrk-beethoven-9"))
            clickEnabled("Work favorited cd")
            compose.waitIdleUntil(10_000) { "wrk-beethoven-9" !in favourites() }
            clickEnabled("Work favorite cd")
            compose.waitIdleUntil(10_000) { "wrk-beethoven-9" in favourites() }
            // Its concert in Shanghai (evt-sh-1) begins at 19:30 today and is live for three hours.
            val now = LocalTime.now(ZoneId.of("Asia/Shanghai"))
            when {
                now < LocalTime.of(19, 30) -> compose.waitForText("Live event phase imminent")
                now <= LocalTime.of(22, 30) -> compose.waitForText("Live event phase ongoing")
                else -> assertFalse(compose.shown("Live event phase"))
            }

            AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.WorkDetail("wrk-bach-goldberg"))
            compose.waitForText("《哥德堡变奏曲》在纽伦堡出版。")
            clickEnabled("Work favorite cd")
            compose.waitIdleUntil(10_000) { "wrk-bach-goldberg" in favourites() }
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
