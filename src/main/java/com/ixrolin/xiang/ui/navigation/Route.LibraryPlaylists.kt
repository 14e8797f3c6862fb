package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ## Library Playlists (View)
 *
 * Route to the playlists of the library.
 *
 * This route does not carry any runtime parameters.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.LibraryPlaylists")
data object LibraryPlaylists : NavigationEvent
