package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The pinned serial name keeps the encoded form unchanged if this class is renamed or moved.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.PerformerAllAlbums")
data class PerformerAllAlbums(val mbid: String) : NavigationEvent
