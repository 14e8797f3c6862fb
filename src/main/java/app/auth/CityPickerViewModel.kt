package app.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.EventsApi
import app.callbacks.CoroutineBlocks
import app.event.ui.PlaylistSelection
import app.preferences.UserPreferencesRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the city picker's [UiState] and starts its loading work when created.
 */
class CityPickerViewModel(
    val eventsApi: EventsApi,
    val userPreferences: UserPreferencesRepository,
) : ViewModel() {

    /**
     * Mainland is preselected, so hasSelection is already true while cities are still loading.
     */
    val mutableState = MutableStateFlow(
        UiState(
            cities = emptyList(),
            loading = true,
            selectedScope = PlaylistSelection.Mainland,
            selectedCityIds = emptySet(),
            saving = false,
        ),
    )
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    /**
     * One-shot events for the screen to consume.
     */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    /**
     * With no replay, events sent while the screen is not collecting are never delivered.
     */
    val eventsFlow: SharedFlow<Any> = events.asSharedFlow()

    init {
        // Loading starts as soon as the view model exists and is cancelled with viewModelScope
        // when it is cleared.
        viewModelScope.launch(block = CoroutineBlocks(this, null, 5))
    }
}
