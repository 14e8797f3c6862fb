package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ## Onboarding Region Scope
 *
 * Onboarding route for choosing the region scope. Carries no parameters.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.OnboardingRegionScope")
data object OnboardingRegionScope : NavigationEvent
