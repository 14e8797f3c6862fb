/*
 * Loads the work detail screen in two stages. A cached snapshot is read on the IO dispatcher and
 * shown at once. Then, if the network reports online, the recordings and events sections are
 * flagged as loading and a fresh fetch is launched. When offline with no cache, the state becomes
 * an error message.
 */
package app.curated

import androidx.lifecycle.viewModelScope
import app.sync.NetworkState
import com.ixrolin.xiang.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun WorkDetailViewModel.loadWorkDetail() {
    // Online status is read once here and drives both the isOffline flag on cached content and
    // whether a fetch starts.
    val freshLoaded = networkState.state.value == NetworkState.Online

    // Show the cached snapshot first, if there is one.
    val cached = withContext(Dispatchers.IO) { cache.get(route.workId) }
    if (cached != null) {
        _state.value = WorkDetailContent(
            workMbid = route.workId,
            info = cached.info,
            recordings = cached.recordings,
            totalRecordings = cached.recordings.size,
            events = cached.events,
            totalEventCount = cached.totalEventCount,
            programNote = cached.programNote,
            podcastEpisodes = filterEpisodesByLanguage(cached.podcastEpisodes),
            liveStatus = liveStatusOf(cached.events),
            isOffline = !freshLoaded,
        )
        // A chronicle load starts only when cached data exists, and any earlier job is cancelled
        // first.
        loadJob?.cancel()
        loadJob = viewModelScope.launch { loadChronicle() }
    }

    if (freshLoaded) {
        // Online: mark both sections as loading and fetch fresh data.
        if (_state.value !is WorkDetailContent) {
            _state.value = WorkDetailContent(workMbid = route.workId)
        }
        // Using copy keeps the cached sections visible while the flags are set.
        _state.update { current ->
            (current as? WorkDetailContent ?: WorkDetailContent(workMbid = route.workId)).copy(
                isLoadingRecordings = true,
                isLoadingEvents = true,
            )
        }
        val workMbid = route.workId
        viewModelScope.launch { fetchWorkDetail(workMbid) }
    } else if (cached == null) {
        // Offline with nothing cached.
        _state.value = WorkDetailError(
            context.getString(R.string.workdetail_no_cache_offline)
        )
    }
}
