/*
 * Starts seven concurrent requests for a work's detail data within one coroutine scope. Each
 * request is wrapped in runCatching, so a failure becomes null (or an empty list for podcast
 * episodes) instead of cancelling its siblings. The resulting deferreds are bundled into Event,
 * and fetch returns what Event.awaitAll produces.
 */
package app.curated

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Fetches work header data. Each request yields null on failure,
 * except the podcast episodes, which fall back to an empty list.
 */
class WorkApiFetch(
    private val viewModel: WorkDetailViewModel,
    private val workMbid: String,
) {
    /**
     * coroutineScope keeps fetch suspended until every async child has finished, so no request
     * outlives the call.
     */
    suspend fun fetch() = coroutineScope {
        Event(
            recordingsDeferred = async {
                runCatching {
                    // The recordings request pins region "cn" and a limit of 12, while the events
                    // request below asks only for the first page of 20 (offset 0).
                    viewModel.worksRepository.api.getWorkRecordingsV2(workMbid, "cn", limit = 12)
                }.getOrNull()
            },
            eventsDeferred = async {
                runCatching {
                    viewModel.worksRepository.api.getWorkEvents(workMbid, limit = 20, offset = 0)
                }.getOrNull()
            },
            infoDeferred = async {
                runCatching {
                    viewModel.worksRepository.api.getWorkInfo(workMbid)
                }.getOrNull()
            },
            programNoteDeferred = async {
                runCatching {
                    viewModel.worksRepository.api.getProgramNote(workMbid)
                }.getOrNull()
            },
            selectedChronicleDeferred = async {
                runCatching {
                    viewModel.chroniclesRepository.findSelectedChronicle(workMbid)
                }.getOrNull()
            },
            podcastEpisodesDeferred = async {
                runCatching {
                    viewModel.worksRepository.api.getWorkPodcastEpisodes(workMbid).episodes
                }.getOrDefault(emptyList())
            },
            favoriteCheckDeferred = async {
                runCatching {
                    viewModel.favoritesRepository.api.checkFavorite(workMbid, null, null, null)
                }.getOrNull()
            },
        ).awaitAll()
    }
}
