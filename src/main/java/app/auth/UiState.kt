package app.auth

import app.event.ui.PlaylistSelection

data class UiState(
    val cities: List<AddReel>,
    val loading: Boolean,
    val selectedScope: PlaylistSelection?,
    val selectedCityIds: Set<Long>,
    val saving: Boolean,
) {
    /**
     * Computed once per instance; true when a scope or at least one city is picked.
     */
    val hasSelection: Boolean = selectedScope != null || selectedCityIds.isNotEmpty()
}
