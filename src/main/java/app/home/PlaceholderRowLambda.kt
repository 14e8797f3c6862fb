/*
 * Top-level item content for a LazyItemScope that ignores its Int index and draws a loading row of
 * two shimmer boxes.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.ShimmerBox

val PlaceholderRowLambda: @Composable LazyItemScope.(Int) -> Unit = { _ ->
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The boxes share the width equally but differ in height, so the row is as tall as its
        // taller box, 180.dp.
        ShimmerBox(Modifier.weight(1f).height(150.dp), 150.dp, 16.dp)
        ShimmerBox(Modifier.weight(1f).height(180.dp), 180.dp, 16.dp)
    }
}
