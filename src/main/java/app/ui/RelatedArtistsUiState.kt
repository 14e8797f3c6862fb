/*
 * Immutable state for the paged related-artists list; the defaults mean the first load is running
 * and more pages may follow.
 */
package app.ui

import com.ixrolin.xiang.data.dto.RelatedArtistChipDto as RelatedArtist

data class RelatedArtistsUiState(
    val items: List<RelatedArtist> = emptyList(),
    val cursor: String? = null,
    val hasMore: Boolean = true,
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val didFirstLoadFail: Boolean = false,
) {
    // Printed under the screen's UiState name.
    override fun toString(): String =
        "UiState(items=$items, cursor=$cursor, hasMore=$hasMore, isLoading=$isLoading, " +
            "isLoadingMore=$isLoadingMore, didFirstLoadFail=$didFirstLoadFail)"
}
