package app.api

import com.ixrolin.xiang.data.dto.ArtistAliasResponse
import com.ixrolin.xiang.data.dto.CategorizedSearchResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Retrofit interface for the backend's catalogue search and artist-alias lookup. */
interface CatalogApi {

    /** Categorised search; [scoped] restricts events to the user's cities. */
    @GET("/api/v1/search")
    suspend fun search(
        @Query("q") query: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("scoped") scoped: Boolean,
    ): CategorizedSearchResponse

    /** Maps a CJK artist name to its English alias. */
    @GET("/api/v1/search/artist-alias")
    suspend fun findArtistAlias(@Query("q") query: String): ArtistAliasResponse
}
