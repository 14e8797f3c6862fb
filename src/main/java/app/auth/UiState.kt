package app.auth

import app.event.ui.PlaylistSelection
import com.ixrolin.xiang.data.dto.CityDto

data class UiState(
    val cities: List<CityDto>,
    val loading: Boolean,
    // Named as the picker actions (ViewEventDispatcher 5/6, ActionRunner 6) copy them.
    val selection: PlaylistSelection?,
    val selectedCityIds: Set<Int>,
    val isSaving: Boolean,
) {
    /**
     * Computed once per instance; true when a scope or at least one city is picked.
     */
    val hasSelection: Boolean = selection != null || selectedCityIds.isNotEmpty()

    /** What ActionRunner 6 checks before saving (with isSaving). */
    val canConfirm: Boolean get() = hasSelection
}
