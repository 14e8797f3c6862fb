package app.curated

import app.repository.SelectedChronicle
import com.ixrolin.xiang.data.dto.EventsResponse
import com.ixrolin.xiang.data.dto.FavoriteCheckResponse
import com.ixrolin.xiang.data.dto.PodcastEpisodeDto
import com.ixrolin.xiang.data.dto.ProgramNoteWrapper
import com.ixrolin.xiang.data.dto.WorkInfoResponse
import com.ixrolin.xiang.data.dto.WorkRecordingsResponse
import kotlinx.coroutines.Deferred

/**
 * WorkApiFetch's seven requests, started together. [awaitAll] returns the bundle once every one has finished, so
 * each deferred then holds its answer (null for a failed request, an empty list for failed episodes).
 */
class Event(
    val recordingsDeferred: Deferred<WorkRecordingsResponse?>,
    val eventsDeferred: Deferred<EventsResponse?>,
    val infoDeferred: Deferred<WorkInfoResponse?>,
    val programNoteDeferred: Deferred<ProgramNoteWrapper?>,
    val selectedChronicleDeferred: Deferred<SelectedChronicle?>,
    val podcastEpisodesDeferred: Deferred<List<PodcastEpisodeDto>>,
    val favoriteCheckDeferred: Deferred<FavoriteCheckResponse?>,
) {
    suspend fun awaitAll(): Event = apply {
        kotlinx.coroutines.awaitAll(
            recordingsDeferred, eventsDeferred, infoDeferred, programNoteDeferred,
            selectedChronicleDeferred, podcastEpisodesDeferred, favoriteCheckDeferred,
        )
    }
}
