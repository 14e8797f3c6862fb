/*
 * Reads startup data through the view model's fields and wraps each call in runCatching, so no
 * exception reaches the caller. On failure, cities fall back to an empty list, and preferences and
 * the current user fall back to null.
 */
package app.event

import app.preferences.UserPreferencesState
import com.ixrolin.xiang.data.dto.CityDto
import com.ixrolin.xiang.data.dto.UserDto
import kotlinx.coroutines.flow.first

/**
 * Helpers for loading the initial data of [EventsViewModel].
 * Each returns a default on failure.
 */
internal class InitialDataLoader(private val viewModel: EventsViewModel) {

    suspend fun loadCities(): List<CityDto> = runCatching {
        viewModel.eventsApi.fetchCities().cities
    }.getOrDefault(emptyList())

    suspend fun loadPreferences(): UserPreferencesState? = runCatching {
        viewModel.userPreferences.preferencesFlow.first()
    }.getOrNull()

    suspend fun loadCurrentUser(): UserDto? = runCatching {
        viewModel.userRepository.api.getProfile()
    }.getOrNull()
}
