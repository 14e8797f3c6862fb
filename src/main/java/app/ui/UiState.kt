/*
 * Holds paged catalog list state; defaults mean a first load is running with no items yet.
 */
package app.ui

import app.music.ResolvedPerformerAlbum as CatalogItem

data class UiState(
    val items: List<CatalogItem> = emptyList(),
    val cursor: String? = null,
    val hasMore: Boolean = true,
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val didFirstLoadFail: Boolean = false,
)
