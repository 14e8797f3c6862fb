/*
 * Renders the calendar's pull-to-refresh body from the current screen state. A loading state shows
 * a skeleton list, and an error state shows an error view whose retry calls the view model's
 * reload. A loaded state with no events shows an empty view whose texts depend on whether a filter
 * is active. Otherwise the events are grouped by day and passed to calendarEventItems, together
 * with the shared list, selection and request states and the paging controls. The same
 * LazyListState and padding go to both the skeleton list and the event list.
 */
package app.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventDto

import components.EmptyContent
import components.ErrorContent
import app.dates.parseEventDate

import java.time.LocalDate
import app.event.EventsLoading as LoadingState
import app.event.EventsReadyState as LoadedState
import app.event.EventsViewModel2 as CalendarViewModel
import app.event.EventsWindow as TimeRange

// ==================== Calendar Screen ====================

/** Pull-to-refresh content of the calendar: loading list, error, empty state or the events grouped by day. */
@Composable
internal fun BoxScope.CalendarPullToRefreshContent(
    state: ErrorStateBase,
    listState: LazyListState,
    contentPadding: PaddingValues,
    viewModel: CalendarViewModel,
    contentOffset: Float,
    requestState: MutableState<EventsRequest>,
    onEventClick: (EventDto) -> Unit,
    itemUiState: MutableState<EventSelection?>,
    filterState: MutableState<CalendarFilterState>,
) {
    // Only the three branches below produce content, so any other ErrorStateBase subtype renders
    // nothing.
    when (state) {
        is LoadingState -> {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                calendarSkeletonItems()
            }
        }

        is ErrorState -> {
            // The retry lambda is the only way back from the error view to a fresh load.
            ErrorContent(state.message, { viewModel.reload() })
        }

        is LoadedState -> {
            val events = state.events
            if (events.isEmpty()) {
                // The empty texts differ so a filtered-out result reads differently from a
                // calendar that truly has no events.
                val filtered = filterState.value.hasActiveFilter
                EmptyContent(
                    stringResource(if (filtered) R.string.calendar_empty_filter_title else R.string.calendar_empty_title),
                    stringResource(if (filtered) R.string.calendar_empty_filter_subtitle else R.string.calendar_empty_subtitle),
                )
            } else {
                // Consecutive events with the same date form one group.
                val groupedByDay = remember(events) {
                    // Groups are built in a mutable list because each new event either extends the
                    // last group or opens a new one.
                    val groups = ArrayList<Pair<LocalDate?, MutableList<EventDto>>>()
                    for (event in events) {
                        val date = parseEventDate(event.eventDate)
                        val last = groups.lastOrNull()
                        // Only the last group is compared, so dates A, A, B, A yield three groups
                        // (A with 2, B with 1, A with 1). Events whose dates fail to parse share a
                        // null key and merge only when they are adjacent.
                        if (last != null && last.first == date) {
                            last.second.add(event)
                            continue
                        }
                        groups.add(Pair(date, arrayListOf(event)))
                    }
                    // The mutable day lists are copied into read-only lists, and remember(events)
                    // recomputes them only when the events list changes.
                    groups.map { (date, dayEvents) -> Pair(date, dayEvents.toList()) }
                }
                // The date is captured on first composition and kept across recompositions,
                // because remember has no key here.
                val today = remember { LocalDate.now() }
                // Tells the item builder whether the filter window is the future range.
                val showingFuture = filterState.value.window == TimeRange.Future
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = contentPadding,
                ) {
                    // ListState bundles the loading-more flag, the has-more flag and loadMore,
                    // which is how the list asks for further pages.
                    calendarEventItems(
                        groupedByDay,
                        showingFuture,
                        today,
                        listState,
                        contentOffset,
                        onEventClick,
                        itemUiState,
                        requestState,
                        ListState(state.isLoadingMore, state.hasMore, viewModel::loadMore)
                    )
                }
            }
        }
    }
}
