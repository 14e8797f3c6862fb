package app.preferences

/**
 * One snapshot of the user's preferences as read from the DataStore of [UserPreferencesRepository].
 * The properties after the constructor are the other names callers read the same values by.
 */
data class UserPreferencesState(
    val storefront: String,
    val metadataLanguage: String,
    val followedCityIds: Set<Int>,
    val regionScope: String?,
    val newYearMode: Boolean,
    val preferredPodcastClient: String,
    val onboardingLanguagePicked: Boolean,
    val podcastLanguages: Set<String>,
    val personalizedPushEnabled: Boolean,
) {
    val region: String get() = storefront
    val language: String get() = metadataLanguage
    val locale: String get() = metadataLanguage
    val selectedIds: Set<Int> get() = followedCityIds
    val selectedName: String? get() = regionScope
    val location: String? get() = regionScope
    val optionEnabled: Boolean get() = newYearMode
    val variant: String get() = preferredPodcastClient
    val theme: String get() = preferredPodcastClient
    val preferredLanguage: String get() = preferredPodcastClient
    val extraOptionEnabled: Boolean get() = onboardingLanguagePicked
    val categories: Set<String> get() = podcastLanguages
    val hintsEnabled: Boolean get() = personalizedPushEnabled
}
