package app.profile

import app.api.UserApi
import app.preferences.UserPreferencesRepository
import com.ixrolin.xiang.data.dto.ProfileUpdateRequest
import kotlinx.coroutines.flow.first

/**
 * Sends the onboarding choices made before sign-in (region scope, followed cities, metadata
 * language) to the signed-in user's profile. SignInManager calls it right after the tokens are
 * stored; a failure is swallowed so it never fails the sign-in.
 */
class ProfileUpdater(
    private val userApi: UserApi,
    private val userPreferences: UserPreferencesRepository,
) {
    suspend fun updateProfile() {
        runCatching {
            val prefs = userPreferences.preferencesFlow.first()
            userApi.updateUserProfile(
                ProfileUpdateRequest(
                    metadata_language = prefs.metadataLanguage,
                    followed_city_ids = prefs.followedCityIds.takeIf { it.isNotEmpty() }?.toList(),
                    region_scope = prefs.regionScope,
                )
            )
        }
    }
}
