/*
 * Fills a lazy list with date sections: a sticky header for each dated section, then that
 * section's event cards, a single today marker before the first section dated today or later, and
 * a load-more footer last. Instances are passed where list-content lambdas are expected, and card
 * actions write into the shared selection state.
 */
package app.event

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.event.ui.todayMarker as TodayMarker
import com.ixrolin.xiang.data.dto.EventDto
import java.time.LocalDate

internal class DateGroupedEventsContent(
    private val sections: List<Pair<java.time.LocalDate?, List<EventDto>>>,
    private val showToday: Boolean,
    private val today: java.time.LocalDate,
    private val dateFormat: LazyListState,
    private val spacing: Float,
    private val itemContent: LazyListScope.() -> Unit,
    private val selection: MutableState<EventSelection?>,
    private val eventsState: List<EventDto>,
    private val loadMoreState: ListState,
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        // Flips to true only once the marker is emitted, so past and undated sections are passed
        // over. With sections for yesterday, undated and tomorrow, the marker lands just before
        // tomorrow's header.
        var firstNonNullDateSeen = false
        for ((date, items) in sections) {
            // "今天" marker: render once, just before the first upcoming-event group.
            if (showToday && !firstNonNullDateSeen && date != null) {
                if (!date.isBefore(today)) {
                    scope.item(key = "__today_marker__") {
                        TodayMarker(today)
                    }
                    firstNonNullDateSeen = true
                }
            }
            if (date != null) {
                val headerKey = "hdr_$date"
                scope.stickyHeader(key = headerKey) {
                    StickyDateHeader(headerKey, date, dateFormat, spacing)
                }
            }
            val sectionKey = date?.toString() ?: "no-date"
            // Item keys must be unique across the whole list. Dropping repeated eventIds stops a
            // section from emitting one key twice, and the section prefix lets the same event
            // appear under several dates.
            val dedupedItems = items.distinctBy { it.eventId }
            scope.items(
                dedupedItems,
                key = { "${sectionKey}_${it.eventId}" },
                contentType = { "event_card" },
            ) { event ->
                EventCard(
                    event = event,
                    onOpen = { selection.value = EventSelection(event, false) },
                    onHide = { selection.value = EventSelection(event, true) },
                )
            }
        }
        // Added after all sections, even when there are none.
        scope.item(key = "__load_more_footer__") {
            LoadMoreFooter(
                isLoading = loadMoreState.isLoading,
                hasMorePages = loadMoreState.hasMorePages,
                onLoadMore = { loadMoreState.loadNextPage() },
            )
        }
    }

}
