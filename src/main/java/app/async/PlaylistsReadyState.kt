/*
 * Loaded playlists state: the full list, the subset matching query, and the sort order and refresh
 * flag. setQuery recomputes filteredPlaylists from playlists.
 */
package app.async

import app.explore.LibraryPlaylist
import app.repository.SortOrder

data class PlaylistsReadyState(
    val playlists: List<LibraryPlaylist>,
    val filteredPlaylists: List<LibraryPlaylist>,
    val sort: SortOrder,
    val query: String,
    val isRefreshing: Boolean,
) : PlaylistsUiState() {

    override fun toString(): String =
        "Ready(playlists=$playlists, filteredPlaylists=$filteredPlaylists, sort=$sort, query=$query, " +
            "isRefreshing=$isRefreshing)"
}
