package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ## Library Albums (View)
 *
 * Route to the albums of the library.
 *
 * This route does not carry any runtime parameters.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.LibraryAlbums")
data object LibraryAlbums : NavigationEvent
