/*
 * Composes DateGroupedEventsContent inside a LazyColumn and compares the vertical positions of its
 * rows. The sections hold yesterday with one event, today with the same event twice, and tomorrow
 * with it once. The test checks that the today marker falls between yesterday's row and the first
 * touring row, and that each day lists the repeated event once. It then sets coming to false in
 * the same composition and checks that the marker is gone.
 */
package app.event

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.ixrolin.xiang.data.dto.EventDto
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.hostComposeRule
import start.shown

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h2000dp") // tall enough to compose every row
class DateGroupedEventsContentTest {
    @get:Rule val compose = hostComposeRule()

    private fun event(id: String, title: String) = EventDto(
        id, null, null, null, title, title, series = null, description_zh = null, description_en = null, is_active = true,
        status = "published", event_date = null, end_date = null, ticket_url = null, source_url = null, image_url = null,
        user_attendance = null, highlight_summary = null, tags = null, tag_count = null, program_note = null, temp_venue_name = null,
        has_podcast_episodes = null, is_promoting = false, is_promoting_effective = false, created_at = "", updated_at = "",
    )

    /**
     * The coming view marks today once, before its first day from today on (not before a past day); a day lists an event
     * once, and an event in two days is listed in each; the past view has no marker.
     */
    @Test
    fun todayMarkerPrecedesTheFirstDayFromTodayOnAndEachDayListsAnEventOnce() {
        // A fixed date keeps the marker's position independent of the real clock.
        val today = LocalDate.of(2026, 3, 10)
        val past = event("e1", "Past Recital")
        val tour = event("e2", "Touring Quartet")
        // Today lists tour twice, so finding exactly two Touring rows over today and tomorrow
        // shows the duplicate was dropped within its day.
        val sections = listOf(today.minusDays(1) to listOf(past), today to listOf(tour, tour), today.plusDays(1) to listOf(tour))
        // Held in compose state so the same composition can switch to the past view.
        val coming = mutableStateOf(true)
        compose.setContent {
            val list = rememberLazyListState()
            LazyColumn(state = list, content = DateGroupedEventsContent(
                sections, coming.value, today, list, 100f, {}, mutableStateOf(null), sections.flatMap { it.second }, ListState(false, false) {},
            ))
        }
        // Finds the single node whose text contains the string and returns its top edge in root
        // coordinates; it fails if no node or several nodes match.
        fun top(text: String) = compose.onNodeWithText(text, substring = true).fetchSemanticsNode().boundsInRoot.top
        assertTrue(top("Past Recital") < top("Calendar today marker"))
        // minOf over both Touring rows: the marker must sit above the first of them.
        assertTrue(top("Calendar today marker") < compose.onAllNodesWithText("Touring Quartet").fetchSemanticsNodes().minOf { it.boundsInRoot.top })
        assertEquals(2, compose.onAllNodesWithText("Touring Quartet").fetchSemanticsNodes().size)

        coming.value = false
        // Lets recomposition apply the switch before the marker is looked for.
        compose.waitForIdle()
        assertFalse(compose.shown("Calendar today marker"))
    }
}
