package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The name is pinned for encoding, and a missing initialTab decodes as "performer".
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.PerformerDetail")
data class PerformerDetail(val mbid: String, val initialTab: String = "performer") : NavigationEvent
