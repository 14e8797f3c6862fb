package app.api;

import com.ixrolin.xiang.data.dto.ActivityCommentPatchDto;
import com.ixrolin.xiang.data.dto.ActivityLikeActionResponseDto;
import com.ixrolin.xiang.data.dto.ActivityLikersResponseDto;
import com.ixrolin.xiang.data.dto.ActivityVisibilityPatchDto;
import com.ixrolin.xiang.data.dto.ActivityVisibilityTierPatchDto;
import com.ixrolin.xiang.data.dto.BadgesResponse;
import com.ixrolin.xiang.data.dto.BlockActionResponseDto;
import com.ixrolin.xiang.data.dto.BlockListResponseDto;
import com.ixrolin.xiang.data.dto.FavoritesListResponse;
import com.ixrolin.xiang.data.dto.FeedEntryDto;
import com.ixrolin.xiang.data.dto.FeedResponseDto;
import com.ixrolin.xiang.data.dto.FollowActionResponseDto;
import com.ixrolin.xiang.data.dto.FollowListResponseDto;
import com.ixrolin.xiang.data.dto.FollowSuggestionsResponseDto;
import com.ixrolin.xiang.data.dto.SocialBadgeStateResponseDto;
import com.ixrolin.xiang.data.dto.UserProfileEventsResponse;
import com.ixrolin.xiang.data.dto.UserPublicCardDto;

import kotlin.Unit;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface for social-graph and feed endpoints.
 *
 * Covers: follow/unfollow, block/unblock, activity delete/visibility/comment,
 * the following feed and per-user timeline, favorites, per-user badges and
 * events, likes, and the follow-suggestion and user-search helpers.
 */
public interface SocialApi {

    // ------- Follow / block (per-user, path-param) --------------------------

    @POST("/api/v1/users/{handle}/follow")
    Object followUser(@Path("handle") String handle, Continuation<? super FollowActionResponseDto> cont);

    /**
     * Same path as followUser. Only the HTTP verb decides whether the follow is created or
     * removed, and both calls return the same response type.
     */
    @DELETE("/api/v1/users/{handle}/follow")
    Object unfollowUser(@Path("handle") String handle, Continuation<? super FollowActionResponseDto> cont);

    /**
     * Paged by offset, unlike the feed and timeline, which page by cursor. Limit and offset are
     * always sent because primitive ints cannot be left out.
     */
    @GET("/api/v1/users/{handle}/followers")
    Object getUserFollowers(
            @Path("handle") String handle,
            @Query("limit") int limit,
            @Query("offset") int offset,
            Continuation<? super FollowListResponseDto> cont
    );

    @GET("/api/v1/users/{handle}/following")
    Object getUserFollowing(
            @Path("handle") String handle,
            @Query("limit") int limit,
            @Query("offset") int offset,
            Continuation<? super FollowListResponseDto> cont
    );

    /**
     * Block and unblock share one path and differ only by verb, the same way follow and unfollow
     * do.
     */
    @POST("/api/v1/users/{handle}/block")
    Object blockUser(@Path("handle") String handle, Continuation<? super BlockActionResponseDto> cont);

    @DELETE("/api/v1/users/{handle}/block")
    Object unblockUser(@Path("handle") String handle, Continuation<? super BlockActionResponseDto> cont);

    /**
     * Acts on the signed-in user, so no handle is passed. This route uses the singular "user"
     * segment, while the per-handle routes use "users".
     */
    @GET("/api/v1/user/me/blocked")
    Object getBlockedUsers(
            @Query("limit") int limit,
            @Query("offset") int offset,
            Continuation<? super BlockListResponseDto> cont
    );

    // ------- Feed + activity --------------------------------------------------

    @GET("/api/v1/user/me/following/feed")
    Object getFollowingFeed(
            @Query("limit") int limit,
            @Query("cursor") String cursor,
            Continuation<? super FeedResponseDto> cont
    );

    /**
     * Wrapped in Response, so a non-2xx status comes back to the caller instead of being thrown.
     * The caller has to check isSuccessful itself.
     */
    @DELETE("/api/v1/activities/{activity_id}")
    Object deleteActivity(@Path("activity_id") String activityId, Continuation<? super Response<Unit>> cont);

    /**
     * Same path and verb as updateActivityVisibilityTier. Only the body type differs, so the JSON
     * sent is all that separates the two requests.
     */
    @PATCH("/api/v1/activities/{activity_id}/visibility")
    Object updateActivityVisibility(
            @Path("activity_id") String activityId,
            @Body ActivityVisibilityPatchDto body,
            Continuation<? super FeedEntryDto> cont
    );

    /** Updates the visibility tier of an existing activity. */
    @PATCH("/api/v1/activities/{activity_id}/visibility")
    Object updateActivityVisibilityTier(
            @Path("activity_id") String activityId,
            @Body ActivityVisibilityTierPatchDto body,
            Continuation<? super FeedEntryDto> cont);

    /**
     * PUT sends the whole comment. The updated feed entry comes back so the caller can replace its
     * copy in place.
     */
    @PUT("/api/v1/activities/{activity_id}/comment")
    Object updateActivityComment(
            @Path("activity_id") String activityId,
            @Body ActivityCommentPatchDto body,
            Continuation<? super FeedEntryDto> cont
    );

    /**
     * Returns the feed entry after the comment is removed, not an empty body.
     */
    @DELETE("/api/v1/activities/{activity_id}/comment")
    Object deleteActivityComment(@Path("activity_id") String activityId, Continuation<? super FeedEntryDto> cont);

    // ------- Favorites -------------------------------------------------------

    @GET("/api/v1/users/{handle}/favorites")
    Object getUserFavorites(@Path("handle") String handle, Continuation<? super FavoritesListResponse> cont);

    // ------- Per-user timeline + badges + events -----------------------------

    @GET("/api/v1/users/{handle}/timeline")
    Object getUserTimeline(
            @Path("handle") String handle,
            @Query("limit") int limit,
            @Query("cursor") String cursor,
            Continuation<? super FeedResponseDto> cont
    );

    /**
     * Uses the same response type as getMyBadges, so one model serves both profiles.
     */
    @GET("/api/v1/users/{handle}/badges")
    Object getUserBadges(@Path("handle") String handle, Continuation<? super BadgesResponse> cont);

    /**
     * Fetches another user's upcoming and past events.
     * Each slice has its own limit and offset.
     */
    @GET("/api/v1/users/{handle}/events")
    Object getUserProfileEvents(
            @Path("handle") String handle,
            @Query("upcoming_limit") int upcomingLimit,
            @Query("upcoming_offset") int upcomingOffset,
            @Query("past_limit") int pastLimit,
            @Query("past_offset") int pastOffset,
            Continuation<? super UserProfileEventsResponse> cont
    );

    // ------- Discovery: likes, follow suggestions, badge state, search -------

    @POST("/api/v1/activities/{activity_id}/like")
    Object likeActivity(
            @Path("activity_id") String activityId,
            Continuation<? super ActivityLikeActionResponseDto> cont);

    /**
     * Same path as likeActivity; only the verb differs.
     */
    @DELETE("/api/v1/activities/{activity_id}/like")
    Object unlikeActivity(
            @Path("activity_id") String activityId,
            Continuation<? super ActivityLikeActionResponseDto> cont);

    /**
     * Paged by cursor. Retrofit drops a null cursor from the query string.
     */
    @GET("/api/v1/activities/{activity_id}/likers")
    Object getActivityLikers(
            @Path("activity_id") String activityId,
            @Query("limit") int limit,
            @Query("cursor") String cursor,
            Continuation<? super ActivityLikersResponseDto> cont);

    @GET("/api/v1/user/social/follow-suggestions")
    Object getFollowSuggestions(
            @Query("limit") int limit,
            Continuation<? super FollowSuggestionsResponseDto> cont);

    @GET("/api/v1/user/social/badge-state")
    Object getSocialBadgeState(Continuation<? super SocialBadgeStateResponseDto> cont);

    /**
     * Results reuse the follow-suggestion response type. Retrofit drops a null query from the URL
     * rather than sending it.
     */
    @GET("/api/v1/users/search")
    Object searchUsers(
            @Query("q") String query,
            @Query("limit") int limit,
            Continuation<? super FollowSuggestionsResponseDto> cont);

    /**
     * Retrofit URL-encodes the handle into one path segment, so a '/' in it cannot reach a
     * different route.
     */
    @GET("/api/v1/users/by-handle/{handle}")
    Object getUserByHandle(@Path("handle") String handle, Continuation<? super UserPublicCardDto> cont);
}
