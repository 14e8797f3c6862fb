package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

private val Context.userPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

/**
 * The app's main preferences store (DataStore "user_preferences"): storefront, metadata language,
 * followed cities, region scope, podcast client and languages, and the push / new-year flags.
 */
@Singleton
class UserPreferencesRepository @Inject constructor(
    @ApplicationContext context: Context,
) {
    val dataStore: DataStore<Preferences> = context.applicationContext.userPreferencesDataStore

    /** Every change of the store as a [UserPreferencesState]. */
    val preferencesFlow: Flow<UserPreferencesState> = dataStore.data.map { toState(it) }

    /** The same flow under the name some view models read it by. */
    val upstream: Flow<UserPreferencesState> get() = preferencesFlow

    val userPreferences: Flow<UserPreferencesState> get() = preferencesFlow

    /** The saved metadata language tag as stored; null when none was chosen. */
    val metadataLanguageTag: Flow<String?> = dataStore.data.map { it[PreferenceKeys.metadataLanguageKey] }

    val locale: Flow<String> = preferencesFlow.map { it.metadataLanguage }.distinctUntilChanged()

    val storefront: Flow<String> = preferencesFlow.map { it.storefront }.distinctUntilChanged()

    fun localeFlow(): Flow<String> = locale

    fun languagesFlow(): Flow<Set<String>> = preferencesFlow.map { it.podcastLanguages }.distinctUntilChanged()

    suspend fun setMetadataLanguage(tag: String) {
        dataStore.edit { it[PreferenceKeys.metadataLanguageKey] = tag }
    }

    suspend fun setStorefront(storefront: String) {
        dataStore.edit { it[PreferenceKeys.storefrontKey] = storefront }
    }

    /** City ids are stored as decimal strings. */
    suspend fun setFollowedCityIds(ids: Set<Number>) {
        dataStore.edit { prefs -> prefs[PreferenceKeys.followedCityIdsKey] = ids.map { it.toInt().toString() }.toSet() }
    }

    suspend fun setRegionScope(scope: String?) {
        dataStore.edit { if (scope == null) it.remove(PreferenceKeys.regionScopeKey) else it[PreferenceKeys.regionScopeKey] = scope }
    }

    suspend fun setNewYearMode(enabled: Boolean) {
        dataStore.edit { it[PreferenceKeys.newYearModeKey] = enabled }
    }

    suspend fun setPreferredPodcastClient(client: String) {
        dataStore.edit { it[VARIANT] = if (client == "xyz") "xyz" else "apple" }
    }

    suspend fun setOnboardingLanguagePicked(picked: Boolean) {
        dataStore.edit { it[PreferenceKeys.onboardingLanguagePickedKey] = picked }
    }

    suspend fun setPodcastLanguages(languages: Set<String>) {
        dataStore.edit { it[PreferenceKeys.podcastLanguagesKey] = languages }
    }

    suspend fun setPersonalizedPushEnabled(enabled: Boolean) {
        dataStore.edit { it[PreferenceKeys.personalizedPushEnabledKey] = enabled }
    }

    companion object {
        /** Podcast languages offered; also what an empty or missing selection means. */
        val SUPPORTED_LANGUAGES: Set<String> = setOf("zh", "en")
        val ALLOWED_CATEGORIES: Set<String> = SUPPORTED_LANGUAGES

        /** The preferred podcast client before one is chosen. */
        const val CURRENT_LANG: String = "xyz"

        @JvmField
        val VARIANT: Preferences.Key<String> = PreferenceKeys.preferredPodcastClientKey

        /** Builds the state from raw preferences, with the defaults for unset keys. */
        fun toState(preferences: Preferences): UserPreferencesState {
            val categories = preferences[PreferenceKeys.podcastLanguagesKey]
                ?.filter { it in ALLOWED_CATEGORIES }
                ?.toSet()
                ?.takeIf { it.isNotEmpty() }
                ?: ALLOWED_CATEGORIES
            return UserPreferencesState(
                preferences[PreferenceKeys.storefrontKey] ?: "cn",
                preferences[PreferenceKeys.metadataLanguageKey] ?: "zh-CN",
                preferences[PreferenceKeys.followedCityIdsKey]?.mapNotNull { it.toIntOrNull() }?.toSet() ?: emptySet(),
                preferences[PreferenceKeys.regionScopeKey],
                preferences[PreferenceKeys.newYearModeKey] ?: false,
                preferences[PreferenceKeys.preferredPodcastClientKey] ?: CURRENT_LANG,
                preferences[PreferenceKeys.onboardingLanguagePickedKey] ?: false,
                categories,
                preferences[PreferenceKeys.personalizedPushEnabledKey] ?: true,
            )
        }
    }
}
