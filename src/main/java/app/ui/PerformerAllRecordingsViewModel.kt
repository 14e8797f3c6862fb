/*
 * Holds the state for a performer's full recordings list. init fetches the first 24 recordings and
 * stores them with the next cursor and hasMore. Later pages come through fetchNextPage, whose
 * caller is expected to check the flags and mark the load through state first. Pages are appended
 * as received, with no dedupe and no retry across pages.
 */
package app.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.repository.CuratedPerformersRepository
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PerformerAllRecordingsViewModel(
    private val repository: CuratedPerformersRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Lowercased so every request sends the same form of the performer id.
     */
    private val performerId: String = savedStateHandle
        .toRoute<Route.PerformerAllRecordings>()
        .mbid
        .lowercase()

    private val _uiState = MutableStateFlow(RecordingsUiState())
    val uiState: StateFlow<RecordingsUiState> = _uiState.asStateFlow()

    init {
        _uiState.value = RecordingsUiState()
        viewModelScope.launch {
            runCatching {
                // A null cursor asks for the first page.
                repository.api.getRecordings(mbid = performerId, cursor = null, limit = 24)
            }.onSuccess { response ->
                _uiState.update {
                    it.copy(
                        items = response.items,
                        cursor = response.nextCursor,
                        hasMore = response.hasMore,
                        isLoading = false,
                    )
                }
            }.onFailure {
                // The list stays empty and didFirstLoadFail is set, so the screen can tell this
                // from a performer with no recordings.
                _uiState.update { it.copy(isLoading = false, didFirstLoadFail = true) }
            }
        }
    }

    /** The state as the scroll-end trigger reads it and marks isLoadingMore before [fetchNextPage]. */
    internal val state: MutableStateFlow<RecordingsUiState> get() = _uiState

    /**
     * Appends the page after [cursor] (the trigger has set isLoadingMore); isLoadingMore ends
     * false whether or not the fetch succeeds, and a failed page leaves the items as they were.
     */
    suspend fun fetchNextPage(cursor: String) {
        // Exceptions from the fetch are caught here; on success the recordings are appended in
        // order without checking whether an id is already in the list.
        runCatching { repository.api.getRecordings(mbid = performerId, cursor = cursor, limit = 24) }
            .onSuccess { response ->
                _uiState.update {
                    it.copy(items = it.items + response.items, cursor = response.nextCursor, hasMore = response.hasMore)
                }
            }
        // update reads the latest state, so the recordings appended just above are kept when the
        // flag is cleared.
        _uiState.update { it.copy(isLoadingMore = false) }
    }
}
