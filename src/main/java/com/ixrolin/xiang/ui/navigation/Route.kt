package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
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
}
