package app.api

import com.ixrolin.xiang.data.dto.AppleMusicCatalogAlbumResponse
import com.ixrolin.xiang.data.dto.LibraryAlbumsResponse
import com.ixrolin.xiang.data.dto.LibraryPlaylistCreationRequest
import com.ixrolin.xiang.data.dto.LibraryPlaylistsResponse
import com.ixrolin.xiang.data.dto.LibrarySearchResponse
import com.ixrolin.xiang.data.dto.LibraryTracksResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the signed-in user's Apple Music library (`/v1/me/library/...`), plus the
 * catalogue album read that asks for the album's library relationship.
 */
interface LibraryApi {

    /** Adds catalogue items by id; null kinds are left out. Only the status matters. */
    @POST("/v1/me/library")
    suspend fun addToLibrary(
        @Query("ids[albums]") albumIds: String?,
        @Query("ids[songs]") songIds: String?,
        @Query("ids[playlists]") playlistIds: String?,
    ): Response<Unit>

    @POST("/v1/me/library/playlists")
    suspend fun createPlaylist(@Body body: LibraryPlaylistCreationRequest): Response<LibraryPlaylistsResponse>

    @GET("/v1/me/library/playlists/{id}/tracks")
    suspend fun getTracks(
        @Path("id") playlistId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): LibraryTracksResponse

    @GET("/v1/me/library/albums")
    suspend fun getAlbums(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort") sort: String?,
        @Query("include") include: String?,
    ): LibraryAlbumsResponse

    @GET("/v1/me/library/playlists")
    suspend fun getPlaylists(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort") sort: String?,
    ): LibraryPlaylistsResponse

    @GET("/v1/me/library/playlists/{id}")
    suspend fun getPlaylist(@Path("id") id: String): LibraryPlaylistsResponse

    @GET("/v1/me/library/search")
    suspend fun search(
        @Query("term") term: String,
        @Query("types") types: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): LibrarySearchResponse

    /** Catalogue album with its library relationship, read with the given user token. */
    @GET("/v1/catalog/{storefront}/albums/{id}")
    suspend fun getCatalogAlbum(
        @Path("storefront") storefront: String,
        @Path("id") id: String,
        @Header("Music-User-Token") userToken: String,
        @Query("relate") relate: String?,
    ): AppleMusicCatalogAlbumResponse

    /** Catalogue album with tracks and its library relationship, for the user's storefront. */
    @GET("/v1/catalog/{storefront}/albums/{id}")
    suspend fun getLibraryAlbum(
        @Path("storefront") storefront: String,
        @Path("id") id: String,
        @Header("Music-User-Storefront") userStorefront: String,
        @Query("include") include: String?,
    ): AppleMusicCatalogAlbumResponse
}
