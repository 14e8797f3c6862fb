/*
 * Draws an animated three-bar playback indicator. PlaybackBars places three PlaybackBarSegment
 * bars bottom-aligned in a Row with fixed gaps between them. Each segment swings its height
 * fraction back and forth on its own endless loop, and differing durations and ranges keep the
 * bars out of step.
 */
package app.playback2

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Horizontal gap between bars, in dp.
private val barSpacing = 2f

@Composable
@JvmName("PlaybackBarSegment")
fun PlaybackBarSegment(
    duration: Int,
    initial: Float,
    target: Float,
    color: Color,
    segmentWidth: Float,
    maxHeight: Float,
) {
    // The transition is remembered, so the loop keeps running across recompositions instead of
    // restarting.
    val transition = rememberInfiniteTransition(label = "playbackBar")
    // Reverse mode sends the fraction from initial to target and back again, so duration 450 gives
    // a full rise and fall of 900 ms.
    val scale by transition.animateFloat(
        initialValue = initial,
        targetValue = target,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = duration, delayMillis = 0, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "fraction",
    )
    animateFloatAsState(
        targetValue = 0.28f,
        animationSpec = tween(durationMillis = 200),
        label = "pausedHeight",
    )
    // The fraction is clamped to 0.1..1 before scaling, so a bar is never shorter than a tenth of
    // maxHeight; with maxHeight 14 and fraction 0.28 the bar is about 3.9 dp tall.
    Spacer(
        modifier = Modifier
            .width(segmentWidth.dp)
            .height((scale.coerceIn(0.1f, 1f) * maxHeight).dp)
            .clip(RoundedCornerShape(1.dp))
            .background(color),
    )
}

@Composable
@JvmName("PlaybackBars")
fun PlaybackBars(
    modifier: Modifier = Modifier,
    barColor: Color,
    width: Float = 3f,
    height: Float = 14f,
) {
    // The Row is sized to hold exactly three bars and two gaps: with the defaults, 2*2 + 3*3 = 13
    // dp wide.
    Row(
        modifier = modifier.size((2 * barSpacing + 3 * width).dp, height.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        val gapWidth = barSpacing.dp

        PlaybackBarSegment(
            duration = 450,
            initial = 0.28f,
            target = 1f,
            color = barColor,
            segmentWidth = width,
            maxHeight = height,
        )

        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(gapWidth))

        PlaybackBarSegment(
            duration = 350,
            initial = 0.18f,
            target = 1f,
            color = barColor,
            segmentWidth = width,
            maxHeight = height,
        )

        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(gapWidth))

        // The third bar peaks at 0.82 instead of full height, and its 550 ms period differs from
        // 450 and 350, so the bars stay out of phase.
        PlaybackBarSegment(
            duration = 550,
            initial = 0.35f,
            target = 0.82f,
            color = barColor,
            segmentWidth = width,
            maxHeight = height,
        )
    }
}
