package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A navigation event for displaying a list of followers or following.
 *
 * @param handle The handle of the user for whom the follow list is being displayed.
 * @param direction The direction of the follow list.
 */
@Serializable
@SerialName("com.ixrolin.xiang.ui.navigation.Route.FollowList")
data class FollowList(
    val handle: String,
    val direction: String
) : NavigationEvent
