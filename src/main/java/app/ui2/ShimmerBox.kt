/*
 * Draws a loading placeholder: a rounded bar filled with a horizontal gradient of the theme's
 * surfaceVariant that pulses in opacity. One infinite transition drives a single alpha value, and
 * both gradient colours are derived from it, so the whole bar brightens and dims together.
 */
package app.ui2

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Moved out of UiHelpers.kt (still left out) so the loading placeholders that draw it can compile.
@Composable
@JvmName("ShimmerBox")
fun ShimmerBox(modifier: Modifier, height: Dp = 16.dp, cornerRadius: Dp = 8.dp) {
    // Being remembered, the transition keeps running across recompositions instead of restarting
    // each time.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Pulses between 60% and full opacity.
    val alpha by transition.animateFloat(
        initialValue = 0.6f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(tween(900), repeatMode = RepeatMode.Reverse),
        label = "shimmer-alpha"
    )
    // The edges take 60% of the current alpha, so alpha 0.6 gives 0.36 and alpha 1.0 gives 0.6,
    // keeping them dimmer than the centre.
    val dim = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = alpha * 0.6f)
    val bright = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = alpha)
    // clip comes before background so the gradient is painted only inside the rounded corners.
    Box(
        modifier = modifier
            .height(height)
            .clip(RoundedCornerShape(cornerRadius))
            .background(Brush.horizontalGradient(listOf(dim, bright, dim)))
    )
}
