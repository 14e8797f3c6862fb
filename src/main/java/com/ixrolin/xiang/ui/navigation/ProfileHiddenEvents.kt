package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.Serializable

/**
 * The serial name tracks the qualified class name, so a package move changes encoding.
 */
@Serializable
data object ProfileHiddenEvents : NavigationEvent
