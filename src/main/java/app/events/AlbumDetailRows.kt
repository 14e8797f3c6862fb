package app.events

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.repository.AlbumDetailTrack
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.QueueItems
import com.ixrolin.xiang.ui.Row2

/*
 * The album detail list's rows that AlbumDetailListContent calls (declared nowhere; moved from the
 * shell's stand-in album screen): the album's block and a track's row.
 */

/**
 * The album's block: its artist, "play all" and, for an album not in the library, "add to library"
 * (the album's menu, AlbumPlayAction, holds play next, play later, open and share, not the add).
 */
@Composable
internal fun AlbumBlock(uiState: ReadyState, onPlayAll: () -> Unit, onAddToLibrary: () -> Unit) {
    Column {
        uiState.album.artistName?.let { Text(it, style = MaterialTheme.typography.titleMedium) }
        Button(onPlayAll, Modifier.padding(vertical = 12.dp)) { with(AlbumDetailComposables) { playAllButton() } }
        if (!uiState.album.inLibrary) {
            TextButton(onAddToLibrary, enabled = !uiState.adding) { Text(stringResource(R.string.library_album_add_to_library)) }
        }
    }
}

/** A track's row: a tap plays from the track; its menu queues it next or last (ViewEventDispatcher kinds 0-2). */
@Composable
internal fun AlbumTrackItem(
    index: Int,
    track: AlbumDetailTrack,
    uiState: ReadyState,
    onPlayFrom: (Int) -> Unit,
    onPlayNext: (Int) -> Unit,
    onPlayLater: (Int) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) { Row2(track.title, track.artistName) { onPlayFrom(index) } }
        var trackMenu by remember { mutableStateOf(false) }
        Box {
            IconButton({ trackMenu = true }) { Icon(Icons.Filled.MoreVert, null) }
            DropdownMenu(trackMenu, { trackMenu = false }) {
                QueueItems({ trackMenu = false }, { onPlayNext(index) }, { onPlayLater(index) })
            }
        }
    }
}
