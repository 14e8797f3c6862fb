package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.Serializable

/**
 * Because no serial name is pinned, renaming this object changes how it is encoded.
 */
@Serializable
data object ProfileLanguage : NavigationEvent
