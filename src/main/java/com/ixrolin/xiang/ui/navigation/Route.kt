package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed interface Route : NavigationEvent {
    @Serializable
    data object Root : Route

    @Serializable
    data object TrialWelcome : Route

    @Serializable
    data object SignIn : Route

    @Serializable
    data object Search : Route

    /**
     * Carries only the work MBID.
     */
    @Serializable
    data class ProgramNote(val workMbid: String) : Route

    @Serializable
    data object ProfileSettings : Route

    @Serializable
    data object ProfilePendingReports : Route

    @Serializable
    data class UserProfile(val handle: String) : Route

    @Serializable
    data class UserFavorites(val handle: String) : Route

    /**
     * All three fields are plain strings, so kind and group accept any value.
     */
    @Serializable
    data class UserFavoritesAll(
        val handle: String,
        val kind: String,
        val group: String,
    ) : Route

    @Serializable
    data class UserEvents(val handle: String) : Route

    /**
     * The pinned serial name keeps the encoded form unchanged if this class is renamed or moved.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.PerformerAllAlbums")
    data class PerformerAllAlbums(val mbid: String) : Route

    /**
     * The explicit serial name keeps encoded routes stable across renames or package moves of this
     * class.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.PerformerAllRecordings")
    data class PerformerAllRecordings(val mbid: String) : Route

    /**
     * The serial name is fixed here, so renaming this class leaves its encoded form unchanged.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.PerformerAllRelatedArtists")
    data class PerformerAllRelatedArtists(val mbid: String) : Route

    /**
     * The name is pinned for encoding, and a missing initialTab decodes as "performer".
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.PerformerDetail")
    data class PerformerDetail(val mbid: String, val initialTab: String = "performer") : Route

    @Serializable
    data object PodcastPlayer : Route

    /**
     * The serial name defaults to the qualified class name, so renaming changes the encoded form.
     */
    @Serializable
    data object Profile : Route

    @Serializable
    data object ProfileCities : Route

    /**
     * The serial name comes from the qualified class name, so renaming it alters encoding.
     */
    @Serializable
    data object ProfileDeleteAccount : Route

    @Serializable
    data object ProfileEdit : Route

    /**
     * Renaming or moving this object changes its serial name, because none is pinned.
     */
    @Serializable
    data object ProfileHandle : Route

    @Serializable
    data object ProfileHelpFeedback : Route

    /**
     * The serial name tracks the qualified class name, so a package move changes encoding.
     */
    @Serializable
    data object ProfileHiddenEvents : Route

    /**
     * Because no serial name is pinned, renaming this object changes how it is encoded.
     */
    @Serializable
    data object ProfileLanguage : Route

    /**
     * ## Favorite Composers
     *
     * Route to the favorite composers screen. Carries no parameters.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.FavoriteComposers")
    data object FavoriteComposers : Route

    /**
     * A navigation event for displaying a list of followers or following.
     *
     * @param handle The handle of the user for whom the follow list is being displayed.
     * @param direction The direction of the follow list.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.FollowList")
    data class FollowList(
        val handle: String,
        val direction: String
    ) : Route

    /**
     * ## Library (Hub)
     *
     * Route to the library screen. Carries no parameters.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.Library")
    data object Library : Route

    /**
     * ## Library Albums (View)
     *
     * Route to the albums of the library.
     *
     * This route does not carry any runtime parameters.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.LibraryAlbums")
    data object LibraryAlbums : Route

    /**
     * ## Library Playlist Detail
     *
     * Route to the detail screen of a single library playlist.
     *
     * @param libraryId The unique identifier of the library playlist to display.
     * @see [LibraryPlaylists]
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.LibraryPlaylistDetail")
    data class LibraryPlaylistDetail(val libraryId: String) : Route

    /**
     * ## Library Playlists (View)
     *
     * Route to the playlists of the library.
     *
     * This route does not carry any runtime parameters.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.LibraryPlaylists")
    data object LibraryPlaylists : Route

    /**
     * A navigation event for displaying a list of events by status.
     *
     * @param status The status of the events to display.
     * @param showPast Whether to show past events.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.MyEventsList")
    data class MyEventsList(
        val status: String,
        val showPast: Boolean = false
    ) : Route

    /**
     * The navigation event to the 'Now Playing' screen.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.NowPlaying")
    data object NowPlaying : Route

    /**
     * ## Onboarding
     *
     * Route to the onboarding screen. Carries no parameters.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.Onboarding")
    data object Onboarding : Route

    /**
     * ## Onboarding Region Scope
     *
     * Onboarding route for choosing the region scope. Carries no parameters.
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.OnboardingRegionScope")
    data object OnboardingRegionScope : Route

    /**
     * ## Paywall
     *
     * Route to the paywall screen.
     *
     * @property context The context the paywall is opened from; defaults to "patron_upgrade".
     */
    @Serializable
    @SerialName("com.ixrolin.xiang.ui.navigation.Route.Paywall")
    data class Paywall(
        val context: String = "patron_upgrade"
    ) : Route

    @Serializable
    data object Discover : Route

    @Serializable
    data object Calendar : Route

    @Serializable
    data object Consent : Route

    @Serializable
    data object WelcomeBack : Route

    @Serializable
    data object BlockedUsers : Route

    @Serializable
    data class WorkDetail(val workId: String) : Route

    @Serializable
    data class AllRecordings(val workMbid: String) : Route

    @Serializable
    data class EventDetail(val id: String) : Route

    @Serializable
    data class EventProgramReader(val eventId: String, val workMbid: String? = null) : Route

    @Serializable
    data class ComposerDetail(val mbid: String) : Route

    /** The storefront defaults to the user's; workMbid names the work the album was opened from. */
    @Serializable
    data class AlbumDetail(val catalogId: String, val storefront: String? = null, val workMbid: String? = null) : Route
}
