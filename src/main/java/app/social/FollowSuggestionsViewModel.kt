package app.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.sentry.Sentry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.repository.SocialRepository

class FollowSuggestionsViewModel(
    val social: SocialRepository,
) : ViewModel() {
    val state = MutableStateFlow(
        FollowState(
            typed = "",
            suggestions = emptyList(),
            isLoadingSuggestions = false,
            searchResults = emptyList(),
            isSearching = false,
            didSearchForQuery = null,
            followedHandles = emptySet(),
            inFlightHandle = null,
            hasFollowedAny = false,
        ),
    )
    val uiState = state.asStateFlow()

    var loadJob: Job? = null

    /**
     * The suggestion list (the startup continuation sets isLoadingSuggestions before it launches
     * this). A failure keeps the list as it was; the flag is cleared on every path.
     */
    suspend fun loadSuggestions() {
        val resp = runCatching { social.api.getFollowSuggestions(10) }.getOrNull()
        state.update { it.copy(suggestions = resp?.entries ?: it.suggestions, isLoadingSuggestions = false) }
    }

    /**
     * Results are kept only if query equals normalizedTyped(), so callers must pass the normalized
     * text.
     */
    suspend fun loadSuggestions(query: String) {
        // isSearching is cleared again below unless the job is cancelled, whether the results
        // are kept or dropped.
        state.update { it.copy(isSearching = true) }
        // Any throwable other than cancellation becomes null, and a null response commits an empty list.
        val resp = try {
            social.api.searchUsers(query, 10)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            null
        }
        // Results are dropped when the typed text has changed in the meantime.
        state.update { latest ->
            if (latest.normalizedTyped() != query) latest.copy(isSearching = false)
            else latest.copy(
                searchResults = resp?.entries ?: emptyList(),
                isSearching = false,
                didSearchForQuery = query,
            )
        }
    }

    /**
     * The typed handle (PaywallActionRef kind 18, the sheet's `viewModel::onTypedChange`): plain
     * spaces are removed; a valid normalized query starts a search, an empty one clears the results.
     */
    fun onTypedChange(username: String) {
        val cleanBody = username.replace(" ", "")
        state.update { it.copy(typed = cleanBody) }
        // The earlier search job is cancelled, so only the job for the newest text keeps running.
        loadJob?.cancel()
        val query = state.value.normalizedTyped()
        if (query.isEmpty()) {
            state.update { it.copy(searchResults = emptyList(), isSearching = false, didSearchForQuery = null) }
        } else if (query.length > 20 || !query.all { it.isLetterOrDigit() || it == '_' }) {
            // Too long or with characters other than letters, digits and '_': no search, empty results.
            state.update { it.copy(searchResults = emptyList(), isSearching = false, didSearchForQuery = query) }
        } else {
            loadJob = viewModelScope.launch { loadSuggestions(query) }
        }
    }

    /**
     * Follows [handle] unless a follow is in flight or it is already followed (DeferredAction kind
     * 16, its request FeedRequestCoroutine kind 3); [onFollowed] gets the handle on success.
     */
    fun follow(handle: String, onFollowed: (String) -> Unit) {
        val snapshot = state.value
        if (snapshot.inFlightHandle != null || handle in snapshot.followedHandles) return
        state.update { it.copy(inFlightHandle = handle) }
        viewModelScope.launch {
            val result = runCatching { social.api.followUser(handle) }
            if (result.isSuccess) {
                state.update { it.copy(followedHandles = it.followedHandles + handle, inFlightHandle = null) }
                onFollowed(handle)
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                Sentry.captureException(error)
                // Cleared on failure as well, so the row never stays pending.
                state.update { it.copy(inFlightHandle = null) }
            }
        }
    }
}
