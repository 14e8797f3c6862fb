/*
 * A navigation route that carries a URL together with an album name.
 */
package app.events

internal data class ShareUrl(
    val url: String,
    val albumName: String,
) : NavigationRoute()
