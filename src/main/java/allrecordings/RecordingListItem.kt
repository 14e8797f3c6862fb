/*
 * Adds one RecordingItem per recording to a lazy grid or a lazy list, with the same body for both
 * scopes. Each row's callbacks capture their own candidate, so the caller receives the tapped
 * recording itself. Items are added without keys, so rows are identified by position.
 */
package allrecordings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import recordings.RecordingItem

internal fun LazyGridScope.recordingItems(
    itemList: List<RecordingCandidateDto>,
    onPlayRecording: (RecordingCandidateDto) -> Unit,
    onAddToQueue: (RecordingCandidateDto) -> Unit,
    onAddToPlaylist: (RecordingCandidateDto) -> Unit
) {
    items(itemList) { candidate ->
        RecordingItem(
            dto = candidate,
            onPlay = { onPlayRecording(candidate) },
            onQueue = { onAddToQueue(candidate) },
            onAddToPlaylist = { onAddToPlaylist(candidate) }
        )
    }
}

/**
 * Same body as the grid version, but for lazy lists instead of grids.
 */
internal fun LazyListScope.recordingItems(
    itemList: List<RecordingCandidateDto>,
    onPlayRecording: (RecordingCandidateDto) -> Unit,
    onAddToQueue: (RecordingCandidateDto) -> Unit,
    onAddToPlaylist: (RecordingCandidateDto) -> Unit
) {
    items(itemList) { candidate ->
        RecordingItem(
            dto = candidate,
            onPlay = { onPlayRecording(candidate) },
            onQueue = { onAddToQueue(candidate) },
            onAddToPlaylist = { onAddToPlaylist(candidate) }
        )
    }
}
