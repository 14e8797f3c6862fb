package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ## Library (Hub)
 *
 * Route to the library screen. Carries no parameters.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.Library")
data object Library : NavigationEvent
