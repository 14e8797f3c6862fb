package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.Serializable

/**
 * The serial name defaults to the qualified class name, so renaming changes the encoded form.
 */
@Serializable
data object Profile : NavigationEvent
