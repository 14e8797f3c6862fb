/*
 * Draws a horizontal playback bar inside a BoxWithConstraints scope as three stacked boxes: a
 * translucent full-width track, an opaque played segment whose width is the progress fraction of
 * the box, and a 12dp white circular thumb. The track and played segment share a 4dp height and
 * 2dp rounded corners and are vertically centred. The thumb's horizontal position comes from the
 * scope's maximum width, so the bar has to be measured inside constraints. The boxes are emitted
 * in that order, so the thumb is drawn over both bars.
 */
package app.playback2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ProgressBarContent(
    val progress: Float,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(columnScope: BoxWithConstraintsScope, composer: Composer, num2: Int) {
        var num = num2
        // If the caller has not recorded whether the scope changed (bits under mask 6 are clear),
        // ask the composer and set 4 for changed or 2 for unchanged.
        if ((num2 and 6) == 0) {
            num = num2 or if (composer.changed(columnScope)) 4 else 2
        }
        // Mask 0x13 keeps bits 16, 2 and 1; a result of 18 (16 + 2) means the scope is unchanged,
        // so while the composer is skipping, the whole group is reused without drawing again.
        if ((num and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // Holds the box's maximum width in Dp, not pixels; the thumb offset below scales it by
        // progress.
        val metersToPx = columnScope.maxWidth
        val barHeight = 4.dp
        val cornerRadius = 2.dp

        with(columnScope) {
            // Full-width track
            val bgModifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(1f)
                .height(barHeight)
                .clip(RoundedCornerShape(cornerRadius))
                .background(Color.White.copy(alpha = 0.25f))
            Box(bgModifier, composer, 0)

            // Played part
            val tint = Modifier
                .align(Alignment.CenterStart)
                .fillMaxWidth(progress)
                .height(barHeight)
                .clip(RoundedCornerShape(cornerRadius))
                .background(Color.White.copy(alpha = 0.92f))
            Box(tint, composer, 0)

            // Round thumb centred on the current position
            val progressBg = Modifier
                .align(Alignment.CenterStart)
                .offset(x = metersToPx * progress - 6.dp)
                .width(12.dp)
                .height(12.dp)
                .clip(CircleShape)
                .background(Color.White)
            Box(progressBg, composer, 0)
        }
    }
}
