/*
 * Fills a lazy grid from a state holder chosen by variant: variant 0 reads a UiState, and any
 * other value reads a RecordingsUiState. Each item is drawn by a LazyItemRenderer given the
 * matching variant number and keyed by its id. A single loading-indicator item is appended after
 * the items while more are loading.
 */
package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState

class LazyGridContent(
    private val variant: Int,
    private val callback: (Any?, Any?) -> Unit,
    private val itemsState: MutableState<*>,
) : (LazyGridScope) -> Unit {
    override fun invoke(p1: LazyGridScope) {
        when (variant) {
            0 -> {
                // itemsState must hold a UiState on this branch, or the cast throws when the grid
                // is built.
                val items = (itemsState.value as UiState).items
                val renderer = LazyItemRenderer(items, callback, 0)
                p1.items(
                    count = items.size,
                    key = { index -> items[index].id },
                ) { index ->
                    renderer.Render(index)
                }
                if ((itemsState.value as UiState).isLoadingMore) {
                    p1.item { LazyItemContent.itemsGridLoadingIndicator.Content() }
                }
            }
            else -> {
                // Any variant other than 0 requires a RecordingsUiState here, for the same cast
                // reason.
                val items = (itemsState.value as RecordingsUiState).items
                val renderer = LazyItemRenderer(items, callback, 1)
                p1.items(
                    count = items.size,
                    key = { index -> items[index].id },
                ) { index ->
                    renderer.Render(index)
                }
                if ((itemsState.value as RecordingsUiState).isLoadingMore) {
                    p1.item { LazyItemContent.recordingsGridLoadingIndicator.Content() }
                }
            }
        }
    }
}
