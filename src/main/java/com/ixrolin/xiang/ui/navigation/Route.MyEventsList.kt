package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A navigation event for displaying a list of events by status.
 *
 * @param status The status of the events to display.
 * @param showPast Whether to show past events.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.MyEventsList")
data class MyEventsList(
    val status: String,
    val showPast: Boolean = false
) : NavigationEvent
