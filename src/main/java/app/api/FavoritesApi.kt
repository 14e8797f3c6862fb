/*
 * Declares the suspend Retrofit calls for the user's favourite works, composers and performers,
 * plus a check, a removal by performer fields and name resolution. Several methods send identical
 * requests under different names: two list reads share one GET, three composer methods share one
 * POST, and three deletes share the same favorite_id DELETE. Calls that return a body throw on a
 * non-2xx status. The deletes return Response<Unit>, so a failed status comes back to the caller,
 * who must check isSuccessful. The favorite_id path values come from ids the caller already holds;
 * the calls share no state.
 */
package app.api

import com.ixrolin.xiang.data.dto.FavoriteCheckResponse
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import com.ixrolin.xiang.data.dto.FavoriteCreateResponse
import com.ixrolin.xiang.data.dto.FavoritePerformerCreateRequest
import com.ixrolin.xiang.data.dto.FavoriteResolveRequest
import com.ixrolin.xiang.data.dto.FavoriteResolveResponse
import com.ixrolin.xiang.data.dto.FavoriteWorkCreateRequest
import com.ixrolin.xiang.data.dto.FavoritesListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit interface for the signed-in user's favourite works, composers and performers. */
interface FavoritesApi {

    /**
     * Returns the full list in one response; no paging parameters.
     */
    @GET("/api/v1/user/favorites")
    suspend fun getFavorites(): FavoritesListResponse

    /**
     * Identical request to getFavorites.
     */
    @GET("/api/v1/user/favorites")
    suspend fun getMyFavorites(): FavoritesListResponse

    /** Which of the given work / composer / performer is a favourite; null ids are left out. */
    @GET("/api/v1/user/favorites/check")
    suspend fun checkFavorite(
        @Query("work_mbid") workMbid: String?,
        @Query("composer_mbid") composerMbid: String?,
        @Query("performer_mbid") performerMbid: String?,
        @Query("performer_mbids") performerMbids: String?,
    ): FavoriteCheckResponse

    /**
     * The created favourite comes back in the body.
     */
    @POST("/api/v1/user/favorites/works")
    suspend fun createFavoriteWork(@Body body: FavoriteWorkCreateRequest): FavoriteCreateResponse

    /**
     * Response<Unit>: a failed status is returned, not thrown.
     */
    @DELETE("/api/v1/user/favorites/works/{favorite_id}")
    suspend fun deleteFavoriteWork(@Path("favorite_id") favoriteId: String): Response<Unit>

    /**
     * POSTs a composer favourite; the body type is shared with the next two methods.
     */
    @POST("/api/v1/user/favorites/composers")
    suspend fun createFavoriteComposer(@Body body: FavoriteComposerCreateRequest): FavoriteCreateResponse

    /**
     * Same route and body as createFavoriteComposer, so it sends the same request.
     */
    @POST("/api/v1/user/favorites/composers")
    suspend fun addFavoriteComposer(@Body body: FavoriteComposerCreateRequest): FavoriteCreateResponse

    /**
     * Also the same POST as createFavoriteComposer; nothing here removes a favourite.
     */
    @POST("/api/v1/user/favorites/composers")
    suspend fun toggleFavorite(@Body body: FavoriteComposerCreateRequest): FavoriteCreateResponse

    /**
     * Uses its own performer body type; the response type matches the other creates.
     */
    @POST("/api/v1/user/favorites/performers")
    suspend fun addFavoritePerformer(@Body body: FavoritePerformerCreateRequest): FavoriteCreateResponse

    /**
     * Deletes by favourite id, unlike removeFavoritePerformer, which deletes by performer id and
     * type.
     */
    @DELETE("/api/v1/user/favorites/performers/{favorite_id}")
    suspend fun deleteFavoritePerformer(@Path("favorite_id") favoriteId: String): Response<Unit>

    /** Removes a performer favourite by performer id and type, optionally narrowed by names. */
    @DELETE("/api/v1/user/favorites/performers")
    suspend fun removeFavoritePerformer(
        @Query("performer_id") performerId: String,
        @Query("performer_type") performerType: String,
        @Query("name_zh") nameZh: String?,
        @Query("name_en") nameEn: String?,
    ): Response<Unit>

    /** Deletes any favourite by its id. */
    @DELETE("/api/v1/user/favorites/{favorite_id}")
    suspend fun deleteFavorite(@Path("favorite_id") favoriteId: String): Response<Unit>

    /**
     * Identical request to deleteFavorite.
     */
    @DELETE("/api/v1/user/favorites/{favorite_id}")
    suspend fun deleteFavoriteById(@Path("favorite_id") favoriteId: String): Response<Unit>

    /**
     * Identical request to deleteFavorite and deleteFavoriteById.
     */
    @DELETE("/api/v1/user/favorites/{favorite_id}")
    suspend fun deleteFavoriteRecord(@Path("favorite_id") favoriteId: String): Response<Unit>

    /** Resolves free-text work / composer / performer names to canonical ids. */
    @POST("/api/v1/favorites/resolve")
    suspend fun resolveFavorite(@Body body: FavoriteResolveRequest): FavoriteResolveResponse
}
