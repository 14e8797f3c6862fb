package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.Serializable

/**
 * The serial name comes from the qualified class name, so renaming it alters encoding.
 */
@Serializable
data object ProfileDeleteAccount : NavigationEvent
