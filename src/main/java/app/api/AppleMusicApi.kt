package app.api

import com.ixrolin.xiang.data.dto.AppleMusicAlbumsResponse
import com.ixrolin.xiang.data.dto.AppleMusicCatalogAlbumResponse
import com.ixrolin.xiang.data.dto.AppleMusicPlaylistsResponse
import com.ixrolin.xiang.data.dto.AppleMusicSearchResponse
import com.ixrolin.xiang.data.dto.CatalogSongResponse
import com.ixrolin.xiang.data.dto.StorefrontResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the Apple Music web API catalogue (`/v1/catalog/...`) and the user's
 * storefront (`/v1/me/storefront`). The developer token and the user token are added by the
 * client that serves this interface.
 */
interface AppleMusicApi {

    @GET("/v1/me/storefront")
    suspend fun userStorefront(): StorefrontResponse

    /** One song in the language [l] (a BCP-47 tag); a null tag uses the storefront default. */
    @GET("/v1/catalog/{storefront}/songs/{id}")
    suspend fun catalogSong(
        @Path("storefront") storefront: String,
        @Path("id") id: String,
        @Query("l") l: String?,
    ): CatalogSongResponse

    /** Albums by comma-joined UPCs. */
    @GET("/v1/catalog/{storefront}/albums")
    suspend fun albumsByUpc(
        @Path("storefront") storefront: String,
        @Query("filter[upc]") upcs: String,
    ): AppleMusicAlbumsResponse

    /** Albums by comma-joined catalogue ids. */
    @GET("/v1/catalog/{storefront}/albums")
    suspend fun albumsByIds(
        @Path("storefront") storefront: String,
        @Query("ids") ids: String,
    ): AppleMusicAlbumsResponse

    @GET("/v1/catalog/{storefront}/albums/{id}")
    suspend fun getCatalogAlbum(
        @Path("storefront") storefront: String,
        @Path("id") id: String,
        @Query("include") include: String?,
    ): AppleMusicCatalogAlbumResponse

    @GET("/v1/catalog/{storefront}/search")
    suspend fun searchAlbums(
        @Path("storefront") storefront: String,
        @Query("term") term: String,
        @Query("types") types: String,
        @Query("limit") limit: Int,
    ): AppleMusicSearchResponse

    /** Playlists by comma-joined catalogue ids. */
    @GET("/v1/catalog/{storefront}/playlists")
    suspend fun getPlaylists(
        @Path("storefront") storefront: String,
        @Query("ids") ids: String,
    ): AppleMusicPlaylistsResponse
}
