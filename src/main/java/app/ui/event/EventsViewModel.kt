package app.ui.event

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.UserPreferencesRepository
import app.repository.EventApiService
import com.ixrolin.xiang.ui.navigation.Route.EventProgramReader
import androidx.navigation.toRoute
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the event program reader's route and screen state.
 *
 * @param savedStateHandle provides the route arguments, read into [route].
 */
class EventsViewModel(
    savedStateHandle: SavedStateHandle,
    val eventsRepository: EventApiService,
    val userPreferences: UserPreferencesRepository,
) : ViewModel() {
    /**
     * Route arguments decoded from the handle.
     */
    val route: EventProgramReader = savedStateHandle.toRoute<EventProgramReader>()

    /**
     * This is declared before init because initializers and init blocks run in source order, so
     * the flow exists before the job starts.
     */
    val mutableState = MutableStateFlow<ViewState>(Idle)
    val state = mutableState.asStateFlow()

    /**
     * Starts the background job as soon as the ViewModel is created.
     */
    init {
        // The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch { mutableState.value = load() }
    }

    /**
     * Reads the event and lays out its programme: the works in programme order, then the
     * performers (stars first, then by name in the metadata language). The reader opens at the
     * work of the route, or at the first page when the route names none or an unknown one.
     */
    suspend fun load(): ViewState = runCatching {
        val event = eventsRepository.api.getEvent(route.eventId)
        val language = userPreferences.locale.first()
        val works = event.works.orEmpty().sortedWith(EventComparator(1))
        val performers = event.performers.orEmpty().sortedWith(PerformerComparator(EventComparator(0), language))
        val items = ArrayList<Identifiable>()
        works.mapTo(items) { WorkItem(it) }
        performers.mapTo(items) { PerformerItem(it) }
        ReadyState(maxOf(works.indexOfFirst { it.workMbid == route.workMbid }, 0), items)
    }.getOrElse { ErrorState(it.message ?: it.toString()) }
}

/** Before the event has been read. */
object Idle : ViewState()
