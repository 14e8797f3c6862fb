/*
 * Draws a row of page dots for a pager, one circle per page, with the selected page's dot larger
 * and in the primary colour. It joins the HeroUiUtils multifile facade, so Java callers reach it
 * as a static member of that class.
 */
@file:JvmMultifileClass
@file:JvmName("HeroUiUtils")
package app.ui.hero

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The pager dots of HeroUiUtils.kt (left out), moved here into the same HeroUiUtils facade so the
// files that draw them compile.

@Composable
internal fun PageIndicator(
    count: Int,
    selectedIndex: Int,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // A count of 0 draws nothing, and a selectedIndex outside 0 until count leaves every dot
        // unselected.
        repeat(count) { pageIndex ->
            val isSelected = pageIndex == selectedIndex
            Box(
                modifier = Modifier
                    .size(if (isSelected) 8.dp else 6.dp)
                    .background(
                        if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                        CircleShape,
                    ),
            )
        }
    }
}
