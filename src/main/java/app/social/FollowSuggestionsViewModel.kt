package app.social

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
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
        // isSearching is cleared again on every path below, whether the results are kept or
        // dropped.
        state.update { it.copy(isSearching = true) }
        // Any throwable becomes null, and a null response commits an empty list.
        val resp = try {
            social.api.searchUsers(query, 10)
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
}
