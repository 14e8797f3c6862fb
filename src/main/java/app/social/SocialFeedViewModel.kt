/*
 * Keeps a paged social feed grouped by day. refresh and loadMore each launch load, which fetches a
 * page, merges it into the shared entries list and publishes a new DayGroupsState. The entries
 * list, cursor and loading flag are read and written under mutex. ToggleLikeAction edits entries
 * and _state directly under the same lock, so any new writer must also take it.
 */
package app.social

import app.repository.SocialRepository
import app.timeline.TimelineEntry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.timeline.TimelineDayGrouper
import io.sentry.Sentry
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import java.util.ArrayList

class SocialFeedViewModel(
    val social: SocialRepository,
) : ViewModel() {

    val _state = MutableStateFlow(DayGroupsState())
    val state: StateFlow<DayGroupsState> = _state.asStateFlow()

    val entries = ArrayList<TimelineEntry>()
    val mutex = Mutex()
    var cursor: String? = null
    var isLoading = false
    var lastSyncTime = 0L

    val pageSize = 30

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch { load(append = false) }
    }

    fun loadMore() {
        viewModelScope.launch { load(append = true) }
    }

    /**
     * Loads the first page of the following feed (GET /user/me/following/feed), or with [append]
     * the page after [cursor]. Entries already shown are not added twice, and paging stops when
     * the server sends no next cursor.
     */
    suspend fun load(append: Boolean) {
        mutex.withLock {
            // The mutex is released during the network call, so isLoading, not the lock, stops a
            // second load from overlapping. With append and no cursor there is no further page to
            // fetch.
            if (isLoading || (append && cursor == null)) return
            isLoading = true
            // The loading indicator is set only when nothing is listed yet, so a reload keeps
            // existing entries visible.
            _state.value = _state.value.copy(isLoading = entries.isEmpty())
        }
        val result = runCatching { social.api.getFollowingFeed(pageSize, if (append) cursor else null) }
        mutex.withLock {
            isLoading = false
            result.onSuccess { page ->
                if (!append) entries.clear()
                val shown = entries.mapTo(HashSet()) { it.key }
                page.entries.mapNotNull { it.toTimelineEntry() }.filterTo(entries) { shown.add(it.key) }
                cursor = page.next_cursor
                lastSyncTime = System.currentTimeMillis()
            }.onFailure { Sentry.captureException(it) }
            // This runs on success and on failure alike, so a failed request still clears the
            // loading flag and republishes the current entries.
            _state.value = DayGroupsState(TimelineDayGrouper.groupByDay(entries), isLoading = false, hasMore = cursor != null)
        }
    }
}
