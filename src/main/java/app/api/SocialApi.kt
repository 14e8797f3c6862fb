/*
 * Declares the Retrofit calls for the social graph and feed. Each suspend function is one HTTP
 * request whose JSON maps to the named DTO, and any of them that returns a DTO throws on a non-2xx
 * status. Routes under `/users/{handle}` act on the user named by the handle, while `/user/me` and
 * `/user/social` routes act on the signed-in user. Follower, following and block lists page by
 * limit and offset; the feed, timelines and likers page by limit and an opaque cursor.
 */
package app.api;

import com.ixrolin.xiang.data.dto.TimelineResponse
import com.ixrolin.xiang.data.dto.ActivityCommentPatchDto
import com.ixrolin.xiang.data.dto.ActivityLikeActionResponseDto
import com.ixrolin.xiang.data.dto.ActivityLikersResponseDto
import com.ixrolin.xiang.data.dto.ActivityVisibilityPatchDto
import com.ixrolin.xiang.data.dto.ActivityVisibilityTierPatchDto
import com.ixrolin.xiang.data.dto.BadgesResponse
import com.ixrolin.xiang.data.dto.BlockActionResponseDto
import com.ixrolin.xiang.data.dto.BlockListResponseDto
import com.ixrolin.xiang.data.dto.FavoritesListResponse
import com.ixrolin.xiang.data.dto.FeedEntryDto
import com.ixrolin.xiang.data.dto.FeedResponseDto
import com.ixrolin.xiang.data.dto.FollowActionResponseDto
import com.ixrolin.xiang.data.dto.FollowListResponseDto
import com.ixrolin.xiang.data.dto.FollowSuggestionsResponseDto
import com.ixrolin.xiang.data.dto.SocialBadgeStateResponseDto
import com.ixrolin.xiang.data.dto.UserProfileEventsResponse
import com.ixrolin.xiang.data.dto.UserPublicCardDto

import kotlin.Unit

import retrofit2.Response


import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for social-graph and feed endpoints.
 *
 * Covers: follow/unfollow, block/unblock, activity delete/visibility/comment,
 * the following feed and per-user timeline, favorites, per-user badges and
 * events, likes, and the follow-suggestion and user-search helpers.
 */
interface SocialApi {

    // ------- Follow / block (per-user, path-param) --------------------------

    @POST("/api/v1/users/{handle}/follow")
    suspend fun followUser(@Path("handle") handle: String): FollowActionResponseDto

    /**
     * Same path as followUser; only the HTTP method chooses between follow and unfollow, and both
     * answer with the same action DTO.
     */
    @DELETE("/api/v1/users/{handle}/follow")
    suspend fun unfollowUser(@Path("handle") handle: String): FollowActionResponseDto

    /**
     * Offset paging: offset counts the items to skip, so limit 20 with offset 40 asks for the
     * third page of 20.
     */
    @GET("/api/v1/users/{handle}/followers")
    suspend fun getUserFollowers(
            @Path("handle") handle: String,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): FollowListResponseDto

    /**
     * Same paging and response type as getUserFollowers, but over the accounts the handle follows.
     */
    @GET("/api/v1/users/{handle}/following")
    suspend fun getUserFollowing(
            @Path("handle") handle: String,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): FollowListResponseDto

    /**
     * Block and unblock share one path and differ only by method, as follow and unfollow do.
     */
    @POST("/api/v1/users/{handle}/block")
    suspend fun blockUser(@Path("handle") handle: String): BlockActionResponseDto

    @DELETE("/api/v1/users/{handle}/block")
    suspend fun unblockUser(@Path("handle") handle: String): BlockActionResponseDto

    /**
     * Reads the signed-in user's own block list through `/user/me`, so it takes no handle.
     */
    @GET("/api/v1/user/me/blocked")
    suspend fun getBlockedUsers(
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): BlockListResponseDto

    // ------- Feed + activity --------------------------------------------------

    @GET("/api/v1/user/me/following/feed")
    suspend fun getFollowingFeed(
            @Query("limit") limit: Int,
            @Query("cursor") cursor: String?
    ): FeedResponseDto

    /**
     * Returns the raw Response, so a non-2xx status is not thrown and the caller must check
     * isSuccessful before treating the activity as deleted.
     */
    @DELETE("/api/v1/activities/{activity_id}")
    suspend fun deleteActivity(@Path("activity_id") activityId: String): Response<Unit>

    /**
     * Sends the same PATCH to the same path as updateActivityVisibilityTier; the two differ only
     * in the body type, so the fields that body DTO serialises decide what the server changes.
     */
    @PATCH("/api/v1/activities/{activity_id}/visibility")
    suspend fun updateActivityVisibility(
            @Path("activity_id") activityId: String,
            @Body body: ActivityVisibilityPatchDto
    ): FeedEntryDto

    /** Updates the visibility tier of an existing activity. */
    @PATCH("/api/v1/activities/{activity_id}/visibility")
    suspend fun updateActivityVisibilityTier(
            @Path("activity_id") activityId: String,
            @Body body: ActivityVisibilityTierPatchDto
    ): FeedEntryDto

    /**
     * PUT sets the whole comment, and the server answers with the updated feed entry.
     */
    @PUT("/api/v1/activities/{activity_id}/comment")
    suspend fun updateActivityComment(
            @Path("activity_id") activityId: String,
            @Body body: ActivityCommentPatchDto
    ): FeedEntryDto

    /**
     * Removes the comment; the response is again the entry as it stands afterwards.
     */
    @DELETE("/api/v1/activities/{activity_id}/comment")
    suspend fun deleteActivityComment(@Path("activity_id") activityId: String): FeedEntryDto

    // ------- Favorites -------------------------------------------------------

    @GET("/api/v1/users/{handle}/favorites")
    suspend fun getUserFavorites(@Path("handle") handle: String): FavoritesListResponse

    // ------- Per-user timeline + badges + events -----------------------------

    @GET("/api/v1/users/{handle}/timeline")
    suspend fun getUserTimeline(
            @Path("handle") handle: String,
            @Query("limit") limit: Int,
            @Query("cursor") cursor: String?
    ): FeedResponseDto

    /**
     * Badges are read per handle; getSocialBadgeState below is a separate route for the signed-in
     * user.
     */
    @GET("/api/v1/users/{handle}/badges")
    suspend fun getUserBadges(@Path("handle") handle: String): BadgesResponse

    /**
     * Fetches another user's upcoming and past events.
     * Each slice has its own limit and offset.
     */
    @GET("/api/v1/users/{handle}/events")
    suspend fun getUserProfileEvents(
            @Path("handle") handle: String,
            @Query("upcoming_limit") upcomingLimit: Int,
            @Query("upcoming_offset") upcomingOffset: Int,
            @Query("past_limit") pastLimit: Int,
            @Query("past_offset") pastOffset: Int
    ): UserProfileEventsResponse

    // ------- Discovery: likes, follow suggestions, badge state, search -------

    @POST("/api/v1/activities/{activity_id}/like")
    suspend fun likeActivity(
            @Path("activity_id") activityId: String
    ): ActivityLikeActionResponseDto

    /**
     * Unlike reuses the like path with DELETE and gets the same action response.
     */
    @DELETE("/api/v1/activities/{activity_id}/like")
    suspend fun unlikeActivity(
            @Path("activity_id") activityId: String
    ): ActivityLikeActionResponseDto

    /**
     * Cursor paging: a null cursor is left out of the query by Retrofit, which asks for the first
     * page.
     */
    @GET("/api/v1/activities/{activity_id}/likers")
    suspend fun getActivityLikers(
            @Path("activity_id") activityId: String,
            @Query("limit") limit: Int,
            @Query("cursor") cursor: String?
    ): ActivityLikersResponseDto

    /**
     * Suggestions for the signed-in user; searchUsers decodes into this same response type.
     */
    @GET("/api/v1/user/social/follow-suggestions")
    suspend fun getFollowSuggestions(
            @Query("limit") limit: Int
    ): FollowSuggestionsResponseDto

    @GET("/api/v1/user/social/badge-state")
    suspend fun getSocialBadgeState(): SocialBadgeStateResponseDto

    /**
     * A null q is dropped from the query string rather than sent as an empty value.
     */
    @GET("/api/v1/users/search")
    suspend fun searchUsers(
            @Query("q") query: String?,
            @Query("limit") limit: Int
    ): FollowSuggestionsResponseDto

    /**
     * Looks up one public card by handle; the handle goes into the path, where Retrofit
     * percent-encodes it.
     */
    @GET("/api/v1/users/by-handle/{handle}")
    suspend fun getUserByHandle(@Path("handle") handle: String): UserPublicCardDto

    // ------- Names the callers use for the routes above -------------------------------------

    @GET("/api/v1/user/timeline")
    suspend fun getTimeline(@Query("limit") limit: Int, @Query("offset") offset: Int): TimelineResponse
}
