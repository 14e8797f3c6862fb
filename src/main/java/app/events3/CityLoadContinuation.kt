/*
 * Wraps three EventsViewModel loads so that any thrown error gives an empty city list or a null
 * preferences or profile value instead of escaping.
 */
package app.events3

import app.preferences.UserPreferencesState
import com.ixrolin.xiang.data.dto.CityDto as CityDto3
import com.ixrolin.xiang.data.dto.UserDto
import kotlinx.coroutines.flow.first

internal suspend fun EventsViewModel.loadCities(): List<CityDto3> =
    try {
        eventsApi.getEventCities().cities
    } catch (e: Throwable) {
        emptyList()
    }

/**
 * Reads only the first emission of the preferences flow, then stops collecting.
 */
internal suspend fun EventsViewModel.loadUserPreferences(): UserPreferencesState? =
    try {
        preferencesRepository.userPreferences.first()
    } catch (e: Throwable) {
        null
    }

internal suspend fun EventsViewModel.loadUserProfile(): UserDto? =
    try {
        userRepository.api.getProfile()
    } catch (e: Throwable) {
        null
    }
