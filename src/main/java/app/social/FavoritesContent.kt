/*
 * Draws the body of the favorites screen. It shows a centred spinner while loading; otherwise it
 * shows a vertical list with up to four horizontal rows built from the lists FavoritesScreen has
 * already split. The order is favorite performers, other performers, favorite works, then other
 * works. Each row's arrow calls onOpenAll with flags that tell the caller which row it came from.
 */
package app.social

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto

/**
 * In the onOpenAll calls below, the first flag is true for work rows and false for performer rows,
 * and the second is true for the favorites row and false for the other row; for example, the
 * other-works arrow sends (true, false).
 */
@Composable
internal fun FavoritesContent(
    performers: List<FavoritePerformerDto>,
    favoritePerformers: ArrayList<FavoritePerformerDto>,
    onOpenPerformer: (FavoritePerformerDto) -> Unit,
    onOpenAll: (Boolean, Boolean) -> Unit,
    otherPerformers: ArrayList<FavoritePerformerDto>,
    works: List<FavoriteWorkDto>,
    favoriteWorks: ArrayList<FavoriteWorkDto>,
    onOpenWork: (FavoriteWorkDto) -> Unit,
    otherWorks: ArrayList<FavoriteWorkDto>,
    uiState: State<FavoritesUiState>,
    padding: PaddingValues,
) {
    // The padding is applied before the background, so the background only fills the area inside
    // the Scaffold padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(BackgroundColor),
    ) {
        // While isLoading is true, only the spinner shows, even if favorites from an earlier load
        // are present.
        if (uiState.value.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // A row is added only when its own list is non-empty, so an empty split never
                // shows as a lone arrow button.
                if (performers.isNotEmpty()) {
                    if (favoritePerformers.isNotEmpty()) {
                        item {
                            PerformerList(favoritePerformers, onOpenPerformer) { onOpenAll(false, true) }
                        }
                    }
                    if (otherPerformers.isNotEmpty()) {
                        item {
                            PerformerList(otherPerformers, onOpenPerformer) { onOpenAll(false, false) }
                        }
                    }
                }
                // Works follow the same rules as performers and always come after them in the
                // column.
                if (works.isNotEmpty()) {
                    if (favoriteWorks.isNotEmpty()) {
                        item {
                            WorkList(favoriteWorks, onOpenWork) { onOpenAll(true, true) }
                        }
                    }
                    if (otherWorks.isNotEmpty()) {
                        item {
                            WorkList(otherWorks, onOpenWork) { onOpenAll(true, false) }
                        }
                    }
                }
            }
        }
    }
}
