/*
 * Returns every city when filtering is off; otherwise keeps cities whose Chinese name, English
 * name or slug contains the query, ignoring case.
 */
package app.event

import androidx.compose.runtime.MutableState
import com.ixrolin.xiang.data.dto.CityDto

/**
 * Filters [cities] by the trimmed, lower-cased query when [filterEnabled] is set.
 */
class CityFilter(
	private val filterEnabled: Boolean,
	private val cities: List<CityDto>,
	private val queryState: MutableState<String>,
) : Function0<List<CityDto>> {
	override fun invoke(): List<CityDto> {
		if (!filterEnabled) {
			return cities
		} else {
			return cities.filter { city ->
				val query = queryState.value.trim().lowercase()
				// A whitespace-only query such as "  " trims to empty, so every city is kept.
				if (query.isEmpty()) {
					true
				} else {
					(city.nameZh?.contains(query, ignoreCase = true) == true) ||
						(city.nameEn?.contains(query, ignoreCase = true) == true) ||
						(city.slug?.contains(query, ignoreCase = true) == true)
				}
			}
		}
	}
}
