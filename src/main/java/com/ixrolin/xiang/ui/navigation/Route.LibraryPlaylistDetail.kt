package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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
data class LibraryPlaylistDetail(val libraryId: String) : NavigationEvent
