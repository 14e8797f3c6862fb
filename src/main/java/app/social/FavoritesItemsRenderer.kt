/*
 * Renders one row of a favorites lazy list, choosing the card type from contentType and passing
 * the click callback through unchanged; a lazy list calls it as item content with each visible
 * index.
 */
package app.social

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.favorites.ui.FavoritePerformerCard
import app.favorites.ui.FavoriteWorkCard
import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto

internal class FavoritesItemsRenderer(
    val items: ArrayList<Any>,
    val onItemClick: (Any?) -> Unit,
    val contentType: Int,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Only 0 selects performer cards; any other value treats every item as a work, and an item
        // of the other type fails the cast.
        when (contentType) {
            0 -> {
                val favoritePerformerDto = items[index] as FavoritePerformerDto
                FavoritePerformerCard(
                    performer = favoritePerformerDto,
                    onClick = onItemClick,
                )
            }
            else -> {
                val favoriteWorkDto = items[index] as FavoriteWorkDto
                FavoriteWorkCard(
                    work = favoriteWorkDto,
                    onClick = onItemClick,
                )
            }
        }
    }
}
