package app.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorChannel
import app.preferences.UserPreferencesRepository
import app.repository.EventApiService
import com.ixrolin.xiang.data.dto.EventDto
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The Calendar tab's view model (ProviderFactory2 case 5), written from its callers:
 * [EventsPageLoader] reads its repository, preferences, paging fields and [prepareEvents];
 * [StateCallbackAction] calls [refreshDate] and [reload]; [EventsClockTicker] stores [today];
 * the hide dialog (ComposeUiUtils' CalendarScreen, DispatchAction kind 1) calls [hideEvent]; ActionCollector refilters through [filterEventsBy].
 */
internal class EventsViewModel2(
    val eventsRepository: EventApiService,
    val preferences: UserPreferencesRepository,
    val errorChannel: ErrorChannel,
) : ViewModel() {

    val uiState = MutableStateFlow<EventsUiState>(EventsLoading)

    /** The calendar's current day; the clock ticker moves it at midnight. */
    val today = MutableStateFlow(LocalDate.now())

    /** The filters of the list on screen: search text, chosen day, window, cities, categories. */
    val request = MutableStateFlow(EventsRequest())

    /** Every event loaded so far for the current request, before [prepareEvents]. */
    var allEvents: List<EventDto>? = null

    /** Item offset of the next page. */
    var pageIndex = 0

    /** Bumped by each reload, so a page of an older request is dropped. */
    var generation = 0L

    init {
        reload()
    }

    /** Starts the list again from the first page of the current [request]. */
    fun reload() {
        val gen = ++generation
        val filter = request.value
        pageIndex = 0
        allEvents = emptyList()
        val previous = uiState.value as? EventsReadyState
        // A pull to refresh keeps the list on screen while the first page loads again; a first load shows loading.
        uiState.value = previous?.let { EventsReadyState(it.events, it.datesWithEvents, filter, true, true, true) } ?: EventsLoading
        viewModelScope.launch {
            EventsPageLoader(this@EventsViewModel2, filter, gen).load()
            val state = uiState.value as? EventsReadyState ?: return@launch
            if (gen == generation) uiState.value = state.copy(datesWithEvents = datesOf(allEvents.orEmpty()), isRefreshing = false)
        }
    }

    /** Loads the next page of the current request, if there is one and none is loading. */
    fun loadMore() {
        val state = uiState.value as? EventsReadyState ?: return
        if (state.isLoadingMore || !state.hasMore) return
        uiState.value = state.copy(isLoadingMore = true)
        val gen = generation
        viewModelScope.launch {
            EventsPageLoader(this@EventsViewModel2, state.filters, gen).load()
            val loaded = uiState.value as? EventsReadyState ?: return@launch
            if (gen == generation) uiState.value = loaded.copy(datesWithEvents = datesOf(allEvents.orEmpty()))
        }
    }

    /** Applies new filters (search text, day, cities) and reloads. */
    fun applyRequest(newRequest: EventsRequest) {
        request.value = newRequest
        reload()
    }

    /** Called when the day changes: a list that follows today moves to the new day. */
    fun refreshDate() {
        val current = request.value
        if (current.date != null) request.value = current.copy(date = today.value)
        reload()
    }

    /** Drops one event from the list on screen (once it is hidden). */
    fun removeEvent(eventId: String) {
        val remaining = allEvents?.filter { it.id != eventId } ?: return
        allEvents = remaining
        val state = uiState.value as? EventsReadyState ?: return
        uiState.value = state.copy(events = state.events.filter { it.id != eventId }, datesWithEvents = datesOf(remaining))
    }

    /** Hides an event: it leaves the list on screen, and the server leaves it out of the next pages; a failure is reported. */
    fun hideEvent(eventId: String) {
        removeEvent(eventId)
        viewModelScope.launch {
            runCatching { eventsRepository.hideEvent(eventId) }.onFailure { errorChannel.show(it.message ?: it.toString()) }
        }
    }

    /**
     * The list as shown: ordered by date and time in the order the window asks the server for (the
     * coming events oldest first, the past ones newest first; events without a date last). The second
     * argument is the New Year mode preference the callers pass along with the list.
     */
    fun prepareEvents(events: List<EventDto>, newYearMode: Boolean): List<EventDto> =
        events.sortedWith(compareBy(nullsLast(if (request.value.window == EventsWindow.Future) naturalOrder<String>() else reverseOrder())) { it.eventDate })

    companion object {
        /** Re-derives the list on screen from every loaded event (ActionCollector, on a preference change). */
        fun filterEventsBy(viewModel: EventsViewModel2, events: List<EventDto>, newYearMode: Boolean): List<EventDto> =
            viewModel.prepareEvents(events, newYearMode)

        /** The days (yyyy-MM-dd) that have at least one event. */
        fun datesOf(events: List<EventDto>): Set<String> =
            events.mapNotNullTo(LinkedHashSet()) { it.eventDate?.take(10) }
    }
}

/** The Calendar tab's screen state: [EventsLoading], [ErrorState] or [EventsReadyState]. */
abstract class EventsUiState

/** The name the calendar's error state and pull-to-refresh content give the state type. */
typealias ErrorStateBase = EventsUiState

/** The name the calendar's pull-to-refresh content gives the request it filters by. */
typealias CalendarFilterState = EventsRequest

/** Before the first page has arrived. */
object EventsLoading : EventsUiState()

/** Which part of the calendar is listed: the coming events, or the past ones newest first. */
enum class EventsWindow { Future, Past }

/** The server-side filters derived from a request and the followed cities. */
data class EventsFilters(val city: String?, val genres: List<String>, val freeOnly: Boolean?)

/**
 * The calendar's request: search text, chosen day, window, cities (null = the followed cities),
 * categories and the free-only and featured-only switches.
 */
data class EventsRequest(
    val text: String = "",
    val date: LocalDate? = null,
    val window: EventsWindow = EventsWindow.Future,
    val cityIds: Set<Int>? = null,
    val categories: Set<String> = emptySet(),
    val genres: List<String> = emptyList(),
    val freeOnly: Boolean = false,
    val futureOnly: Boolean = false,
) {
    fun query(): CharSequence = text.trim()

    /** Search text, chosen cities, categories or free-only narrow the list (its empty state says "no events match"). */
    val hasActiveFilter: Boolean
        get() = text.isNotBlank() || cityIds != null || categories.isNotEmpty() || freeOnly

    fun selectedIds(): List<String> = categories.sorted()

    /** The city filter: the request's own cities, else the followed ones (comma-separated), else none. */
    fun toFilters(followedCityIds: Set<Int>): EventsFilters =
        EventsFilters((cityIds ?: followedCityIds).sorted().joinToString(",").ifEmpty { null }, genres, if (freeOnly) true else null)
}
