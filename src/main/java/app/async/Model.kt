/*
 * Pages through the user's classical library albums, or through album search results while the
 * query is not blank, and shows both through one state flow. refresh and setSort restart the album
 * list, setQuery restarts the search list, and loadMore pages whichever list the query selects.
 * Each list keeps its own offset, more-flag and job, and every change ends in publish, which
 * rebuilds the ready state from these fields.
 */
package app.async

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.explore.LibraryAlbum
import app.music.playback.UserTokenVault
import app.repository.AlbumSortOrder
import app.repository.LibraryRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The library's albums screen (provider case 17): pages through the user's classical albums, or
 * through library search results while a query is set.
 */
class Model(
    private val repository: LibraryRepository,
    private val userTokenVault: UserTokenVault,
    private val context: Context,
) : ViewModel() {
    private val _state = MutableStateFlow<AlbumsScreenState>(AlbumsScreenState.Loading)
    val state: StateFlow<AlbumsScreenState> = _state.asStateFlow()

    /** The search query; set through [setQuery]. */
    var query: String = ""
        private set
    var sort: AlbumSortOrder = AlbumSortOrder.DateAdded
        private set
    /**
     * Set from the last page (hasMore for albums, a full page for search), and loadMore checks
     * them before it starts a job.
     */
    var canLoadMoreItems = false
    var canLoadMoreResults = false
    var loadMoreItemsJob: Job? = null
    var loadMoreResultsJob: Job? = null
    private var itemsOffset = 0
    private var resultsOffset = 0
    private var items: List<LibraryAlbum> = emptyList()
    private var results: List<LibraryAlbum> = emptyList()

    init {
        refresh(force = false)
    }

    fun refresh(force: Boolean) {
        // Without force, a running album load is left alone. With force, it is cancelled and the
        // list starts again at offset 0.
        if (!force && loadMoreItemsJob?.isActive == true) return
        loadMoreItemsJob?.cancel()
        // A ready screen keeps its albums and shows a refresh, and any other state goes back to
        // Loading.
        _state.update { if (it is AlbumsReadyState) it.copy(isRefreshing = true) else AlbumsScreenState.Loading }
        itemsOffset = 0
        items = emptyList()
        loadMoreItemsJob = viewModelScope.launch {
            // With no stored user id, the screen becomes NotSignedIn and no page is requested.
            if (userTokenVault.getUserId().isNullOrBlank()) {
                _state.value = AlbumsScreenState.NotSignedIn
                return@launch
            }
            loadItems()
        }
    }

    /** The sort menu's choice (ComposeScreenLambda index 10, viewModel::setSort): a new order reloads the albums. */
    fun setSort(sort: AlbumSortOrder) {
        if (sort != this.sort) {
            this.sort = sort
            refresh(true)
        }
    }

    @JvmName("updateQuery")
    fun setQuery(query: String) {
        this.query = query
        loadMoreResultsJob?.cancel()
        resultsOffset = 0
        results = emptyList()
        canLoadMoreResults = query.isNotBlank()
        if (query.isBlank()) {
            publish(isSearching = false)
            return
        }
        publish(isSearching = true)
        loadMoreResultsJob = viewModelScope.launch { loadResults() }
    }

    fun loadMore() {
        if (!query.isBlank()) {
            if (!canLoadMoreResults) return
            // Each list has its own job; a request is skipped while the previous one runs.
            if (loadMoreResultsJob?.isActive == true) return
            loadMoreResultsJob = viewModelScope.launch { loadResults() }
            return
        }
        if (!canLoadMoreItems) return
        if (loadMoreItemsJob?.isActive == true) return
        loadMoreItemsJob = viewModelScope.launch { loadItems() }
    }

    private suspend fun loadItems() {
        publish(isLoadingMore = items.isNotEmpty())
        runCatching { repository.getAlbumsPage(sort, itemsOffset, PAGE_SIZE, classicalOnly = true) }
            .onSuccess { page ->
                @Suppress("UNCHECKED_CAST")
                val albums = page.albums as List<LibraryAlbum>
                // The offset moves by the raw page size, not by the albums kept. A raw page of 25
                // that holds 10 classical albums moves the offset from 0 to 25 and adds 10 to
                // items.
                itemsOffset += page.rawPageSize
                items = items + albums
                canLoadMoreItems = page.hasMore
                // The classical filter can drop a whole page of other albums.
                publish(droppedAll = items.isEmpty() && page.rawPageSize > 0)
            }
            .onFailure {
                // A cancel from refresh or setQuery is rethrown so it is not shown as an error.
                // Other failures replace the screen only when no albums are loaded, and otherwise
                // the loaded list stays.
                if (it is CancellationException) throw it
                if (items.isEmpty()) _state.value = AlbumsErrorState(it.message ?: "Unknown error") else publish()
            }
    }

    private suspend fun loadResults() {
        // The query is captured so that a reply is dropped if setQuery changed the query while it
        // was loading.
        val q = query
        runCatching { repository.searchAlbums(q, PAGE_SIZE, resultsOffset) }
            .onSuccess { found ->
                if (q != query) return
                resultsOffset += found.size
                results = results + found
                // A full page means more may follow: 25 results keep paging on, and 12 stop it.
                canLoadMoreResults = found.size >= PAGE_SIZE
                publish(isSearching = false)
            }
            .onFailure {
                if (it is CancellationException) throw it
                // A failed search stops paging for this query but keeps the results found so far.
                canLoadMoreResults = false; publish(isSearching = false)
            }
    }

    /**
     * isRefreshing is always false here, so any publish ends a refresh that refresh started.
     */
    private fun publish(isSearching: Boolean = false, isLoadingMore: Boolean = false, droppedAll: Boolean = false) {
        val searching = query.isNotBlank()
        _state.value = AlbumsReadyState(
            albums = if (searching) results else items,
            sort = sort,
            query = query,
            isSearching = isSearching,
            isRefreshing = false,
            isLoadingMore = isLoadingMore,
            hasMore = if (searching) canLoadMoreResults else canLoadMoreItems,
            classicalFilterDroppedAll = droppedAll,
        )
    }

    private companion object {
        const val PAGE_SIZE = 25
    }
}
