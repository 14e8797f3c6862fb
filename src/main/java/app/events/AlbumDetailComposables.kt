/*
 * Holds three stateless composables for the album detail screen: a full-size gradient backdrop for
 * the header, the empty-tracks message shown as a lazy list item, and the icon, gap and label that
 * make up the play-all button's row content. Two of them are scope extensions, so a caller must
 * reach them inside that scope, for example with(AlbumDetailComposables).
 */
package app.events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.common.EmptyStateText
import app.ui2.SocialScreenComposables.playArrowIcon
import com.ixrolin.xiang.cn.R

internal object AlbumDetailComposables {

    /**
     * The gradient keeps topColor solid over the first 30% of the height, then blends to
     * bottomColor at the bottom edge; on a 300 dp box, the top 90 dp are pure topColor.
     */
    @Composable
    fun headerBackground(colors: Pair<Color, Color>) {
        // The pair's first value is the top colour and its second is the bottom colour.
        val (topColor, bottomColor) = colors
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to topColor,
                        0.3f to topColor,
                        1f to bottomColor
                    )
                )
        )
    }

    /**
     * The LazyItemScope receiver means this can only be called from inside a lazy list item, which
     * is how AlbumDetailListContent uses it.
     */
    @Composable
    fun LazyItemScope.emptyTracksMessage() {
        EmptyStateText(stringResource(R.string.library_album_detail_empty_tracks))
    }

    @Composable
    fun RowScope.playAllButton() {
        // The icon has no content description because the text beside it carries the label.
        Icon(playArrowIcon(), contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text(stringResource(R.string.catalogalbum_album_play_all), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }

}
