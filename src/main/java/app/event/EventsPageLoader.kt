package app.event

import app.repository.EventApiService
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
            EventApiService.searchEventsPage(
                viewModel.eventsRepository,
                query = filter.query().toString(),
                city = filters.city,
                categories = filter.selectedIds(),
                subcategories = ArrayList(filters.genres),
                freeOnly = filters.freeOnly,
                locale = prefs.metadataLanguage,
                offset = viewModel.pageIndex,
                // The Future window asks for events from the chosen day (or today) on; every
                // other window asks for the chosen day only.
                after = when (window) {
                    EventsWindow.Future -> (filter.date ?: viewModel.today.value).toString()
                    else -> null
                },
                isOnline = null,
                date = when (window) {
                    EventsWindow.Future -> null
                    else -> filter.date
                }?.toString(),
                // The Future window asks for ascending order, every other window for descending.
                order = when (window) {
                    EventsWindow.Future -> "asc"
                    else -> "desc"
                },
            ).events
        }
            .onSuccess { pageEvents ->
                if (generation != viewModel.generation) return
                // A page that arrives while the screen is neither ready nor loading its first page
                // is dropped without advancing pageIndex.
                val current = uiState.value as? EventsReadyState
                    ?: EventsReadyState(emptyList(), emptySet(), filter, false, true, true).takeIf { uiState.value == EventsLoading } ?: return
                val existing = viewModel.allEvents ?: current.events
                // HashSet.add returns false for an id already present, so the filter also drops
                // ids repeated within the page itself.
                val existingIds = existing.mapTo(HashSet()) { it.eventId }
                // Only events whose id is not already loaded go after the existing ones.
                val merged = existing + pageEvents.filter { existingIds.add(it.eventId) }
                viewModel.allEvents = merged
                val jointPrefs = preferences.preferencesFlow.first()
                val newYearMode = jointPrefs.newYearMode
                // pageIndex is an item offset, not a page number. For example, receiving 20 events
                // moves the next offset from 40 to 60.
                viewModel.pageIndex += pageEvents.size
                // hasMore assumes pages of 20, so a page of 19 stops further loading.
                uiState.value = current.copy(
                    events = viewModel.prepareEvents(merged, newYearMode),
                    isLoadingMore = false,
                    hasMore = pageEvents.size >= 20,
                )
            }
            .onFailure { th ->
                viewModel.errorChannel.show(th.message ?: th.toString())
                // A first load that fails shows the error with its retry.
                if (generation == viewModel.generation && uiState.value == EventsLoading) uiState.value = ErrorState(th.message ?: th.toString())
                // Only the loading flag is cleared, so a retry reuses the same offset.
                val state = uiState.value as? EventsReadyState ?: return@onFailure
                uiState.value = state.copy(isLoadingMore = false)
            }
    }
}
