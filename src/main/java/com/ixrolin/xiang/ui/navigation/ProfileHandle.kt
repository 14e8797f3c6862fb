package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.Serializable

/**
 * Renaming or moving this object changes its serial name, because none is pinned.
 */
@Serializable
data object ProfileHandle : NavigationEvent
