/*
 * Wraps a podcast playlist as a listener keyed by the playlist id.
 */
package app.timeline

import app.explore.PodcastPlaylist

data class Playlist(
    val playlist: PodcastPlaylist
) : ConstraintsListener {
    override val key: String
        get() = "playlist-${playlist.id}"
}
