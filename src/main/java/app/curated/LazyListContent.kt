/*
 * Composes one recordings block of the work detail list, either the user-submitted section or the
 * main recordings section, from the same WorkDetailContent and four callbacks. The two public
 * constructors take the same parameter types and differ only in where the no-argument onRetry
 * lambda sits. Putting it second selects kind 0 and user-submitted recordings, while putting it
 * last selects kind 1 and the capped recordings list.
 */
package app.curated

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.event3.AppUtils

class LazyListContent private constructor(
    private val kind: Int,
    val state: WorkDetailContent,
    val onSelect: (RecordingItem) -> Unit,
    val onRetry: () -> Unit,
    val onShare: (RecordingItem) -> Unit,
    val onOpen: (ViewItem.Recording) -> Unit,
) {
    /** User submitted recordings section. */
    constructor(
        state: WorkDetailContent,
        onSelect: (RecordingItem) -> Unit,
        onRetry: () -> Unit,
        onShare: (RecordingItem) -> Unit,
        onOpen: (ViewItem.Recording) -> Unit,
    ) : this(0, state, onSelect, onRetry, onShare, onOpen)

    /** Recordings section. */
    constructor(
        state: WorkDetailContent,
        onSelect: (RecordingItem) -> Unit,
        onShare: (RecordingItem) -> Unit,
        onOpen: (ViewItem.Recording) -> Unit,
        onRetry: () -> Unit,
    ) : this(1, state, onSelect, onRetry, onShare, onOpen)

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        if (kind == 0) {
            AppUtils.UserSubmittedSection(
                recordings = state.userSubmittedRecordings(),
                onRecordingTap = onSelect,
                onRetry = onRetry,
                onRecordingLike = onShare,
                onRecordingDetail = onOpen,
                modifier = Modifier.padding(start = 0.dp, top = 16.dp),
            )
        } else {
            val recordings = state.recordings
            val max = 12
            // The capped list is rebuilt only when the recordings list changes and otherwise comes
            // from remember; with 15 recordings loaded, the first 12 are shown.
            val shown = remember(recordings) { state.recordings.take(max) }
            // Compares the server total with the shown count; a total of 20 with 15 loaded gives
            // 12 and true, and a total of 8 with 8 loaded gives false.
            val hasMore = state.totalRecordings > recordings.take(max).size
            AppUtils.RecordingSection(
                recordings = shown,
                isLoading = state.isLoadingRecordings,
                error = state.recordingsError,
                onRecordingTap = onSelect,
                onRecordingLike = onShare,
                onRecordingDetail = onOpen,
                hasMore = hasMore,
                onRetry = onRetry,
                modifier = Modifier.padding(top = 16.dp),
            )
        }
    }
}
