/*
 * Renders one lazy-list item of the work detail screen from a Content state, choosing by variant
 * between the work info header and the events list; onNavigate is passed unchanged to whichever
 * part is drawn.
 */
package app.curated

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.event3.EventList

/** List item content by [variant]: 0 = work info header, otherwise the events list. */
class WorkListItemContent(
    private val state: WorkDetailUiState.Content,
    private val variant: Int,
    private val onNavigate: (Any) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Any variant other than 0, including negative values, draws the events list, padded at
        // start, top and end.
        when (variant) {
            0 -> renderWorkInfo(state.info, state.workMbid, onNavigate)
            else -> EventList(
                events = state.events,
                totalCount = state.totalEventCount,
                isLoading = state.isLoadingEvents,
                error = state.eventsError,
                onNavigate = onNavigate,
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
            )
        }
    }
}
