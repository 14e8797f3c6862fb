/*
 * Holds the screen's UiState, which starts from its defaults: loading is true and there are no
 * cities. As soon as the view model is created, a coroutine fetches the city list and stores it.
 */
package app.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.EventsApi
import app.error.ErrorChannel
import app.preferences.UserPreferencesRepository
import app.repository.PlaylistApiHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import membership.EntitlementManager

class EventsViewModel(
    internal val eventsApi: EventsApi,
    internal val userRepository: PlaylistApiHolder,
    internal val userPreferences: UserPreferencesRepository,
    private val errorBus: ErrorChannel,
    private val entitlementManager: EntitlementManager,
) : ViewModel() {

    private val uiState = MutableStateFlow(UiState())

    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val query = ""

    init {
        viewModelScope.launch {
            val loader = InitialDataLoader(this@EventsViewModel)
            val cities = async { loader.loadCities() }
            // loadCities returns an empty list on failure, so loading still becomes false when the
            // fetch fails.
            uiState.value = uiState.value.copy(cities = cities.await(), loading = false)
        }
    }
}
