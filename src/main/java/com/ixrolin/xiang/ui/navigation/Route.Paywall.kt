package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ## Paywall
 *
 * Route to the paywall screen.
 *
 * @property context The context the paywall is opened from; defaults to "patron_upgrade".
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.Paywall")
data class Paywall(
    val context: String = "patron_upgrade"
) : NavigationEvent
