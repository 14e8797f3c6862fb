/*
 * Holds a playlist's id, name, curator and optional artwork URL.
 */
package app.explore

data class PodcastPlaylist(
    val id: String,
    val name: String,
    val artworkUrl: String?,
    val curatorName: String,
)
