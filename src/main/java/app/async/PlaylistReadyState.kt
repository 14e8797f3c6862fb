/*
 * Loaded playlist screen state: allTracks keeps every track, while filteredTracks holds the subset
 * matching query and is the list playback indexes into.
 */
package app.async

import app.explore.LibraryPlaylist
import app.explore.LibraryTrack

data class PlaylistReadyState(
    val playlist: LibraryPlaylist,
    val allTracks: List<LibraryTrack>,
    val filteredTracks: List<LibraryTrack>,
    val query: String
) : PlaylistUiState() {
    override fun toString(): String =
        "Ready(playlist=$playlist, allTracks=$allTracks, filteredTracks=$filteredTracks, query=$query)"
}
