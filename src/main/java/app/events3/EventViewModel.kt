package app.events3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorChannel
import app.repository.EventApiService
import com.ixrolin.xiang.data.dto.EventDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The hidden-events view model that the graph's view-model factory builds (ProviderFactory2 case 42), written from
 * its callers: the first commit's screen (app.events.ComposeScreenLambda index 16) shows [uiState] as
 * [HiddenEventsLoading], an [ErrorScreenState] whose retry is [refresh], or a [ReadyScreenState] whose events are rows
 * with an unhide button (LazyItemContent kind 4; its click, ResultHandler 4, is [unhide]). The calendar hides an
 * event through EventsViewModel2.hideEvent; the hidden ids are kept by the server (the graph gives this view model
 * the events API alone). A load replaces the state with no unhide pending, as the first commit's refresh of these
 * states does (AudienceScope kind 17).
 */
class EventViewModel(
    private val eventApi: EventApiService,
    private val errorBus: ErrorChannel
) : ViewModel() {

    val uiState = MutableStateFlow<ProfileRowBase>(HiddenEventsLoading)

    init {
        refresh()
    }

    /** Loads the hidden events; a list on screen stays while it reloads, and a failure then goes to the error channel. */
    fun refresh() {
        uiState.update { if (it is ReadyScreenState) it.copy(isRefreshing = true) else HiddenEventsLoading }
        viewModelScope.launch {
            val result = runCatching { eventApi.fetchHiddenEvents() }
            val error = result.exceptionOrNull()
            val current = uiState.value
            when {
                error == null -> uiState.value = ReadyScreenState(result.getOrThrow(), emptySet(), false)
                current is ReadyScreenState -> {
                    uiState.value = current.copy(isRefreshing = false)
                    errorBus.show(error.message ?: LOAD_FAILED_MESSAGE)
                }
                else -> uiState.value = ErrorScreenState(error.message ?: LOAD_FAILED_MESSAGE)
            }
        }
    }

    /**
     * Unhides one event: its id is pending while the server is asked; once unhidden it leaves the list (the calendar
     * lists it again), and on a failure it stays and the error goes to the error channel.
     */
    fun unhide(event: EventDto) {
        val id = event.eventId
        uiState.update { if (it is ReadyScreenState) it.copy(pendingUnhide = it.pendingUnhide + id) else it }
        viewModelScope.launch {
            val result = runCatching { eventApi.unhideEvent(id) }
            uiState.update { state ->
                if (state !is ReadyScreenState) state
                else state.copy(events = if (result.isSuccess) state.events.filter { it.eventId != id } else state.events, pendingUnhide = state.pendingUnhide - id)
            }
            result.exceptionOrNull()?.let { errorBus.show(it.message ?: it.toString()) }
        }
    }

    private companion object {
        const val LOAD_FAILED_MESSAGE = "Failed to load"
    }
}

/** The hidden-events screen before its first list has arrived (the first commit's screen compares it with ==). */
data object HiddenEventsLoading : ProfileRowBase()
