package app.api;

import com.ixrolin.xiang.data.dto.BadgesCheckResponse;
import com.ixrolin.xiang.data.dto.BadgesResponse;
import com.ixrolin.xiang.data.dto.DeviceTokenRequest;
import com.ixrolin.xiang.data.dto.FeedbackRequest;
import com.ixrolin.xiang.data.dto.FeedbackResponse;
import com.ixrolin.xiang.data.dto.HandleCheckResponse;
import com.ixrolin.xiang.data.dto.HandleSetRequest;
import com.ixrolin.xiang.data.dto.ListeningStatsResponse;
import com.ixrolin.xiang.data.dto.PinnedMedalKeysRequest;
import com.ixrolin.xiang.data.dto.PinnedMedalKeysResponse;
import com.ixrolin.xiang.data.dto.ProfileUpdateRequest;
import com.ixrolin.xiang.data.dto.TimelineResponse;
import com.ixrolin.xiang.data.dto.UserDto;

import okhttp3.MultipartBody;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit interface for account-as-a-whole endpoints.
 *
 * Covers: profile read/update, avatar upload + delete, handle management
 * (set + availability check), account deletion, feedback submission,
 * device-token registration, timeline, listening-stats, badge-check,
 * and the user's own trophy-case display.
 */
public interface UserApi {

    // ------- Profile + handle --------------------------------------------

    @GET("/api/v1/user/profile")
    Object getProfile(Continuation<? super UserDto> cont);

    /**
     * Returns the full updated user, as setHandle and both avatar calls also do, so the caller can
     * replace its stored profile.
     */
    @PATCH("/api/v1/user/profile")
    Object updateUserProfile(@Body ProfileUpdateRequest body, Continuation<? super UserDto> cont);

    /**
     * A read only. The handle is written only through setHandle, so availability can change
     * between the two calls.
     */
    @GET("/api/v1/user/handle/check")
    Object checkHandleAvailability(@Query("handle") String handle, Continuation<? super HandleCheckResponse> cont);

    @POST("/api/v1/user/handle")
    Object setHandle(@Body HandleSetRequest body, Continuation<? super UserDto> cont);

    // ------- Avatar management ------------------------------------------------------

    @Multipart
    @POST("/api/v1/user/avatar")
    Object uploadAvatar(@Part MultipartBody.Part image, Continuation<? super UserDto> cont);

    /**
     * Sends no body. The response is the user after the avatar is removed.
     */
    @DELETE("/api/v1/user/avatar")
    Object deleteAvatar(Continuation<? super UserDto> cont);

    // ------- Account + notifications -----------------------------------------------

    @DELETE("/api/v1/user/account")
    Object deleteAccount(Continuation<? super Unit> cont);

    /**
     * With a Unit result Retrofit discards the response body. A non-2xx status still throws
     * HttpException in this suspending form.
     */
    @POST("/api/v1/user/device-token")
    Object registerDeviceToken(@Body DeviceTokenRequest body, Continuation<? super Unit> cont);

    @POST("/api/v1/feedback")
    Object submitFeedback(@Body FeedbackRequest body, Continuation<? super FeedbackResponse> cont);

    // ------- Timeline + listening stats -------------------------------------------------------------------

    @GET("/api/v1/user/timeline")
    Object getMyTimeline(
            @Query("limit") int limit,
            @Query("offset") int offset,
            Continuation<? super TimelineResponse> cont
    );

    @GET("/api/v1/user/listening-stats")
    Object getListeningStats(Continuation<? super ListeningStatsResponse> cont);

    // ------- Medals / trophy case -------------------------------------------------------

    @GET("/api/v1/user/badges")
    Object getMyBadges(Continuation<? super BadgesResponse> cont);

    /** Persist which medal keys are pinned on the profile trophy case. */
    @PUT("/api/v1/user/badges/pinned")
    Object updatePinnedMedals(
            @Body PinnedMedalKeysRequest request,
            Continuation<? super PinnedMedalKeysResponse> cont);

    /**
     * A POST with no body, unlike the plain read in getMyBadges.
     */
    @POST("/api/v1/user/badges/check")
    Object checkBadges(Continuation<? super BadgesCheckResponse> cont);
}
