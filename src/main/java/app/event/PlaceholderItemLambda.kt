/*
 * Fills a lazy-list row with ArtworkTile(null) whatever the index. It returns early through K only
 * when bit 128 of changed is set, bit 1 is clear and x() returns true.
 */
package app.event

import androidx.compose.foundation.lazy.LazyItemScope
import artwork.ArtworkTile

public object PlaceholderItemLambda : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        p1 as LazyItemScope
        val composer = p3 as y0.o_2
        val changed = (p4 as Number).toInt()
        if ((changed and 0x81) == 128 && (composer as y0.r_2).x()) {
            composer.K()
        } else {
            ArtworkTile(
                null,
                composer,
                0,
            )
        }
    }
}
