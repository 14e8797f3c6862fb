package app.repository

import app.api.WorkApi

/**
 * On-demand loaders for Work detail data.
 * [loadEventCounts] returns an empty result for an empty list without calling the API.
 *
 * Injects [WorkApi].
 */
class WorkRepository(val api: WorkApi) {

    /** Similar-works suggestions for [workMbid], up to [limit]. */
    suspend fun loadSuggestions(limit: Int, workMbid: String?) =
        api.getWorkSuggestions(limit, workMbid).works

    /**
     * Upcoming-event counts for [mbids].
     * Empty when [mbids] is empty.
     */
    suspend fun loadEventCounts(mbids: List<String>): Map<String, Int> =
        if (mbids.isEmpty())
            /**
             * Returns before any request, so an empty list never reaches the API as an empty
             * comma-joined id string and no call is spent on it.
             */
            emptyMap()
        else
            api.getWorkEventCounts(mbids.joinToString(","))
                .counts

    /** The work's info, as the work-detail view model reads it. */
    suspend fun getWorkInfo(workMbid: String) = api.getWorkInfo(workMbid)

    /** The work's recording candidates (v2 route, the server's limit and storefront). */
    suspend fun getRecordings(workMbid: String) = api.getWorkRecordings(workMbid, null).recordings

    /** The work's podcast episodes, as the work-detail view model reads them. */
    suspend fun getEpisodes(workMbid: String) = api.getWorkPodcastEpisodes(workMbid).episodes

    /** The work's first 20 events, the page WorkApiFetch reads. */
    suspend fun getEvents(workMbid: String) = api.getWorkEvents(workMbid, limit = 20, offset = 0).events

    /**
     * The program note for [workMbid]. Empty when there is none.
     */
    suspend fun loadProgramNote(workMbid: String): String =
        api.getProgramNote(workMbid).program_note
            .orEmpty()
}
