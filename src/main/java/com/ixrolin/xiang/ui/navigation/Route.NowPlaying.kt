package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The navigation event to the 'Now Playing' screen.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.NowPlaying")
data object NowPlaying : NavigationEvent
