package app.curated

import app.repository.SelectedChronicle
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.PodcastEpisodeDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.data.dto.WorkInfoResponse

/**
 * Success state — work detail loaded successfully with all sections.
 *
 * @property info Work metadata
 * @property recordings Recordings of the work (official and user-submitted)
 * @property totalRecordings Total count of recordings available
 * @property events Events for the work
 * @property totalEventCount Total count of events
 * @property programNote Program note for the work
 * @property programNoteLang Language of [programNote]
 * @property podcastEpisodes Podcast episodes about this work (empty when none)
 * @property chronicle Selected chronicle entries for this work
 * @property isFavorited Whether the work is favorited
 * @property favoriteUuid UUID of the favorite relationship
 * @property liveStatus Live status of the work
 * @property isLoadingRecordings True if recordings section is currently loading
 * @property recordingsError Error message from recordings fetch, if any
 * @property isLoadingEvents True if events section is currently loading
 * @property eventsError Error message from events fetch, if any
 * @property isOffline True if the content was loaded while offline
 */
data class WorkDetailContent(
    val workMbid: String,
    val info: WorkInfoResponse? = null,
    val recordings: List<RecordingCandidateDto> = emptyList(),
    val totalRecordings: Int = 0,
    val events: List<EventDto> = emptyList(),
    val totalEventCount: Int = 0,
    val programNote: String? = null,
    val programNoteLang: String? = null,
    val podcastEpisodes: List<PodcastEpisodeDto> = emptyList(),
    val chronicle: SelectedChronicle? = null,
    val isFavorited: Boolean = false,
    val favoriteUuid: String? = null,
    val liveStatus: LiveStatus = NoLiveEvent,
    val isLoadingRecordings: Boolean = false,
    val recordingsError: String? = null,
    val isLoadingEvents: Boolean = false,
    val eventsError: String? = null,
    val isOffline: Boolean = false
) : WorkDetailState() {
    /**
     * Get official recordings (non-userSubmitted).
     */
    val officialRecordings: List<RecordingCandidateDto>
        get() = recordings.filter { !it.is_user_submitted }

    /**
     * Get user-submitted recordings (community contributions).
     */
    val userSubmittedRecordings: List<RecordingCandidateDto>
        get() = recordings.filter { it.is_user_submitted }

    /**
     * Prints this state as "Content(...)" rather than under the class name. Every constructor
     * property has to be listed here by hand, and one left out will not show in logs or test
     * output. The derived officialRecordings and userSubmittedRecordings are not printed.
     */
    override fun toString(): String =
        "Content(workMbid=$workMbid, info=$info, recordings=$recordings, totalRecordings=$totalRecordings, " +
            "events=$events, totalEventCount=$totalEventCount, programNote=$programNote, " +
            "programNoteLang=$programNoteLang, podcastEpisodes=$podcastEpisodes, chronicle=$chronicle, " +
            "isFavorited=$isFavorited, favoriteUuid=$favoriteUuid, liveStatus=$liveStatus, " +
            "isLoadingRecordings=$isLoadingRecordings, recordingsError=$recordingsError, " +
            "isLoadingEvents=$isLoadingEvents, eventsError=$eventsError, isOffline=$isOffline)"
}
