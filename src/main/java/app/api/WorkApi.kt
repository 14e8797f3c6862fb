package app.api;

import com.ixrolin.xiang.data.dto.EventsResponse
import com.ixrolin.xiang.data.dto.ProgramNoteWrapper
import com.ixrolin.xiang.data.dto.WorkEventCountsResponse
import com.ixrolin.xiang.data.dto.WorkInfoResponse
import com.ixrolin.xiang.data.dto.WorkPodcastEpisodesResponse
import com.ixrolin.xiang.data.dto.WorkRecordingsResponse
import com.ixrolin.xiang.data.dto.WorkSuggestionsResponse


import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for work-scoped endpoints.
 *
 * Reads under `/works/{work_mbid}/...` plus related aggregates: program
 * notes, work info, podcast episodes, recordings per storefront, events,
 * work suggestions, and batch event counts.
 */
interface WorkApi {

    /**
     * Retrofit leaves a null seed out of the query. The limit is always sent.
     */
    @GET("/api/v1/works/suggestions")
    suspend fun getWorkSuggestions(
            @Query("limit") limit: Int,
            @Query("seed") seed: String?
    ): WorkSuggestionsResponse

    /**
     * Returns a limited list for one storefront. getWorkRecordingsAll is a separate route and
     * takes no limit.
     */
    @GET("/api/v1/works/{work_mbid}/recordings/v2")
    suspend fun getWorkRecordingsV2(
            @Path("work_mbid") workMbid: String,
            @Query("storefront") storefront: String?,
            @Query("limit") limit: Int
    ): WorkRecordingsResponse

    /**
     * Takes no limit, so the reply size is set by the server.
     */
    @GET("/api/v1/works/{work_mbid}/recordings/all")
    suspend fun getWorkRecordingsAll(
            @Path("work_mbid") workMbid: String,
            @Query("storefront") storefront: String?
    ): WorkRecordingsResponse

    /** Batch event counts for several works. */
    @GET("/api/v1/works/event-counts")
    suspend fun getWorkEventCounts(
            @Query("work_mbids") workMbids: String?
    ): WorkEventCountsResponse

    /**
     * Paged by offset. Limit and offset are always sent.
     */
    @GET("/api/v1/works/{work_mbid}/events")
    suspend fun getWorkEvents(
            @Path("work_mbid") workMbid: String,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): EventsResponse

    /**
     * This read and the two below it take only the work id in the path and no query parameters.
     */
    @GET("/api/v1/works/{work_mbid}/program-note")
    suspend fun getProgramNote(
            @Path("work_mbid") workMbid: String
    ): ProgramNoteWrapper

    @GET("/api/v1/works/{work_mbid}/podcast-episodes")
    suspend fun getWorkPodcastEpisodes(
            @Path("work_mbid") workMbid: String
    ): WorkPodcastEpisodesResponse

    @GET("/api/v1/works/{work_mbid}/info")
    suspend fun getWorkInfo(
            @Path("work_mbid") workMbid: String
    ): WorkInfoResponse

    // ------- Names the callers use for the routes above -------------------------------------

    /** The v2 recordings route; a null limit lets the server choose. */
    @GET("/api/v1/works/{work_mbid}/recordings/v2")
    suspend fun getWorkRecordings(
            @Path("work_mbid") workMbid: String,
            @Query("storefront") storefront: String?,
            @Query("limit") limit: Int? = null
    ): WorkRecordingsResponse
}
