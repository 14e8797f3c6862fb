package app.ui

import com.ixrolin.xiang.data.dto.PerformerCatalogueAlbumDto as CatalogItem

/**
 * The defaults describe a first load in progress, with more pages assumed to exist.
 */
data class UiState(
    val items: List<CatalogItem> = emptyList(),
    val cursor: String? = null,
    val hasMore: Boolean = true,
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val didFirstLoadFail: Boolean = false,
)
