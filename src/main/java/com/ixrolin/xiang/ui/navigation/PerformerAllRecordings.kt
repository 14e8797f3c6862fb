package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name keeps encoded routes stable across renames or package moves of this
 * class.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.PerformerAllRecordings")
data class PerformerAllRecordings(val mbid: String) : NavigationEvent
