/*
 * Loads the signed-in user's library playlists and exposes them as a PlaylistsUiState flow. The
 * sort and query are kept in fields so each reload uses the latest ones. refresh runs at most one
 * load job at a time, setSort reloads only when the order changes, and setQuery only refilters the
 * loaded list.
 */
package app.async

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.music.playback.UserTokenVault
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.explore.LibraryPlaylist
import app.repository.LibraryRepository
import app.repository.SortOrder

class PlaylistsViewModel(
    private val repository: LibraryRepository,
    private val userTokenVault: UserTokenVault,
) : ViewModel() {

    /**
     * The current load, which refresh checks to drop or cancel overlapping loads.
     */
    private var loadJob: Job? = null

    private val _state = MutableStateFlow<PlaylistsUiState>(PlaylistsUiState.Loading)
    val state: StateFlow<PlaylistsUiState> = _state.asStateFlow()

    private var sort: SortOrder = SortOrder.DateAdded
    private var query: String = ""

    init {
        refresh(force = false)
    }

    /**
     * Stores the query even before data arrives, so the next successful load applies it; a state
     * that is not ready is left unchanged.
     */
    fun setQuery(query: String) {
        this.query = query
        _state.update { current ->
            if (current is PlaylistsReadyState) {
                current.copy(filteredPlaylists = filter(query, current.playlists), query = query)
            } else {
                current
            }
        }
    }

    /** The sort menu's choice (ViewEventDispatcher kind 24): a new order reloads the list. */
    fun setSort(sort: SortOrder) {
        if (sort != this.sort) {
            this.sort = sort
            refresh(true)
        }
    }

    fun refresh(force: Boolean) {
        val currentJob = loadJob
        // A running load absorbs unforced calls such as repeated swipes. force = true cancels it
        // and launches a new job.
        if (currentJob?.isActive == true && !force) {
            return
        }
        currentJob?.cancel()

        // A ready screen keeps its list and shows the refresh spinner; any other state falls back
        // to Loading.
        _state.update { current ->
            when (current) {
                is PlaylistsReadyState -> current.copy(isRefreshing = true)
                else -> PlaylistsUiState.Loading
            }
        }

        loadJob = viewModelScope.launch {
            // Without an Apple Music user token the library cannot be read.
            if (userTokenVault.getUserId().isNullOrBlank()) {
                _state.value = PlaylistsUiState.NotSignedIn
                return@launch
            }
            val result = runCatching { repository.getPlaylists(sort, MAX_PAGES, PAGE_SIZE) }
            // runCatching also captures cancellation, so for a cancelled job ensureActive throws
            // here, and a stale result or error never overwrites the newer job's state.
            ensureActive()
            _state.value = result.fold(
                onSuccess = { PlaylistsReadyState(it, filter(query, it), sort, query, isRefreshing = false) },
                onFailure = { PlaylistsErrorState(it.message ?: "Unknown error") },
            )
        }
    }

    companion object {
        private const val MAX_PAGES = 10
        private const val PAGE_SIZE = 100

        /**
         * A blank or whitespace-only query returns the list unchanged. Otherwise only playlists
         * whose name contains the trimmed query, ignoring case, are kept; for example, " rock "
         * keeps "Classic Rock".
         */
        fun filter(query: String, playlists: List<LibraryPlaylist>): List<LibraryPlaylist> {
            val normalized = query.trim()
            if (normalized.isEmpty()) return playlists

            return playlists.filter { playlist ->
                playlist.name.contains(normalized, ignoreCase = true)
            }
        }
    }
}
