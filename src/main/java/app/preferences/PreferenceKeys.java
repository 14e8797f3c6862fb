/*
 * Declares the app's DataStore preference keys by their stored names: string keys, string-set keys
 * and boolean keys. The lower block exposes the same Key objects again under second names, so a
 * write through either name is seen through the other. The quoted names are what sits on disk;
 * changing one leaves data saved under the old name unread.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences.Key;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.util.Set;

// DataStore keys for user preferences.
public abstract class PreferenceKeys {

    public static final Key<String> storefrontKey = PreferencesKeys.stringKey("storefront");

    public static final Key<String> metadataLanguageKey =
            PreferencesKeys.stringKey("metadata_language");

    /**
     * City ids stored as strings; PreferenceListSyncLambda variant 0 fills it by turning numbers
     * into their decimal text.
     */
    public static final Key<Set<String>> followedCityIdsKey = PreferencesKeys.stringSetKey("followed_city_ids");

    public static final Key<String> regionScopeKey = PreferencesKeys.stringKey("region_scope");

    /**
     * Written by PreferenceFlagSyncLambda variant 0.
     */
    public static final Key<Boolean> newYearModeKey = PreferencesKeys.booleanKey("new_year_mode");

    public static final Key<String> preferredPodcastClientKey =
            PreferencesKeys.stringKey("preferred_podcast_client");

    public static final Key<Boolean> onboardingLanguagePickedKey =
            PreferencesKeys.booleanKey("onboarding_language_picked");

    /**
     * Written as given by PreferenceListSyncLambda variant 1.
     */
    public static final Key<Set<String>> podcastLanguagesKey =
            PreferencesKeys.stringSetKey("podcast_languages");

    /**
     * Written by PreferenceFlagSyncLambda with any variant other than 0.
     */
    public static final Key<Boolean> personalizedPushEnabledKey =
            PreferencesKeys.booleanKey("personalized_push_enabled");

    // The same keys under the names the state mapping (MappingCollector) reads them by.
    public static final Key<String> REGION = storefrontKey;
    public static final Key<String> LANGUAGE = metadataLanguageKey;
    public static final Key<Set<String>> SELECTED_IDS = followedCityIdsKey;
    public static final Key<String> SELECTED_NAME = regionScopeKey;
    public static final Key<Boolean> OPTION_ENABLED = newYearModeKey;
    public static final Key<String> VARIANT = preferredPodcastClientKey;
    public static final Key<Boolean> EXTRA_OPTION_ENABLED = onboardingLanguagePickedKey;
    public static final Key<Set<String>> CATEGORIES = podcastLanguagesKey;
    public static final Key<Boolean> HINTS_ENABLED = personalizedPushEnabledKey;
}
