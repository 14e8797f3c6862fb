package com.ixrolin.xiang.ui.navigation

import app.navigation.NavigationEvent
import kotlinx.serialization.Serializable

@Serializable
data object PodcastPlayer : NavigationEvent
