/*
 * Draws the item at one index of a lazy list or grid, with variant deciding how the untyped items
 * and callback are cast. Variant 0 treats each item as a CatalogItem and passes it, with a
 * two-argument callback, to io.sentry.config.a_2.b. Variant 1 treats the item as a
 * PerformerRecordingDto shown in a PerformerRecordingRow. Any other variant treats the item as a
 * row of TileItems laid out side by side, each with a one-argument click callback.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.CatalogItem
import app.performer.PerformerRecordingRow
import app.tiles.Tile
import app.tiles.TileItem
import app.tiles.TileRowHorizontalPadding
import com.ixrolin.xiang.data.dto.PerformerRecordingDto

/**
 * The casts in Render are unchecked, so items and callback must match the variant, or a
 * ClassCastException surfaces only when that index is drawn.
 */
@Suppress("UNCHECKED_CAST")
class LazyItemRenderer(
    private val items: List<Any?>,
    private val callback: Function<*>,
    private val variant: Int,
) {
    @Composable
    fun Render(index: Int) {
        when (variant) {
            0 -> {
                val item = items[index] as CatalogItem
                io.sentry.config.a_2.b(item, callback as (Any?, Any?) -> Unit, Modifier.fillMaxWidth())
            }
            1 -> {
                val dto = items[index] as PerformerRecordingDto
                PerformerRecordingRow(dto, callback as (Any?, Any?) -> Unit, Modifier.fillMaxWidth())
            }
            else -> {
                val onTileClick = callback as (TileItem) -> Unit
                val row = items[index] as List<*>
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = TileRowHorizontalPadding, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    for (element in row) {
                        val tile = element as TileItem
                        Box(Modifier.weight(1f)) {
                            // remember keyed on the callback and tile keeps one click lambda per
                            // tile across recompositions, and a new one is made only when either
                            // changes.
                            val onClick = remember(onTileClick, tile) { { onTileClick(tile) } }
                            Tile(tile, onClick)
                        }
                    }
                    // Fill an incomplete row so every tile keeps the width of a four-tile row.
                    repeat(4 - row.size) {
                        // A three-tile row adds one empty box, so each tile takes a quarter of the
                        // width; a five-tile row gives repeat(-1), which runs zero times, so five
                        // tiles share the row.
                        Box(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
