/*
 * Renders the small pieces of now-playing UI from ten shared instances, each bound to a fixed
 * index. Calling an instance with an argument switches on that index and draws one piece: a
 * gradient backdrop, a button label, a section header or a swipe-to-dismiss background. Only the
 * gradient branch reads the argument, and it must be a Swatch. Every other branch ignores the
 * argument, so callers may pass anything, including null.
 */
package app.playback2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.wrappers.Swatch
import com.ixrolin.xiang.cn.R

// Composable content lambdas of the now-playing screen, selected by index.
internal class NowPlayingComposables private constructor(private val index: Int) {
    /**
     * The constructor is private, so these ten are the only instances. Each number matches a
     * branch of the when below, and 9 reaches the else branch.
     */
    companion object {
        val SwatchContent = NowPlayingComposables(0)
        val ConnectButtonContent = NowPlayingComposables(1)
        val CancelTextButtonContent = NowPlayingComposables(2)
        val RecommendButtonContent = NowPlayingComposables(3)
        val DismissTextButtonContent = NowPlayingComposables(4)
        val RetryButtonContent = NowPlayingComposables(5)
        val ClearTextButtonContent = NowPlayingComposables(6)
        val NowPlayingHeaderItem = NowPlayingComposables(7)
        val PlayNextSectionItem = NowPlayingComposables(8)
        val SwipeToDismissContent = NowPlayingComposables(9)
    }

    /**
     * Index 0 casts the argument to Swatch and throws ClassCastException on anything else. Indexes
     * 1 to 9 never touch the argument.
     */
    @Composable
    operator fun invoke(argument: Any?) { when (index) {
        0 -> run {
            val swatch = argument as Swatch
            // Lerp at 0.5 gives the colour halfway between the two ends. It is placed at the 0.55
            // stop, so the middle tone sits a little below the vertical centre. For example, a
            // black-to-white swatch shows mid grey at 55% of the height.
            val midTone = lerp(swatch.startColor, swatch.endColor, 0.5f)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            0.0f to swatch.startColor,
                            0.55f to midTone,
                            1.0f to swatch.endColor
                        )
                    )
            )
        }

        1 -> run {
            Text(text = stringResource(R.string.nowplaying_connect_apple_music))
        }

        // Index 2 and index 4 draw the same cancel label in the same colour, but they stay
        // separate instances.
        2 -> run {
            Text(text = stringResource(R.string.common_cancel), color = dividerColor)
        }

        3 -> run {
            Text(
                text = stringResource(R.string.nowplaying_recording_recommend_action),
                color = Color.White,
                fontWeight = FontWeight.Medium
            )
        }

        4 -> run {
            Text(text = stringResource(R.string.common_cancel), color = dividerColor)
        }

        5 -> run {
            Text(text = stringResource(R.string.common_retry), color = Color.White)
        }

        6 -> run {
            Text(text = stringResource(R.string.nowplaying_upnext_clear))
        }

        // The two header items differ only in the title string passed to NowPlayingHeader.
        7 -> run {
            NowPlayingHeader(title = stringResource(R.string.nowplaying_now_playing))
        }

        8 -> run {
            NowPlayingHeader(title = stringResource(R.string.nowplaying_upnext_section_play_next))
        }

        else -> run {
            // This branch catches index 9 and any other index. It fills the row width at
            // upNextRowHeight with the error container colour. RoundedCornerShape(10) gives
            // corners of 10 percent, and the end padding keeps the icon 20dp from the right edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(upNextRowHeight)
                    .clip(RoundedCornerShape(10))
                    .background(MaterialTheme.colorScheme.errorContainer)
                    .padding(end = 20.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The string resource gives the icon its accessibility label, and it is tinted to
                // contrast with the error container.
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = stringResource(R.string.nowplaying_upnext_delete_a11y),
                    tint = MaterialTheme.colorScheme.onErrorContainer
                )
            }
        }
    } }
}
