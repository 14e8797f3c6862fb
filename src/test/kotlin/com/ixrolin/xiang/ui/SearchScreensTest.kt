package com.ixrolin.xiang.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.ixrolin.xiang.MainActivity
import com.ixrolin.xiang.ui.navigation.Route
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** The search and catalogue routes, opened in the app past consent, over the backend replacement's seed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchScreensTest {
    init {
        StubServers.startAll()
    }

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /** Past the consent gate (kept process-wide, so it may be given already), [route] is pushed as a deep link would. */
    private fun open(route: Route) {
        compose.waitUntil(10_000) { listOf("Consent agree", "简体中文", "Welcome back", "Discover").any(::shown) }
        if (shown("Consent agree")) click("Consent agree")
        compose.waitUntil(10_000) { !shown("Consent agree") }
        AppGraph.deepLinkCoordinator.rootChannel.trySend(route)
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun await(text: String) = compose.waitUntil(10_000) { shown(text) }

    private fun click(text: String) = compose.onAllNodesWithText(text, substring = true).onFirst().performClick()

    @Test
    fun aComposerSearchShowsTheComposerWhosePageListsItsWorks() {
        open(Route.Search)
        compose.onNode(hasSetTextAction()).performTextInput("Beethoven")
        compose.onNode(hasSetTextAction()).performImeAction()
        await("Ludwig van Beethoven")
        click("Ludwig van Beethoven")
        // The composer page: its works, the search field gone.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        await("C小调第五交响曲")
        await("D小调第九交响曲")
    }

    @Test
    fun aWorkShowsItsRecordingsAndItsProgrammeNote() {
        open(Route.WorkDetail("wrk-beethoven-5"))
        await("Berliner Philharmoniker")
        // The programme note page: the note without the work page's teaser row.
        click("Work read more")
        compose.waitUntil(10_000) { !shown("Work read more") && shown("四个音符的动机贯穿全曲。") }
    }

    @Test
    fun aPerformerShowsItsProfileAndUpcomingEvents() {
        open(Route.PerformerDetail("prf-berlin-phil"))
        await("柏林爱乐乐团")
        await("命运与合唱：贝多芬之夜")
    }
}
