package app.social

import app.repository.SocialRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deeplink.PendingActivityChannels
import app.repository.PerformerExistenceChecker
import app.repository.PlaylistApiHolder
import app.timeline.TimelineDayGrouper
import app.timeline.TimelineEntry
import app.timeline.Visibility
import com.ixrolin.xiang.data.dto.ActivityVisibilityTierPatchDto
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

    /**
     * Sets an own activity's visibility tier (TimelineRowMenu's onVisibilityChange; TimelineContent's
     * setActivityVisibility): launches the body of app.event2.FavoriteToggleContinuation's
     * updateActivityVisibility (left out), below.
     */
    fun setActivityVisibility(entry: TimelineEntry, visibility: Visibility) {
        val activityId = entry.activityId ?: return
        viewModelScope.launch {
            updateActivityVisibility(activityId, visibility, entry.isVisibleToFollowers ?: true, entry.isVisibleToFollowers, entry.activityVisibility ?: Visibility.Public)
        }
    }

    /**
     * Update activity visibility with optimistic UI and best-effort server reconciliation: copied from
     * app.event2.FavoriteToggleContinuation (left out), the server's entry mapped by toTimelineEntry and
     * keeping the actor already on the entry (as updateActivityComment does).
     */
    internal suspend fun updateActivityVisibility(
        activityId: String,
        newVisibility: Visibility,
        newIsVisibleToFollowers: Boolean,
        fallbackIsVisibleToFollowers: Boolean?,
        fallbackVisibility: Visibility,
    ) {
        eventChannel.withLock {
            val idx = pendingEvents.indexOfFirst { it.activityId == activityId }
            if (idx >= 0) {
                pendingEvents[idx] = pendingEvents[idx].copy(activityVisibility = newVisibility, isVisibleToFollowers = newIsVisibleToFollowers)
                mutableState.update { it.copy(dayGroups = TimelineDayGrouper.groupByDay(pendingEvents)) }
            }
        }
        val result = runCatching {
            social.api.updateActivityVisibilityTier(activityId, ActivityVisibilityTierPatchDto(visibility = newVisibility.apiValue))
        }
        result.getOrNull()?.toTimelineEntry()?.let { refreshed ->
            eventChannel.withLock {
                val idx = pendingEvents.indexOfFirst { it.activityId == activityId }
                if (idx >= 0) pendingEvents[idx] = refreshed.copy(actor = pendingEvents[idx].actor)
                mutableState.update { it.copy(dayGroups = TimelineDayGrouper.groupByDay(pendingEvents)) }
            }
        }
        val error = result.exceptionOrNull() ?: return
        Sentry.captureException(error)
        eventChannel.withLock {
            val idx = pendingEvents.indexOfFirst { it.activityId == activityId }
            if (idx >= 0) {
                pendingEvents[idx] = pendingEvents[idx].copy(activityVisibility = fallbackVisibility, isVisibleToFollowers = fallbackIsVisibleToFollowers)
                mutableState.update { it.copy(dayGroups = TimelineDayGrouper.groupByDay(pendingEvents)) }
            }
        }
    }

    /**
     * Removes an own activity's comment (TimelineRowMenu's onDelete) through SocialApi.deleteActivityComment;
     * the server's entry replaces the local one, keeping its actor, as in viewmodel.updateActivityComment.
     */
    fun deleteComment(entry: TimelineEntry) {
        val activityId = entry.activityId ?: return
        viewModelScope.launch {
            runCatching { social.api.deleteActivityComment(activityId) }
                .onSuccess { dto ->
                    val updated = dto.toTimelineEntry() ?: return@onSuccess
                    eventChannel.withLock {
                        val idx = pendingEvents.indexOfFirst { it.activityId == activityId }
                        if (idx >= 0) pendingEvents[idx] = updated.copy(actor = pendingEvents[idx].actor)
                        mutableState.update { it.copy(dayGroups = TimelineDayGrouper.groupByDay(pendingEvents)) }
                    }
                }
                .onFailure { Sentry.captureException(it) }
        }
    }

    /**
     * Deletes an own activity (TimelineRowMenu's onDeleteActivity, after its confirmation) through the
     * compiled delete call (PerformerExistenceChecker.checkPerformerExists: DELETE /activities/{id}, a 404
     * counting as gone) and drops it from the list.
     */
    fun deleteActivity(entry: TimelineEntry) {
        val activityId = entry.activityId ?: return
        viewModelScope.launch {
            val gone = runCatching { PerformerExistenceChecker(social.api).checkPerformerExists(activityId) }
                .onFailure { Sentry.captureException(it) }.getOrDefault(false)
            if (!gone) return@launch
            eventChannel.withLock {
                pendingEvents.removeAll { it.activityId == activityId }
                mutableState.update { it.copy(dayGroups = TimelineDayGrouper.groupByDay(pendingEvents)) }
            }
        }
    }
}
