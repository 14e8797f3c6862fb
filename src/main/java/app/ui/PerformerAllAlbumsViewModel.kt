/*
 * Holds the state for a performer's full album list. init fetches the first 24 albums, resolves
 * them and publishes them with the next cursor; loadMore hands later pages to AlbumsPageLoader.
 * The repository, resolver, performer id and _uiState are internal so that loader can read and
 * write them directly.
 */
package app.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.music.PerformerAlbumResolver
import app.repository.CuratedPerformersRepository
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PerformerAllAlbumsViewModel(
    internal val repository: CuratedPerformersRepository,
    internal val resolver: PerformerAlbumResolver,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The route's mbid is lowercased so every request uses one form of the id.
     */
    internal val performerId: String = savedStateHandle
        .toRoute<Route.PerformerAllAlbums>()
        .mbid
        .lowercase()

    internal val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        _uiState.value = UiState()
        viewModelScope.launch {
            runCatching {
                val response = repository.api.fetchCatalogueAlbums(mbid = performerId, cursor = null, limit = 24)
                response to resolver.resolve(response.items)
            }.onSuccess { (response, resolved) ->
                _uiState.update {
                    it.copy(
                        items = resolved,
                        cursor = response.nextCursor,
                        hasMore = response.hasMore,
                        isLoading = false,
                    )
                }
            }.onFailure {
                // Items stay empty here, and didFirstLoadFail marks a failed load apart from a
                // performer with no albums.
                _uiState.update { it.copy(isLoading = false, didFirstLoadFail = true) }
            }
        }
    }

    fun loadMore() {
        val snapshot = _uiState.value
        // Returns while the first load or another page is running, or once a page reported no
        // more; a null cursor also stops it.
        if (snapshot.isLoading || snapshot.isLoadingMore || !snapshot.hasMore) return
        val cursor = snapshot.cursor ?: return
        // Set before launching; AlbumsPageLoader clears it when it ends.
        _uiState.update { it.copy(isLoadingMore = true) }
        viewModelScope.launch {
            AlbumsPageLoader(cursor, this@PerformerAllAlbumsViewModel).run()
        }
    }
}
