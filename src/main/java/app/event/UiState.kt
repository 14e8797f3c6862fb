/*
 * Immutable screen state; each change builds a new instance through copy.
 */
package app.event

import app.event.ui.PlaylistSelection
import com.ixrolin.xiang.data.dto.CityDto

internal data class UiState(
    val cities: List<CityDto> = emptyList(),
    val selectedScope: PlaylistSelection? = null,
    val selectedCityIds: Set<String> = emptySet(),
    val loading: Boolean = true,
    val saving: Boolean = false,
    val dirty: Boolean = false,
    val canSelectGlobal: Boolean = false,
) {
    /**
     * Computed when each instance is built, so copy keeps it current; for example, dirty with one
     * city selected and not saving gives true.
     */
    val canSave: Boolean = dirty && !saving && (selectedScope != null || selectedCityIds.isNotEmpty())
}
