/*
 * Fills the album detail list from a ready state: one header item, then either a single empty
 * message or one item per track. The class is itself a LazyListScope function, so it can be passed
 * directly as a list's content block, and the callbacks only go through to the child composables.
 */
package app.events

import androidx.compose.foundation.lazy.LazyListScope

internal class AlbumDetailListContent(
    private val uiState: ReadyState,
    private val onTrackClick: () -> Unit,
    private val onTrackMore: () -> Unit,
    private val onPlayAll: (Int) -> Unit,
    private val onFavorite: (Int) -> Unit,
    private val onRemove: (Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The header item always comes first, whatever the track count.
        scope.item {
            AlbumBlock(uiState, onTrackClick, onTrackMore)
        }
        val album = uiState.album
        if (album.tracks.isEmpty()) {
            scope.item {
                with(AlbumDetailComposables) { emptyTracksMessage() }
            }
        } else {
            val tracks = album.tracks
            // Rows are keyed by track id, so they keep their identity when tracks change; a null
            // content type puts every row in one type.
            scope.items(
                count = tracks.size,
                // A blank track id falls back to the item position
                key = { index -> tracks[index].id.ifBlank { index.toString() } },
                contentType = { _ -> null }
            ) { index ->
                AlbumTrackItem(index, tracks[index], uiState, onPlayAll, onFavorite, onRemove)
            }
        }
    }
}
