/*
 * Ready variant of EventsUiState: loaded events, dates with events, active filters, and refresh
 * and paging flags.
 */
package app.event

import com.ixrolin.xiang.data.dto.EventDto

data class EventsReadyState(
    val events: List<EventDto>,
    val datesWithEvents: Set<String>,
    val filters: EventsRequest,
    val isRefreshing: Boolean,
    val isLoadingMore: Boolean,
    val hasMore: Boolean,
) : EventsUiState()
