/*
 * Draws the inside of a play-all button. As a RowScope extension, it must be called from a
 * Row-based content lambda, such as a button's. It lays out a 20dp play icon, an 8dp gap and a
 * semibold localized label in that order.
 */
package app.event2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import app.ui2.SocialScreenComposables
import com.ixrolin.xiang.cn.R

/**
 * Button content for "play all works": play icon followed by the label.
 */
@Composable
fun RowScope.PlayAllButton() {
    // The icon needs no description because the label beside it names the action.
    Icon(
        imageVector = SocialScreenComposables.playArrowIcon(),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = stringResource(R.string.event_listen_play_all_works),
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold
    )
}
