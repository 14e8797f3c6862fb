package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ## Favorite Composers
 *
 * Route to the favorite composers screen. Carries no parameters.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.FavoriteComposers")
data object FavoriteComposers : NavigationEvent
