/*
 * Applies one of two progress-driven effects, chosen by kind. Kind 0 casts its input to
 * GraphicsLayerScope and scales both axes by progress. Any other kind casts its input to DrawScope
 * and draws a one-dp accent line along the bottom edge, with an alpha equal to progress.
 */
package app.playback2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.theme.AccentColor

// Either scales a graphics layer by progress or draws a bottom line faded in by progress.
internal class LayerEffectLambda(
    private val kind: Int,
    private val progress: Float
) : Function1<Any?, Unit> {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val scope = p as GraphicsLayerScope
                scope.scaleX = progress
                scope.scaleY = progress
            }
            else -> {
                val scope = p as DrawScope
                // Drawing is skipped at or below 0.02, where the line would be nearly invisible.
                if (progress > 0.02f) {
                    val thickness = scope.run { 1.dp.toPx() }
                    val lineColor = AccentColor.copy(alpha = progress)
                    // The y value centres the stroke so its bottom edge rests on the bottom of the
                    // area. For example, with a height of 100px and a thickness of 3px, y is 98.5
                    // and the stroke spans 97 to 100.
                    val y = scope.size.height - thickness / 2f
                    scope.drawLine(
                        color = lineColor,
                        start = Offset(0f, y),
                        end = Offset(scope.size.width, y),
                        strokeWidth = thickness,
                    )
                }
            }
        }
    }
}
