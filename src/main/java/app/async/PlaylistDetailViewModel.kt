/*
 * Backs the playlist detail screen by loading the one library playlist named in the navigation
 * route. Its state keeps both the full track list and the query-filtered list. A tap on a filtered
 * row is turned into a playback queue. loadPlaylist runs at construction and can be called again
 * to reload; setQuery only rewrites a state that is already ready; playTrack reads whatever
 * filtered list is current.
 */
package app.async

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.navigation.Route
import app.explore.LibraryTrack
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.LibraryRepository
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTokenVault
import app.music.playback.MusicTrack
import analytics.AnalyticsManager
import app.error.ErrorChannel

class PlaylistDetailViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: LibraryRepository,
    val userTokenVault: MusicTokenVault,
    val musicPlayer: MusicPlayerManager,
    val analytics: AnalyticsManager,
    val errorBus: ErrorChannel,
    private val context: Context
) : ViewModel() {
    private val playlistId: String = savedStateHandle.toRoute<Route.LibraryPlaylistDetail>().libraryId
    private val uiState = MutableStateFlow<PlaylistUiState>(PlaylistUiState.Loading)
    private val events = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val state: StateFlow<PlaylistUiState> = uiState.asStateFlow()
    val eventFlow: SharedFlow<String> = events.asSharedFlow()
    var searchQuery: String = ""

    init {
        loadPlaylist()
    }

    fun loadPlaylist() {
        uiState.update { PlaylistUiState.Loading }
        viewModelScope.launch {
            runCatching {
                repository.getPlaylistWithTracks(playlistId)
            }.onSuccess { (playlist, tracks) ->
                uiState.update {
                    // A fresh load shows every track with an empty query in state, while
                    // searchQuery keeps whatever was last set.
                    PlaylistReadyState(playlist, tracks, tracks, "")
                }
            }.onFailure {
                uiState.update { ErrorState("Error") }
            }
        }
    }

    fun playTrack(index: Int) {
        val ready = uiState.value as? PlaylistReadyState ?: return
        // The queue runs from the tapped row to the end of the filtered list, and rows without a
        // catalogId are skipped. Example: with filtered rows A, B, C where only B lacks an id,
        // index 1 gives the queue [C], so C plays first.
        val tracks = ready.filteredTracks.drop(index).mapNotNull { track ->
            track.catalogId?.let { catalogId ->
                MusicTrack(
                    appleMusicTrackId = catalogId,
                    appleMusicAlbumId = null,
                    title = track.title,
                    performerName = track.artistName,
                    albumTitle = null,
                    artworkUrl = track.artworkUrl ?: ready.playlist.artworkUrl,
                    durationMs = track.durationMs?.toInt()
                )
            }
        }
        // Reached when no row from index onward has a catalogId, or when index is at or past the
        // end; the user then sees a message and nothing plays.
        if (tracks.isEmpty()) {
            errorBus.show(context.getString(R.string.library_playlist_unplayable))
            return
        }
        viewModelScope.launch {
            musicPlayer.playForEvent(0, tracks, false)
        }
    }

    /** Narrows the shown tracks to [query] (ViewEventDispatcher kind 23); only a ready state is filtered. */
    fun setQuery(query: String) {
        searchQuery = query
        // Filters from allTracks rather than from the current filtered list, so a shorter query
        // widens the result again.
        uiState.update { if (it is PlaylistReadyState) PlaylistReadyState(it.playlist, it.allTracks, filterTracks(query, it.allTracks), query) else it }
    }

    companion object {
        /**
         * 按标题、艺人和专辑名（忽略大小写）筛选曲目，查询为空时返回全部。
         */
        @JvmStatic
        fun filterTracks(query: String, tracks: List<LibraryTrack>): List<LibraryTrack> {
            // Trimming makes a blank or spaces-only query show all tracks, and a missing artist or
            // album name never matches a non-empty query. Example: " rain " matches the title
            // Morning Rain.
            val trimmed = query.trim()
            if (trimmed.isEmpty()) return tracks
            return tracks.filter { track ->
                track.title.contains(trimmed, ignoreCase = true) ||
                    track.artistName.orEmpty().contains(trimmed, ignoreCase = true) ||
                    track.albumName.orEmpty().contains(trimmed, ignoreCase = true)
            }
        }
    }
}
