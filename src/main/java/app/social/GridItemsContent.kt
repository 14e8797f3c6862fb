/*
 * Fills a lazy grid from the current UI state, showing either the performer list or the work list
 * depending on variant. The class is itself the grid content lambda, and each cell is drawn by
 * handing a value to itemContent.
 */
package app.social

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.State

class GridItemsContent(
    val stateSource: State<UiState>,
    val itemContent: (Any?) -> Unit,
    val variant: Int,
) : (LazyGridScope) -> Unit {
    /**
     * The state is read each time the grid content is built, so it picks up the latest lists.
     */
    override fun invoke(scope: LazyGridScope) {
        with(stateSource) {
            val state = this.value
            when (variant) {
                // Performers grid, keyed per performer.
                0 -> {
                    // favoriteId serves as the item key, so it must be unique within the performer
                    // list.
                    scope.items(
                        items = state.sharedPerformers,
                        key = { performer -> performer.favoriteId },
                    ) { performer ->
                        itemContent(performer)
                    }
                }

                // Works grid, addressed by index.
                else -> {
                    // itemContent gets the Int index, not the work, so the caller must look up
                    // sharedWorks itself.
                    scope.items(
                        count = state.sharedWorks.size,
                        itemContent = { itemIndex ->
                            itemContent(itemIndex)
                        },
                    )
                }
            }
        }
    }
}
