package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed here, so renaming this class leaves its encoded form unchanged.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.PerformerAllRelatedArtists")
data class PerformerAllRelatedArtists(val mbid: String) : NavigationEvent
