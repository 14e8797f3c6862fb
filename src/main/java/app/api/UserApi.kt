/*
 * Declares suspend Retrofit calls against the backend's user, feedback and badge routes, each
 * returning the parsed response DTO. The profile-changing calls (profile update, handle set,
 * avatar upload and avatar delete) all answer with the resulting UserDto. Every path starts with a
 * slash, so Retrofit resolves it against the host of the base URL and drops any path the base URL
 * carries. Calls whose declared result is a body type throw Retrofit's HttpException on a non-2xx
 * status instead of returning.
 */
package app.api;

import com.ixrolin.xiang.data.dto.BadgesCheckResponse
import com.ixrolin.xiang.data.dto.BadgesResponse
import com.ixrolin.xiang.data.dto.DeviceTokenRequest
import com.ixrolin.xiang.data.dto.FeedbackRequest
import com.ixrolin.xiang.data.dto.FeedbackResponse
import com.ixrolin.xiang.data.dto.HandleCheckResponse
import com.ixrolin.xiang.data.dto.HandleSetRequest
import com.ixrolin.xiang.data.dto.ListeningStatsResponse
import com.ixrolin.xiang.data.dto.PinnedMedalKeysRequest
import com.ixrolin.xiang.data.dto.PinnedMedalKeysResponse
import com.ixrolin.xiang.data.dto.ProfileUpdateRequest
import com.ixrolin.xiang.data.dto.TimelineResponse
import com.ixrolin.xiang.data.dto.UserDto

import okhttp3.MultipartBody

import kotlin.Unit


import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit interface for account-as-a-whole endpoints.
 *
 * Covers: profile read/update, avatar upload + delete, handle management
 * (set + availability check), account deletion, feedback submission,
 * device-token registration, timeline, listening-stats, badge-check,
 * and the user's own trophy-case display.
 */
interface UserApi {

    // ------- Profile + handle --------------------------------------------

    @GET("/api/v1/user/profile")
    suspend fun getProfile(): UserDto

    /**
     * PATCH sends the ProfileUpdateRequest as the JSON body and returns the profile as the server
     * stores it afterwards.
     */
    @PATCH("/api/v1/user/profile")
    suspend fun updateUserProfile(@Body body: ProfileUpdateRequest): UserDto

    @GET("/api/v1/user/handle/check")
    suspend fun checkHandleAvailability(@Query("handle") handle: String?): HandleCheckResponse

    /**
     * Setting a handle goes through a POST body rather than the query string used by the
     * availability check above.
     */
    @POST("/api/v1/user/handle")
    suspend fun setHandle(@Body body: HandleSetRequest): UserDto

    // ------- Avatar management ------------------------------------------------------

    @Multipart
    @POST("/api/v1/user/avatar")
    suspend fun uploadAvatar(@Part image: MultipartBody.Part): UserDto

    /**
     * Returns the updated UserDto, so the caller receives the profile without its avatar and needs
     * no separate profile fetch.
     */
    @DELETE("/api/v1/user/avatar")
    suspend fun deleteAvatar(): UserDto

    // ------- Account + notifications -----------------------------------------------

    @DELETE("/api/v1/user/account")
    suspend fun deleteAccount(): Unit

    /**
     * A Unit return makes Retrofit discard the response body, and only a failing status surfaces,
     * as a thrown exception.
     */
    @POST("/api/v1/user/device-token")
    suspend fun registerDeviceToken(@Body body: DeviceTokenRequest): Unit

    /**
     * This route sits under /api/v1/feedback, not under /api/v1/user like the rest of this
     * interface.
     */
    @POST("/api/v1/feedback")
    suspend fun submitFeedback(@Body body: FeedbackRequest): FeedbackResponse

    // ------- Timeline + listening stats -------------------------------------------------------------------

    @GET("/api/v1/user/timeline")
    suspend fun getMyTimeline(
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): TimelineResponse

    /**
     * Takes no parameters, so the server decides which listening statistics belong to the
     * signed-in user.
     */
    @GET("/api/v1/user/listening-stats")
    suspend fun getListeningStats(): ListeningStatsResponse

    // ------- Medals / trophy case -------------------------------------------------------

    @GET("/api/v1/user/badges")
    suspend fun getMyBadges(): BadgesResponse

    /** Persist which medal keys are pinned on the profile trophy case. */
    @PUT("/api/v1/user/badges/pinned")
    suspend fun updatePinnedMedals(
            @Body request: PinnedMedalKeysRequest
    ): PinnedMedalKeysResponse

    /**
     * POST with no body; the server evaluates badges and reports the outcome in
     * BadgesCheckResponse.
     */
    @POST("/api/v1/user/badges/check")
    suspend fun checkBadges(): BadgesCheckResponse
}
