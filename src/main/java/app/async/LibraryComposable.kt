/*
 * Holds the fixed pieces of the library screen: button contents drawn inside a RowScope, and
 * header or placeholder rows drawn inside a LazyItemScope. Each piece is a composable function.
 * The vals at the top wrap those functions as lambdas so callers can pass them straight in as
 * content slots. All text comes from string resources, so wording changes belong in the resources
 * rather than here.
 */
package app.async

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R

object LibraryComposable {
    /**
     * Each lambda is created once in the object, so every use passes the same instance; the four
     * connect values draw identical content.
     */
    val ConnectButtonA: @Composable RowScope.() -> Unit = { connectButton() }
    val PlayAllButton: @Composable RowScope.() -> Unit = { playAllButton() }
    val ConnectButtonB: @Composable RowScope.() -> Unit = { connectButton() }
    val ConnectButtonC: @Composable RowScope.() -> Unit = { connectButton() }
    val TitleStringItem: @Composable LazyItemScope.() -> Unit = { titleItem() }
    val RecentlyAddedItem: @Composable LazyItemScope.() -> Unit = { recentlyAddedItem() }
    val EmptyRecentlyAddedItem: @Composable LazyItemScope.() -> Unit = { emptyRecentlyAddedItem() }
    val ConnectButtonD: @Composable RowScope.() -> Unit = { connectButton() }

    @Composable
    fun RowScope.connectButton() {
        Text(text = stringResource(R.string.library_connect_apple_music_title))
    }

    @Composable
    fun RowScope.playAllButton() {
        // The icon has no content description because the text beside it already names the action;
        // the 6 dp spacer keeps the 18 dp icon off the label.
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.catalogalbum_album_play_all),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    @Composable
    fun titleItem() {
        Text(
            text = stringResource(R.string.library_title),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
    }

    @Composable
    fun recentlyAddedItem() {
        Text(
            text = stringResource(R.string.library_recently_added),
            modifier = Modifier.padding(start = 4.dp, top = 16.dp, bottom = 4.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    @Composable
    fun emptyRecentlyAddedItem() {
        // Placeholder row for an empty recently added section, drawn in the muted onSurfaceVariant
        // color with extra vertical padding.
        Text(
            text = stringResource(R.string.library_empty_recently_added),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 32.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
