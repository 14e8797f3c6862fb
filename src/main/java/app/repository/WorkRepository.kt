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

    /**
     * The program note for [workMbid]. Empty when there is none.
     */
    suspend fun loadProgramNote(workMbid: String): String =
        api.getProgramNote(workMbid).program_note
            .orEmpty()
}
