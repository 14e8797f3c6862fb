/*
 * Fills a LazyListScope with at most the first 10 items. When more exist, it adds one trailing row
 * wired to onShowAll. Both modes build the same layout. Mode only changes the variant passed to
 * FavoritesItemsRenderer (0 or 1), the one passed to SearchSectionItemContent (1 or 2), and the
 * constants given to g1.b_2.
 */
package app.social

import androidx.compose.foundation.lazy.LazyListScope
import app.person.ui.SearchSectionItemContent

class FollowListRenderer(
    val items: ArrayList<Any?>,
    val onItemClick: Function1<Any?, Unit>,
    val onShowAll: () -> Unit,
    val mode: Int,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        when (mode) {
            0 -> {
                // At most the first 10 items are shown; a trailing entry leads to the rest.
                val visibleCount = items.take(10).size
                scope.items(
                    count = visibleCount,
                    itemContent = g1.b_2(
                        true,
                        -1091259209,
                        FavoritesItemsRenderer(items, onItemClick, 0),
                    ),
                )
                // The trailing row appears only past the cap. With exactly 10 items there are ten
                // rows and no trailing row. With 11 there are ten rows plus the trailing one.
                if (items.size > 10) {
                    scope.item(
                        content = g1.b_2(
                            true,
                            1366780133,
                            SearchSectionItemContent(1, onShowAll),
                        ),
                    )
                }
            }
            else -> {
                // Same cap as mode 0, so 25 items give 10 rows plus the trailing row.
                val visibleCount = items.take(10).size
                scope.items(
                    count = visibleCount,
                    itemContent = g1.b_2(
                        true,
                        1877268876,
                        FavoritesItemsRenderer(items, onItemClick, 1),
                    ),
                )
                if (items.size > 10) {
                    scope.item(
                        content = g1.b_2(
                            true,
                            -955137890,
                            SearchSectionItemContent(2, onShowAll),
                        ),
                    )
                }
            }
        }
    }
}
