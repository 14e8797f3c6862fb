package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ## Onboarding
 *
 * Route to the onboarding screen. Carries no parameters.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.Onboarding")
data object Onboarding : NavigationEvent
