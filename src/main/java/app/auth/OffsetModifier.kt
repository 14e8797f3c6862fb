/*
 * Supplies a horizontal shift read from an Animatable each time it is invoked. Variant 0 returns
 * it as an IntOffset; any other variant writes it to translationX on a GraphicsLayerScope
 * receiver.
 */
package app.auth

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * 由 Animatable 驱动的横向偏移：0 用于 offset，其余用于 graphicsLayer。
 */
class OffsetModifier(
    val animatable: Animatable<Float, AnimationVector1D>,
    val variant: Int,
) : (Any?) -> Any {
    override fun invoke(receiver: Any?): Any {
        return when (variant) {
            // Rounds to whole pixels, so 12.6 becomes 13; the vertical component is always 0.
            0 -> IntOffset(
                animatable.value.roundToInt(),
                0,
            )
            else -> {
                (receiver as GraphicsLayerScope).translationX = animatable.value
                Unit
            }
        }
    }
}
