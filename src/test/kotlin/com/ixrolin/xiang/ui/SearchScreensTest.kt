package com.ixrolin.xiang.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.ixrolin.xiang.ui.navigation.Route
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.appComposeRule
import start.openPastConsent
import start.shown
import start.waitForText

/** The search and catalogue routes, opened in the app past consent, over the backend replacement's seed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchScreensTest {
    @get:Rule val compose = appComposeRule()

    private fun click(text: String) = compose.onAllNodesWithText(text, substring = true).onFirst().performClick()

    @Test
    fun aComposerSearchShowsTheComposerWhosePageListsItsWorks() {
        compose.openPastConsent(Route.Search)
        compose.onNode(hasSetTextAction()).performTextInput("Beethoven")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForText("Ludwig van Beethoven")
        click("Ludwig van Beethoven")
        // The composer page: its works, the search field gone.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        compose.waitForText("C小调第五交响曲")
        compose.waitForText("D小调第九交响曲")
    }

    @Test
    fun aWorkShowsItsRecordingsAndItsProgrammeNote() {
        compose.openPastConsent(Route.WorkDetail("wrk-beethoven-5"))
        compose.waitForText("Berliner Philharmoniker")
        // The programme note page: the note without the work page's teaser row.
        click("Work read more")
        compose.waitUntil(10_000) { !compose.shown("Work read more") && compose.shown("四个音符的动机贯穿全曲。") }
    }

    @Test
    fun aPerformerShowsItsProfileAndUpcomingEvents() {
        compose.openPastConsent(Route.PerformerDetail("prf-berlin-phil"))
        compose.waitForText("柏林爱乐乐团")
        compose.waitForText("命运与合唱：贝多芬之夜")
    }
}
