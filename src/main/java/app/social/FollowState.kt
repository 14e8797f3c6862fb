/*
 * Holds the follow sheet's state: the raw query, suggestion and search lists with their loading
 * flags, followed handles and the one in-flight handle.
 */
package app.social

import com.ixrolin.xiang.data.dto.FollowSuggestionEntryDto
import java.util.Locale

data class FollowState(
    val typed: String,
    val suggestions: List<FollowSuggestionEntryDto>,
    val isLoadingSuggestions: Boolean,
    val searchResults: List<FollowSuggestionEntryDto>,
    val isSearching: Boolean,
    val didSearchForQuery: String?,
    val followedHandles: Set<String>,
    val inFlightHandle: String?,
    val hasFollowedAny: Boolean
) {
    // Typed query trimmed, without a leading "@", in lower case
    fun normalizedTyped(): String {
        // Trimming runs first, so "  @Ada " gives "ada"; only one leading "@" is removed.
        return typed.trim().removePrefix("@").lowercase(Locale.ROOT)
    }
}
