package app.event

import app.ui2.ErrorHandling
import kotlinx.coroutines.flow.first

internal class EventsPageLoader(
    private val viewModel: EventsViewModel2,
    private val filter: EventsRequest,
    private val generation: Long,
) {

    suspend fun load() {
        val preferences = viewModel.preferences
        val uiState = viewModel.uiState
        val prefs = preferences.preferencesFlow.first()
        val filters = filter.toFilters(prefs.followedCityIds)
        val window = filter.window

        // Any failure from the search ends in onFailure, so an error never escapes load().
        runCatching {
            viewModel.eventsRepository.searchEventsPage(
                query = filter.query().toString(),
                date = when (window) {
                    // The Future window sends no date and asks for ascending order. Every other
                    // window sends filter.date in descending order.
                    EventsWindow.Future -> null
                    else -> filter.date
                }?.toString(),
                genres = filters.genres,
                categories = filter.selectedIds(),
                freeOnly = filters.freeOnly,
                country = prefs.storefront,
                offset = viewModel.pageIndex,
                order = when (window) {
                    EventsWindow.Future -> "asc"
                    else -> "desc"
                },
                isFeatured = if (window == EventsWindow.Future && filter.futureOnly) true else null,
            ).events
        }
            .onSuccess { pageEvents ->
                if (generation != viewModel.generation) return
                // A page that arrives while the screen is not in the ready state is dropped
                // without advancing pageIndex.
                val current = uiState.value as? EventsReadyState ?: return
                val existing = viewModel.allEvents ?: current.events
                // HashSet.add returns false for an id already present, so the filter also drops
                // ids repeated within the page itself.
                val existingIds = existing.mapTo(HashSet()) { it.eventId }
                // Only events whose id is not already loaded go in front of the existing ones.
                val merged = pageEvents.filter { existingIds.add(it.eventId) } + existing
                viewModel.allEvents = merged
                val jointPrefs = preferences.preferencesFlow.first()
                val dates = jointPrefs.newYearMode
                // pageIndex is an item offset, not a page number. For example, receiving 20 events
                // moves the next offset from 40 to 60.
                viewModel.pageIndex += pageEvents.size
                // hasMore assumes pages of 20, so a page of 19 stops further loading.
                uiState.value = current.copy(
                    events = viewModel.prepareEvents(merged, dates),
                    isLoadingMore = false,
                    hasMore = pageEvents.size >= 20,
                )
            }
            .onFailure { th ->
                ErrorHandling.handle(th)
                // Only the loading flag is cleared, so a retry reuses the same offset.
                val state = uiState.value as? EventsReadyState ?: return@onFailure
                uiState.value = state.copy(isLoadingMore = false)
            }
    }
}
