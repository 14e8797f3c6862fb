/*
 * Fills a lazy list for a work's ready detail screen. The items come in a fixed order: a header,
 * an optional note, an optional recordings section and a bottom spacer. onRefresh, onSelect and
 * onPlay go to the header renderer, and onAdd and onShare go to each recording row. Every item
 * carries a key, and LazyList rejects duplicate keys, so the recording keys must not repeat each
 * other or any of the fixed string keys.
 */
package app.work

import androidx.compose.foundation.lazy.LazyListScope
import app.async.ItemSelector
import app.async.ListItemContent
import app.badge.ListLambda
import app.events.ComposeSectionRenderer
import app.navigation.ComposableSlot
import app.ui.coroutine.ItemKeyLambda
import com.ixrolin.xiang.data.dto.WorkInfoResponse
import g1.b_2

class WorkDetailContent(
    val state: ReadyState,
    val onRefresh: () -> Unit,
    val onSelect: () -> Unit,
    val info: WorkInfoResponse,
    val onPlay: (Any?) -> Unit,
    val onAdd: (Any?) -> Unit,
    val onShare: (Any?) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val header = ComposeSectionRenderer(
            onRefresh,
            onSelect,
            info,
            onPlay,
            6
        )
        scope.item(
            key = "header", content = b_2(true, 1624564957, header)
        )

        val note = state.note
        val recordings = state.recordings

        // An empty or whitespace-only note adds no item, so the recordings follow straight after
        // the header.
        if (note.isNotBlank()) {
            val noteContent = ComposableSlot(
                state,
                12
            )
            scope.item(
                key = "note",
                content = b_2(true, 1807413752, noteContent)
            )
        }

        // With an empty list, neither the section header nor any row is added.
        if (recordings.isNotEmpty()) {
            scope.item(
                key = "recordings_header",
                content = PlaybackPlayer.recordingsHeader
            )
            val keySelector = ItemSelector(
                20
            )
            // items builds one row per index from 0 until size. keyFor and contentTypeFor each
            // receive that index into recordings.
            val size = recordings.size
            val keyFor = ItemKeyLambda(
                5,
                keySelector,
                recordings
            )
            val contentTypeFor = ListLambda(24, recordings)
            val itemContent = ListItemContent(
                2,
                onAdd,
                onShare,
                recordings
            )
            scope.items(
                size,
                keyFor,
                contentTypeFor,
                b_2(true, -632812321, itemContent)
            )
        }

        // Added in every state, so the last visible item always sits above this gap.
        scope.item(
            key = "spacer_bottom",
            content = PlaybackPlayer.bottomSpacer
        )
    }
}
