package app.events3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.EventsApi
import app.auth.CityPickerViewModel
import app.event.ui.PlaylistSelection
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
            // The saved choice is the starting one (CityLoadContinuation's preference read).
            val prefs = loadUserPreferences()
            stateMutable.update {
                it.copy(
                    cities = cities,
                    selectedScope = PlaylistSelection.entries.firstOrNull { s -> CityPickerViewModel.scopeKey(s) == prefs?.regionScope },
                    selectedCityIds = prefs?.followedCityIds.orEmpty(),
                    loading = false,
                    canSelectGlobal = entitlementManager.canUseFeature(false),
                )
            }
        }
    }

    /**
     * PaywallActionRef kind 4: picking a scope empties the city selection, the reverse of the city
     * toggle below. (The group marks the change `saving`; an unsaved change is `dirty`, which
     * [CityPickerUiState.canSubmit] needs.)
     */
    fun selectScope(scope: PlaylistSelection) {
        stateMutable.update { it.copy(selectedScope = scope, selectedCityIds = emptySet(), dirty = true) }
    }

    /**
     * PaywallActionRef kind 5: the city id is toggled: {3, 5} with 5 gives {3}, and with 7 gives
     * {3, 5, 7}. Picking a city clears selectedScope, so scope and cities never stay selected together.
     */
    fun toggleCity(cityId: Int) {
        stateMutable.update {
            val currentIds = it.selectedCityIds
            val newIds = if (cityId in currentIds) currentIds - cityId else currentIds + cityId
            it.copy(selectedScope = null, selectedCityIds = newIds, dirty = true)
        }
    }

    /**
     * The save (PerformerFunctionRef kind 1 on this view model): does nothing unless canSubmit; the
     * chosen cities and region scope go to the preferences, as the onboarding picker saves them.
     */
    fun save() {
        val state = stateMutable.value
        if (!state.canSubmit) return
        stateMutable.update { it.copy(saving = true) }
        viewModelScope.launch {
            preferencesRepository.setFollowedCityIds(state.selectedCityIds)
            preferencesRepository.setRegionScope(state.selectedScope?.let { CityPickerViewModel.scopeKey(it) })
            stateMutable.update { it.copy(saving = false, dirty = false) }
        }
    }
}
