package app.events3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.EventsApi
import app.error.ErrorChannel
import app.preferences.UserPreferencesRepository
import app.repository.PlaylistApiHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import membership.EntitlementManager

/**
 * The city picker's view model of ProviderFactory2 case 37 (the same five inputs as app.event.EventsViewModel
 * of case 49), written from its callers: the city toggles of PaywallActionRef edit [stateMutable], and the
 * helpers of CityLoadContinuation load the cities.
 */
class EventsViewModel(
    internal val eventsApi: EventsApi,
    internal val userRepository: PlaylistApiHolder,
    internal val preferencesRepository: UserPreferencesRepository,
    private val errorBus: ErrorChannel,
    private val entitlementManager: EntitlementManager,
) : ViewModel() {

    /** Starts loading, with nothing chosen. */
    val stateMutable = MutableStateFlow(
        CityPickerUiState(emptyList(), null, emptySet(), loading = true, saving = false, dirty = false, canSelectGlobal = false)
    )

    val state: StateFlow<CityPickerUiState> = stateMutable.asStateFlow()

    init {
        viewModelScope.launch {
            // A failed fetch gives an empty list; loading ends either way.
            val cities = loadCities()
            stateMutable.update { it.copy(cities = cities, loading = false) }
        }
    }
}
