package app.social

import app.repository.SocialRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deeplink.PendingActivityChannels
import app.repository.PlaylistApiHolder
import app.timeline.TimelineDayGrouper
import app.timeline.TimelineEntry
import io.sentry.Sentry
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FeedViewModel(
    private val user: PlaylistApiHolder,
    internal val social: SocialRepository,
    internal val deepLinks: PendingActivityChannels,
) : ViewModel() {

    val mutableState = MutableStateFlow(ActivityFeedState())
    val state = mutableState.asStateFlow()

    internal val pendingEvents = mutableListOf<TimelineEntry>()
    private var lastUpdated: Int = 0
    internal val eventChannel = Mutex()
    private val pageSize: Int = 20

    init {
        viewModelScope.launch { loadFeed(append = false) }
        // A deep link (xiang://dongtai/activity/{id}?openEditor=) scrolls to the activity and may
        // open its comment editor.
        viewModelScope.launch {
            deepLinks.scrollFlow.collect { p ->
                mutableState.update { it.copy(scrollTargetActivityId = p.activityId, editorOpenActivityId = if (p.openCommentEditor) p.activityId else it.editorOpenActivityId) }
            }
        }
    }

    fun loadMore() {
        if (!state.value.hasMore || state.value.isLoadingMore) return
        viewModelScope.launch { loadFeed(append = true) }
    }

    private suspend fun loadFeed(append: Boolean) {
        if (!append) {
            // A fresh load replaces the whole state, so earlier activities are cleared before the
            // request.
            mutableState.update { it.copy(isLoading = true, isLoadingMore = false) }
        } else {
            mutableState.update { it.copy(isLoadingMore = true) }
        }

        // Appending continues at the count of entries read so far; a fresh load starts at 0 and
        // gets the newest page.
        val offset = if (append) lastUpdated else 0
        runCatching { social.api.getTimeline(limit = pageSize, offset = offset) }
            .onSuccess { response ->
                eventChannel.withLock {
                    if (!append) pendingEvents.clear()
                    // Overlapping pages would repeat entries, so they are deduplicated by key,
                    // keeping the earlier copy.
                    val shown = pendingEvents.mapTo(HashSet()) { it.key }
                    response.entries.mapNotNull { it.toTimelineEntry() }.filterTo(pendingEvents) { shown.add(it.key) }
                    lastUpdated = offset + response.entries.size
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            dayGroups = TimelineDayGrouper.groupByDay(pendingEvents),
                            hasMore = response.entries.isNotEmpty() && lastUpdated < response.total_count,
                        )
                    }
                }
            }
            .onFailure { e ->
                Sentry.captureException(e)
                // Any failure, including a failed append, sets hasMore false, which stops paging
                // until a fresh load.
                mutableState.update { it.copy(isLoading = false, isLoadingMore = false, hasMore = false) }
            }
    }
}
