package app.api

import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.HomeFeedResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Retrofit interface for the Discover feed: home feed, upcoming events, curated programmes. */
interface FeedApi {

    /** A null city uses the user's stored city. */
    @GET("/api/v1/feed/home")
    suspend fun fetchFeed(@Query("city") city: String?): HomeFeedResponse

    @GET("/api/v1/feed/upcoming-events")
    suspend fun fetchUpcomingEvents(@Query("limit") limit: Int): List<EventDto>

    /** A null duration group returns every column. */
    @GET("/api/v1/feed/curated-programs")
    suspend fun fetchCurated(@Query("duration_group") durationGroup: String?): CuratedProgramsListResponse
}
