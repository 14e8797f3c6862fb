package app.api;

import com.ixrolin.xiang.data.dto.EventsResponse;
import com.ixrolin.xiang.data.dto.ProgramNoteWrapper;
import com.ixrolin.xiang.data.dto.WorkEventCountsResponse;
import com.ixrolin.xiang.data.dto.WorkInfoResponse;
import com.ixrolin.xiang.data.dto.WorkPodcastEpisodesResponse;
import com.ixrolin.xiang.data.dto.WorkRecordingsResponse;
import com.ixrolin.xiang.data.dto.WorkSuggestionsResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface for work-scoped endpoints.
 *
 * Reads under `/works/{work_mbid}/...` plus related aggregates: program
 * notes, work info, podcast episodes, recordings per storefront, events,
 * work suggestions, and batch event counts.
 */
public interface WorkApi {

    /**
     * Retrofit leaves a null seed out of the query. The limit is always sent.
     */
    @GET("/api/v1/works/suggestions")
    Object getWorkSuggestions(
            @Query("limit") int limit,
            @Query("seed") String seed,
            Continuation<? super WorkSuggestionsResponse> cont);

    /**
     * Returns a limited list for one storefront. getWorkRecordingsAll is a separate route and
     * takes no limit.
     */
    @GET("/api/v1/works/{work_mbid}/recordings/v2")
    Object getWorkRecordingsV2(
            @Path("work_mbid") String workMbid,
            @Query("storefront") String storefront,
            @Query("limit") int limit,
            Continuation<? super WorkRecordingsResponse> cont
    );

    /**
     * Takes no limit, so the reply size is set by the server.
     */
    @GET("/api/v1/works/{work_mbid}/recordings/all")
    Object getWorkRecordingsAll(
            @Path("work_mbid") String workMbid,
            @Query("storefront") String storefront,
            Continuation<? super WorkRecordingsResponse> cont
    );

    /** Batch event counts for several works. */
    @GET("/api/v1/works/event-counts")
    Object getWorkEventCounts(
            @Query("work_mbids") String workMbids,
            Continuation<? super WorkEventCountsResponse> cont
    );

    /**
     * Paged by offset. Limit and offset are always sent.
     */
    @GET("/api/v1/works/{work_mbid}/events")
    Object getWorkEvents(
            @Path("work_mbid") String workMbid,
            @Query("limit") int limit,
            @Query("offset") int offset,
            Continuation<? super EventsResponse> cont
    );

    /**
     * This read and the two below it take only the work id in the path and no query parameters.
     */
    @GET("/api/v1/works/{work_mbid}/program-note")
    Object getProgramNote(
            @Path("work_mbid") String workMbid,
            Continuation<? super ProgramNoteWrapper> cont
    );

    @GET("/api/v1/works/{work_mbid}/podcast-episodes")
    Object getWorkPodcastEpisodes(
            @Path("work_mbid") String workMbid,
            Continuation<? super WorkPodcastEpisodesResponse> cont
    );

    @GET("/api/v1/works/{work_mbid}/info")
    Object getWorkInfo(
            @Path("work_mbid") String workMbid,
            Continuation<? super WorkInfoResponse> cont
    );
}
