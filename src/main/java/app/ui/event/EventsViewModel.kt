package app.ui.event

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.UserPreferencesRepository
import app.repository.EventApiService
import app.ui.coroutine.SuspendJob
import com.ixrolin.xiang.ui.navigation.Route.EventProgramReader
import io.sentry.config.a_2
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
    val route: EventProgramReader = a_2.X(savedStateHandle, EventProgramReader::class)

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
        viewModelScope.launch(block = SuspendJob(this, null, 6))
    }
}
