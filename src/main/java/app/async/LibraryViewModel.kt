/*
 * Loads the library's recently added albums and publishes the result as a read-only state flow.
 * refresh is the single entry point: it runs once at construction, and again with forceRefresh
 * whenever the token vault emits a non-blank token. Each refresh first moves the state to Loading
 * or to a refreshing Ready state. It then ends in Ready, NotConnected or an error state, and only
 * one refresh job runs at a time.
 */
package app.async

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.music.playback.MusicTokenVault
import app.music.playback.UnauthorizedException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.LibraryRepository

class LibraryViewModel(
    val repository: LibraryRepository,
    val userTokenVault: MusicTokenVault
) : ViewModel() {
    private val uiState = MutableStateFlow<LibraryUiState>(LibraryUiState.Loading)
    private var refreshJob: Job? = null

    val state: StateFlow<LibraryUiState> = uiState.asStateFlow()

    init {
        refresh(forceRefresh = false)
        userTokenVault.tokenFlow.asStateFlow()
            .filter { !it.isNullOrBlank() }
            .onEach { refresh(forceRefresh = true) }
            .launchIn(viewModelScope)
    }

    fun refresh(forceRefresh: Boolean) {
        // A call made while a job is still running returns here with no effect, so its
        // forceRefresh value is lost.
        if (refreshJob?.isActive == true) return

        // A list that is already loaded stays visible with isRefreshing set; any other state falls
        // back to Loading.
        uiState.update { current ->
            if (current is ReadyState) {
                current.copy(isRefreshing = true)
            } else {
                LibraryUiState.Loading
            }
        }

        refreshJob = viewModelScope.launch {
            // 没有令牌时视为尚未连接
            val userId = userTokenVault.getUserId()
            // This check runs before any request, so a missing or blank user id never reaches the
            // repository.
            if (userId.isNullOrBlank()) {
                uiState.value = LibraryUiState.NotConnected
                return@launch
            }
            runCatching {
                coroutineScope {
                    val recentlyAdded = async {
                        // A failing album fetch yields an empty list, so the screen still becomes
                        // Ready; an unauthorized failure is passed on so the screen shows NotConnected.
                        runCatching {
                            repository.getRecentAlbums(limit = 12, forceRefresh = forceRefresh)
                        }.getOrElse { if (it is UnauthorizedException) throw it else emptyList() }
                    }
                    ReadyState(recentlyAdded = recentlyAdded.await().map(::AlbumItem), isRefreshing = false)
                }
            }
                .onSuccess { result ->
                    uiState.value = result
                }
                .onFailure { error ->
                    uiState.value = if (error !is UnauthorizedException) {
                        // Covers every failure other than an unauthorized one; a null message
                        // becomes the fixed text Unknown error.
                        ErrorState2(error.message ?: "Unknown error")
                    } else {
                        LibraryUiState.NotConnected
                    }
                }
        }
    }
}
