package app.api

import com.ixrolin.xiang.data.dto.ComposerResolveResponse
import com.ixrolin.xiang.data.dto.PeopleSearchResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Retrofit interface for composer resolution and people search. */
interface SearchApi {

    /** Resolves a free-text composer name; `found` is false when nothing matches. */
    @GET("/api/v1/search/composer")
    suspend fun searchComposer(@Query("q") name: String): ComposerResolveResponse

    @GET("/api/v1/search/people")
    suspend fun searchPeople(@Query("q") query: String, @Query("limit") limit: Int): PeopleSearchResponse
}
