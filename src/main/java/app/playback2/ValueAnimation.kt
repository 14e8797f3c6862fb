/*
 * Runs one of four suspend steps chosen by variant: offset an animatable, scroll a semantics node,
 * or settle a sheet drag or a scroll by delta.
 */
package app.playback2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.capture.ScrollCaptureHandle
import app.gestures.Scroll
import app.wrappers.SheetDragHandle

class ValueAnimation(
    private val target: Any?,
    private val delta: Float,
    private val variant: Int,
) : suspend (Any?) -> Any? {

    /**
     * The scroll variant takes its amount from the invoke argument, so delta is unused there.
     */
    constructor(scroller: ScrollCaptureHandle) : this(scroller, 0f, 1)

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override suspend fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                val animatable = target as Animatable<Float, AnimationVector1D>
                // The result is floored at zero: value 10 with delta -25 snaps to 0, not -15.
                val next = (animatable.value + delta).coerceAtLeast(0f)
                animatable.snapTo(next)
                return Unit
            }
            1 -> {
                val scroller = target as ScrollCaptureHandle
                val amount = (arg as Number).toFloat()
                val config = scroller.node.unmergedConfig
                // Throws if the node has no ScrollByOffset action. The result is the vertical
                // distance that action reports as consumed.
                val scrollByOffset = checkNotNull(config.getOrNull(SemanticsActions.ScrollByOffset))
                val range = scroller.node.unmergedConfig[SemanticsProperties.VerticalScrollAxisRange]
                val consumed = scrollByOffset(Offset(0f, amount))
                return consumed.y
            }
            // Any variant other than 0, 1 or 2 casts target to Scroll.
            2 -> {
                (target as SheetDragHandle).dragState.settle(delta)
                return Unit
            }
            else -> {
                (target as Scroll).settle(delta)
                return Unit
            }
        }
    }
}
