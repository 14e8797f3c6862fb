/*
 * Declares suspend Retrofit reads for curated performers and, by performer mbid, the detail plus
 * three cursor-paged lists: catalogue albums, recordings and related artists. Every paged call
 * always sends limit, since an Int cannot be left out, while a null cursor is dropped from the
 * query. Non-2xx statuses are thrown.
 */
package app.api

import com.ixrolin.xiang.data.dto.CuratedPerformersResponse
import com.ixrolin.xiang.data.dto.PerformerCatalogueAlbumsPageDto
import com.ixrolin.xiang.data.dto.PerformerDetailResponseDto
import com.ixrolin.xiang.data.dto.PerformerRecordingsPageDto
import com.ixrolin.xiang.data.dto.PerformerRelatedArtistsPageDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit interface for curated performers and the performer detail pages. */
interface CuratedApi {

    /**
     * Takes no arguments and is not paged.
     */
    @GET("/api/v1/performers/curated")
    suspend fun getCuratedPerformers(): CuratedPerformersResponse

    /**
     * One request returns the whole detail DTO.
     */
    @GET("/api/v1/performers/{mbid}")
    suspend fun getPerformerDetail(@Path("mbid") mbid: String): PerformerDetailResponseDto

    /** Paged by cursor; a null cursor starts at the first page. */
    @GET("/api/v1/performers/{mbid}/albums")
    suspend fun getCatalogueAlbums(
        @Path("mbid") mbid: String,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int,
    ): PerformerCatalogueAlbumsPageDto

    /**
     * Same route, parameters and result as getCatalogueAlbums, so both send identical requests.
     */
    @GET("/api/v1/performers/{mbid}/albums")
    suspend fun fetchCatalogueAlbums(
        @Path("mbid") mbid: String,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int,
    ): PerformerCatalogueAlbumsPageDto

    /**
     * Paged like the albums: null cursor starts the list, limit is always sent.
     */
    @GET("/api/v1/performers/{mbid}/recordings")
    suspend fun getRecordings(
        @Path("mbid") mbid: String,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int,
    ): PerformerRecordingsPageDto

    /**
     * Same cursor and limit paging as the other performer lists.
     */
    @GET("/api/v1/performers/{mbid}/related-artists")
    suspend fun getRelatedArtists(
        @Path("mbid") mbid: String,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int,
    ): PerformerRelatedArtistsPageDto
}
