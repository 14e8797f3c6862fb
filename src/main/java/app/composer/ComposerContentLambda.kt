/*
 * Builds the composable lambdas that the composer screen and the album menu hand to their
 * containers: one lazy-list item that passes the composer's works, player state and per-item UI
 * state on to h_2.a, and one set of dropdown entries for an overflow menu. Both read and write
 * MutableState objects owned by the caller, so expansion, filter, menu visibility and library
 * status live outside these functions and outlast each recomposition of the returned lambdas.
 * Click handlers are wrapped in remember, so a new lambda is built only when its keys change.
 */
package app.composer

import album.AlbumViewModel
import album.LibraryStatus
import android.support.v4.media.session.h_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.data.dto.ComposerProfileDto
import app.music.playback.MusicTrack
import playback.PlayerState

/** List item showing the composer's works, followed by a bottom spacer. */
internal fun composerWorksItem(
    profile: ComposerProfileDto,
    works: List<MusicTrack>,
    playerState: PlayerState,
    expandedIds: MutableState<Set<String>>,
    selectedFilter: MutableState<String?>,
    onOpenWork: (MusicTrack) -> Unit,
    onOpenComposer: (String) -> Unit,
    onOpenPerformer: (String) -> Unit,
    uiState: State<ComposerDetailUiState>,
): @Composable LazyItemScope.() -> Unit = {
    h_2.a(
        profile.displayName,
        works,
        playerState,
        uiState.value.itemStates,
        uiState.value.savedIds,
        remember(expandedIds, selectedFilter) {
            { id: String ->
                expandedIds.value =
                    if (id in expandedIds.value) expandedIds.value - id else expandedIds.value + id
                // Toggles the id's membership: with {"a"} expanded, toggling "a" gives the empty
                // set and toggling "b" gives {"a", "b"}. Each toggle also clears the selected
                // filter.
                selectedFilter.value = null
            }
        },
        remember(onOpenWork) { { track: MusicTrack -> onOpenWork(track) } },
        null,
        profile.portraitUrl,
        onOpenComposer,
        onOpenPerformer,
    )
    Spacer(Modifier.height(40.dp))
}

/** Entries of the album overflow menu: add to library, open link and open album. */
internal fun libraryMenuItems(
    viewModel: AlbumViewModel,
    track: MusicTrack,
    albumId: MutableState<String?>,
    linkUrl: String?,
    onOpenLink: (String) -> Unit,
    onOpenAlbum: ((String, String) -> Unit)?,
    libraryStatus: MutableState<LibraryStatus>,
    expanded: MutableState<Boolean>,
    releaseId: MutableState<String?>,
): @Composable ColumnScope.() -> Unit = {
    val enabled = libraryStatus.value != LibraryStatus.AddingToLibrary &&
        libraryStatus.value != LibraryStatus.InLibrary &&
        !albumId.value.isNullOrBlank()
    DropdownMenuItem(
        text = {
            Text(
                when (libraryStatus.value) {
                    // The label follows libraryStatus, and the enabled check above greys out the
                    // item in these two states and whenever albumId is null or blank.
                    LibraryStatus.AddingToLibrary -> "Adding…"
                    LibraryStatus.InLibrary -> "In library"
                    else -> "Add to library"
                }
            )
        },
        onClick = remember(viewModel, track, albumId) {
            {
                // The menu closes before the add call, and albumId is keyed as the state holder,
                // so its current value is read at click time rather than captured.
                expanded.value = false
                viewModel.addToLibrary(track, albumId.value)
            }
        },
        leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) },
        enabled = enabled,
    )
    if (!linkUrl.isNullOrBlank()) {
        // Shown only when a non-blank link exists, so onOpenLink never receives null or blank.
        DropdownMenuItem(
            text = { Text("Open link") },
            onClick = remember(onOpenLink, linkUrl) {
                {
                    expanded.value = false
                    onOpenLink(linkUrl)
                }
            },
            leadingIcon = { Icon(Icons.Default.Share, contentDescription = null) },
        )
    }
    if (onOpenAlbum != null) {
        // Both ids are read during composition and serve as remember keys, so the click lambda is
        // rebuilt whenever either one changes.
        val first = albumId.value
        val second = releaseId.value
        val canOpen = !first.isNullOrBlank() && !second.isNullOrBlank()
        DropdownMenuItem(
            text = { Text("Open album") },
            onClick = remember(first, second, onOpenAlbum) {
                {
                    expanded.value = false
                    // canOpen already disables the item unless both ids are non-blank; the null
                    // check only narrows the types for the call.
                    if (first != null && second != null) onOpenAlbum(first, second)
                }
            },
            leadingIcon = { Icon(Icons.Default.Info, contentDescription = null) },
            enabled = canOpen,
        )
    }
}
