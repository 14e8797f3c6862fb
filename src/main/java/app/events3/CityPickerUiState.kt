/*
 * Immutable snapshot of the city picker screen: the loaded cities, the chosen scope and city ids,
 * and the loading, saving and dirty flags.
 */
package app.events3

import app.event.ui.PlaylistSelection
import com.ixrolin.xiang.data.dto.CityDto as CityDto4

data class CityPickerUiState(
    val cities: List<CityDto4>,
    val selectedScope: PlaylistSelection?,
    val selectedCityIds: Set<Int>,
    val loading: Boolean,
    val saving: Boolean,
    val dirty: Boolean,
    val canSelectGlobal: Boolean,
) {
    /**
     * True only when there are unsaved changes, no save is running, and a scope or at least one
     * city id is selected.
     */
    val canSubmit: Boolean
        get() = dirty && !saving && (selectedScope != null || selectedCityIds.isNotEmpty())

    override fun toString(): String =
        "UiState(cities=$cities, selectedScope=$selectedScope, selectedCityIds=$selectedCityIds, " +
            "loading=$loading, saving=$saving, dirty=$dirty, canSelectGlobal=$canSelectGlobal)"
}
