package com.ixrolin.xiang.ui.navigation

import android.net.Uri

/**
 * The route an https link names after [prefix] (`/share/` or `/app/`): `event/{id}`, `work/{mbid}`,
 * `performer/{mbid}`, `composer/{mbid}`, `user/{handle}`, `calendar`, `search`, `paywall`, as the
 * `xiang://` links name them. Null when the path does not start with [prefix] or names nothing.
 */
fun Uri.parseRoute(prefix: String): Route? {
    val path = path.orEmpty()
    if (!path.startsWith(prefix)) return null
    val segments = path.removePrefix(prefix).split('/').filter { it.isNotBlank() }
    val id = segments.getOrNull(1)
    return when (segments.firstOrNull()) {
        "event" -> id?.let { Route.EventDetail(it) }
        "work" -> id?.let { Route.WorkDetail(it) }
        "performer" -> id?.let { Route.PerformerDetail(it) }
        "composer" -> id?.let { Route.ComposerDetail(it) }
        "user" -> id?.let { Route.UserProfile(it) }
        "calendar" -> Route.Calendar
        "search" -> Route.Search
        "paywall" -> Route.Paywall()
        else -> null
    }
}
