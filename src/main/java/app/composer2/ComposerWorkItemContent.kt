/*
 * Returns a lazy-list item renderer that draws one pair of work cards, stacking the pair's first
 * card above its second in a column with 12 dp spacing.
 */
package app.composer2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.data.dto.ComposerWorkDto
import app.social.ProfileState

/**
 * Returns a lambda instead of drawing directly, so the caller can pass it as LazyItemScope item
 * content. The index must be within items or items[index] throws. A card shows as selected when
 * its mbid is in selectedIds.
 */
fun ComposerWorkItemContent(
    items: ArrayList<Pair<ComposerWorkDto?, ComposerWorkDto?>>,
    selectedIds: Set<String>,
    onItemClick: (ComposerWorkDto) -> Unit,
    menuCallback: ProfileState,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val leftServer = items[index].first
    val rightServer = items[index].second

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Left card
        leftServer?.let {
            // A null first element draws nothing here, so the column then holds only the second
            // card or the spacer.
            WorkCard(
                server = it,
                isSelected = it.mbid in selectedIds,
                onClick = { onItemClick(it) },
                menuCallback = menuCallback,
            )
        }
        // Right card or spacer
        rightServer?.let {
            WorkCard(
                server = it,
                isSelected = it.mbid in selectedIds,
                onClick = { onItemClick(it) },
                menuCallback = menuCallback,
            )
        } ?: run {
            // When the pair has no second work, a 220 dp tall, zero-width spacer takes its place,
            // so a lone card still reserves that vertical space.
            Spacer(Modifier.height(220.dp).width(0.dp))
        }
    }
}
