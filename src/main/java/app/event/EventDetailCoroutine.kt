package app.event

import analytics.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import app.liveevent.LiveEventScheduler
import kotlinx.coroutines.flow.first
import com.ixrolin.xiang.data.dto.EventReportRequest
import com.ixrolin.xiang.data.dto.EventRecordingCandidateDto as ScoredRecording
import kotlinx.coroutines.launch

/**
 * Asks the backend to sync the event, then refreshes the loaded state and
 * schedules the live-event sync worker.
 */
internal suspend fun EventDetailViewModel.refreshLiveEvent() {
    runCatching {
        // Only a successful sync updates the state and schedules the worker; a failed sync leaves
        // the state untouched and shows nothing.
        eventsRepository.api.syncEvent(eventDetailRoute.id)
    }.onSuccess { synced ->
        // Any state other than Loaded is written back unchanged.
        uiState.value = (uiState.value as? EventDetailState.Loaded)
            ?.let { EventDetailState.Loaded(synced) }
            ?: uiState.value
        // Schedule the live-event sync worker.
        LiveEventScheduler.scheduleLiveEventSync(context)
    }
}

/** Fetch the library-addition usage. */
internal suspend fun EventDetailViewModel.loadLibraryUsage() {
    runCatching { subscriptionRepository.api.getLibraryAdditionUsage() }
        .onSuccess { pendingRecording.value = it }
}

/**
 * Load the event detail and replace `uiState.value` with the result. On
 * failure produces [EventDetailState.Error].
 */
internal suspend fun EventDetailViewModel.fetchEventDetails() {
    runCatching { eventsRepository.api.getEvent(eventDetailRoute.id) }
        .onSuccess { dto ->
            uiState.value = EventDetailState.Loaded(dto)

            // Pre-pick a random recording candidate per work.
            val candidatesMap = mutableMapOf<String, List<ScoredRecording>>()
            val indexMap = mutableMapOf<String, Int>()
            dto.works.orEmpty().forEach { work ->
                val mbid = work.workMbid ?: return@forEach
                val list = work.recordingCandidates.orEmpty()
                // Works without an MBID or with no candidates get no entry, so every stored index
                // points into a non-empty list; random() would throw on an empty range.
                if (list.isNotEmpty()) {
                    candidatesMap[mbid] = list
                    indexMap[mbid] = list.indices.random()
                }
            }
            candidatesByWork.value = candidatesMap
            selectedIndexByWork.value = indexMap

            // Podcast episodes are only worth fetching if the event advertises them.
            if (dto.hasPodcastEpisodes != false) {
                viewModelScope.launch { loadPodcastEpisodes() }
            }
            analytics.trackEvent(
                "view_event",
                AnalyticsEvent.Interaction,
                mapOf("event_id" to dto.eventId),
            )
            viewModelScope.launch { loadLibraryUsage() }
        }
        .onFailure { err ->
            uiState.value = EventDetailState.Error(err.message ?: "Unknown error")
        }
}

/**
 * Non-critical. Fetches all episodes then filters locally by the user's
 * language theme flags.
 */
internal suspend fun EventDetailViewModel.loadPodcastEpisodes() {
    runCatching {
        eventsRepository.fetchPodcastEpisodes(eventDetailRoute.id)
    }.onSuccess { episodes ->
        // Filter by channel type based on user's language selection.
        // Channel resolution:
        //   1. podcastChannelName (a name containing "Sticky Notes" becomes Sticky Notes（英文）)
        //   2. 丹调 in description → 丹调
        //   3. "Sticky Notes" in description → Sticky Notes（英文）
        //   4. 培养皿 in description → 培养皿
        //   5. Fallback → 响声播客
        val themes = userPreferences.upstream.first().categories
        // Checks run in order, so a description that mentions both 丹调 and Sticky Notes resolves to
        // 丹调 and counts as "zh". A non-null channel name skips the description checks entirely.
        selectionState.value = episodes.filter { ep ->
            val channelName = ep.podcastChannelName?.let { name ->
                if (name.contains("Sticky Notes")) "Sticky Notes（英文）" else name
            } ?: when {
                ep.description?.contains("丹调") == true -> "丹调"
                ep.description?.contains("Sticky Notes") == true -> "Sticky Notes（英文）"
                ep.description?.contains("培养皿") == true -> "培养皿"
                else -> "响声播客"
            }
            // Sticky Notes（英文） channel → "en" theme; everything else → "zh"
            val channelType = if (channelName == "Sticky Notes（英文）") "en" else "zh"
            // Themes are read once per load; an episode is kept only if its "en" or "zh" type is
            // active at that moment.
            channelType in themes
        }
    }
}

/**
 * Sends a user-triggered report on an event with the "user_report"
 * category, then logs an analytics event and shows a toast.
 */
internal suspend fun EventDetailViewModel.submitReport() {
    val eventId = eventDetailRoute.id
    val result = runCatching {
        eventsRepository.api.reportEvent(
            eventId = eventId,
            body = EventReportRequest("user_report", null),
        )
    }
    // Success and failure are exclusive, so exactly one toast is shown, and analytics is logged
    // only on success.
    if (result.isSuccess) {
        analytics.trackEvent(
            "report_event",
            AnalyticsEvent.Interaction,
            mapOf("event_id" to eventId, "category" to "user_report"),
        )
        // Toast confirmation.
        errorBus.show("Report received — thank you")
    }
    if (result.isFailure) {
        errorBus.show("Couldn't submit your report — try again")
    }
}

/**
 * The launch block the compiled screens hand to `launch` for these functions, by [selector]:
 * 0 refreshLiveEvent, 1 loadLibraryUsage, 2 fetchEventDetails, 3 loadPodcastEpisodes,
 * anything else submitReport (the order of this file; loadEvent's block was selector 2).
 * [continuation] is the R8 group's unused completion slot.
 */
internal class EventDetailCoroutine(
    private val viewModel: EventDetailViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
    private val selector: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        when (selector) {
            0 -> viewModel.refreshLiveEvent()
            1 -> viewModel.loadLibraryUsage()
            2 -> viewModel.fetchEventDetails()
            3 -> viewModel.loadPodcastEpisodes()
            else -> viewModel.submitReport()
        }
    }
}
