/*
 * Handles a tapped timeline entry, and mode decides the action. Mode 0 launches a
 * WorkDetailSyncTask for the entry. Mode 1 stores the entry's activity id as editorOpenActivityId.
 * Mode 2 launches g0_2, and any other mode launches SearchCoroutine, both with that id. All
 * launches use the view model's scope.
 */
package app.social

import androidx.lifecycle.g0_2
import androidx.lifecycle.viewModelScope
import app.curated.WorkDetailSyncTask
import app.person.ui.SearchCoroutine
import app.timeline.TimelineEntry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EntryActionDispatcher(
    val viewModel: FeedViewModel,
    val mode: Int,
) : Function1<TimelineEntry, Unit> {

    override fun invoke(entry: TimelineEntry) {
        when (mode) {
            0 -> viewModel.viewModelScope.launch(block = WorkDetailSyncTask(viewModel, entry, null, 13))
            1 -> {
                val id = entry.activityId
                // Modes other than 0 need an activity id and silently do nothing when the entry
                // has none.
                if (id != null) {
                    viewModel.mutableState.update { it.copy(editorOpenActivityId = id) }
                }
            }
            2 -> {
                val id = entry.activityId
                if (id != null) {
                    viewModel.viewModelScope.launch(block = g0_2(viewModel, id, null))
                }
            }
            else -> {
                val id = entry.activityId
                if (id != null) {
                    viewModel.viewModelScope.launch(block = SearchCoroutine(viewModel, id, null))
                }
            }
        }
    }
}
