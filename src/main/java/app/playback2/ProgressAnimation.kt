/*
 * Animates the given animatable back to 0 when run as a suspend block, using a 220 ms tween in
 * variant 0.
 */
package app.playback2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class ProgressAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                animatable.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 220),
                )
            }
            else -> {
                // Any other variant uses animateTo's default spec. The scope argument is unused.
                animatable.animateTo(targetValue = 0f)
            }
        }
    }
}
