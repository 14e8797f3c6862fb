/*
 * A navigation route that carries a URL string to open.
 */
package app.events

internal data class OpenUrl(
    val url: String,
) : NavigationRoute()
