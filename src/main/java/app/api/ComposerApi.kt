/*
 * Declares suspend Retrofit reads for one composer, keyed by the composer_mbid path value:
 * profile, recommended recordings, works, an explore lens, new releases and event attendance, plus
 * a parameterless curated list. The calls share no state and need no order. Each returns its body
 * type directly rather than a Response, so a non-2xx status is thrown to the caller.
 */
package app.api

import com.ixrolin.xiang.data.dto.ComposerEventAttendanceResponse
import com.ixrolin.xiang.data.dto.ComposerExploreResponse
import com.ixrolin.xiang.data.dto.ComposerNewReleasesResponse
import com.ixrolin.xiang.data.dto.ComposerProfileDto
import com.ixrolin.xiang.data.dto.ComposerRecommendedRecordingsResponse
import com.ixrolin.xiang.data.dto.ComposerWorksResponse
import com.ixrolin.xiang.data.dto.CuratedComposersResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit interface for composer detail reads (`/api/v1/composers/...`). */
interface ComposerApi {

    /**
     * The id is sent as one encoded path segment.
     */
    @GET("/api/v1/composers/{composer_mbid}")
    suspend fun getComposerProfile(@Path("composer_mbid") composerMbid: String): ComposerProfileDto

    /** A null storefront lets the server use the X-Storefront header. */
    @GET("/api/v1/composers/{composer_mbid}/recommended-recordings")
    suspend fun getComposerRecommendedRecordings(
        @Path("composer_mbid") composerMbid: String,
        @Query("storefront") storefront: String?,
    ): ComposerRecommendedRecordingsResponse

    /**
     * A null workType leaves work_type out of the query.
     */
    @GET("/api/v1/composers/{composer_mbid}/works")
    suspend fun getComposerWorks(
        @Path("composer_mbid") composerMbid: String,
        @Query("work_type") workType: String?,
    ): ComposerWorksResponse

    /**
     * The lens is non-null, so it is always sent.
     */
    @GET("/api/v1/composers/{composer_mbid}/explore")
    suspend fun getComposerExplore(
        @Path("composer_mbid") composerMbid: String,
        @Query("lens") lens: String,
    ): ComposerExploreResponse

    /**
     * Like the recommended recordings, a null storefront is left out of the query.
     */
    @GET("/api/v1/composers/{composer_mbid}/new-releases")
    suspend fun getComposerNewReleases(
        @Path("composer_mbid") composerMbid: String,
        @Query("storefront") storefront: String?,
    ): ComposerNewReleasesResponse

    /**
     * Takes only the composer id; no paging parameters.
     */
    @GET("/api/v1/composers/{composer_mbid}/attendance")
    suspend fun getComposerAttendance(@Path("composer_mbid") composerMbid: String): ComposerEventAttendanceResponse

    /**
     * Takes no arguments; the curated segment is fixed in the path.
     */
    @GET("/api/v1/composers/curated")
    suspend fun getCuratedComposers(): CuratedComposersResponse
}
