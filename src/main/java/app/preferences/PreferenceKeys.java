package app.preferences;

import app.nowplaying.NowPlayingUi;

import p4.Key;

// DataStore keys for user preferences.
public abstract class PreferenceKeys {

    /**
     * These names are the persisted identifiers, so renaming one leaves values stored under the
     * old name unread.
     */
    public static final Key storefrontKey = NowPlayingUi.toNameSpec("storefront");

    public static final Key metadataLanguageKey =
            NowPlayingUi.toNameSpec("metadata_language");

    /**
     * Holds city ids as decimal strings. Variant 0 of PreferenceListSyncLambda converts the
     * numbers before writing.
     */
    public static final Key followedCityIdsKey = new Key("followed_city_ids");

    public static final Key regionScopeKey = NowPlayingUi.toNameSpec("region_scope");

    public static final Key newYearModeKey = new Key("new_year_mode");

    public static final Key preferredPodcastClientKey =
            NowPlayingUi.toNameSpec("preferred_podcast_client");

    public static final Key onboardingLanguagePickedKey =
            new Key("onboarding_language_picked");

    public static final Key podcastLanguagesKey =
            new Key("podcast_languages");

    public static final Key personalizedPushEnabledKey =
            new Key("personalized_push_enabled");
}
