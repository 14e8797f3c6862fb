package app.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.EventsApi
import app.event.ui.PlaylistSelection
import app.preferences.UserPreferencesRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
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
            selection = PlaylistSelection.Mainland,
            selectedCityIds = emptySet(),
            isSaving = false,
        ),
    )
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    /** The names the picker actions read the same state by (ViewEventDispatcher: _state; ActionRunner: uiState). */
    val _state: MutableStateFlow<UiState> get() = mutableState
    val uiState: MutableStateFlow<UiState> get() = mutableState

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
        // (In the build: CoroutineBlocks(this, null, 5), an R8 suspend-lambda group that is missing;
        // its kind 5 is this city load.)
        viewModelScope.launch { loadCities() }
    }

    /** The city load: the backend's cities; a failed load ends loading with no cities. */
    suspend fun loadCities() {
        val cities = try {
            eventsApi.getEventCities().cities
        } catch (e: Exception) {
            emptyList()
        }
        mutableState.update { it.copy(cities = cities, loading = false) }
    }

    /** ViewEventDispatcher 5: a region scope is picked; it clears the chosen cities. */
    fun selectScope(scope: PlaylistSelection) {
        mutableState.update { it.copy(selection = scope, selectedCityIds = emptySet(), isSaving = false) }
    }

    /** ViewEventDispatcher 6: a city is toggled in or out of the selection. */
    fun toggleCity(cityId: Int) {
        mutableState.update {
            val selected = it.selectedCityIds
            it.copy(selectedCityIds = if (selected.contains(cityId)) selected - cityId else selected + cityId, isSaving = false)
        }
    }

    /** ActionRunner 6: ignored unless it can be confirmed and no save is running; then saves. */
    fun confirm() {
        val state = uiState.value
        if (!state.canConfirm || state.isSaving) return
        uiState.update { it.copy(isSaving = true) }
        viewModelScope.launch { save(state) }
    }

    /**
     * The save (app.common.CoroutineTask kind 17 in the build, missing): the chosen cities and the
     * region scope go to the preferences, then [events] gets Unit as "saved".
     */
    suspend fun save(state: UiState) {
        userPreferences.setFollowedCityIds(state.selectedCityIds)
        userPreferences.setRegionScope(state.selection?.let { scopeKey(it) })
        mutableState.update { it.copy(isSaving = false) }
        events.emit(Unit)
    }

    companion object {
        /** The stored form of a scope: Mainland -> "mainland", GreaterChina -> "greater_china", Global -> "global". */
        fun scopeKey(scope: PlaylistSelection): String =
            scope.name.replace(Regex("(?<=[a-z])(?=[A-Z])"), "_").lowercase()
    }
}
