package app.api

import com.ixrolin.xiang.data.dto.AttendanceCountsDto
import com.ixrolin.xiang.data.dto.EventAttendanceListResponse
import com.ixrolin.xiang.data.dto.EventAttendanceRequest
import com.ixrolin.xiang.data.dto.EventCitiesResponse
import com.ixrolin.xiang.data.dto.EventCountResponse
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.EventPodcastEpisodesResponse
import com.ixrolin.xiang.data.dto.EventRatingRequest
import com.ixrolin.xiang.data.dto.EventRatingResponse
import com.ixrolin.xiang.data.dto.EventReportRequest
import com.ixrolin.xiang.data.dto.EventsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for concert events, cities, attendance, ratings, reports and hidden events,
 * written from its call sites (EventApiService, the event detail and live-event code).
 */
interface EventsApi {

    @GET("/api/v1/events/cities")
    suspend fun getCities(): EventCitiesResponse

    /** Same route as getCities, under the name the onboarding code calls. */
    @GET("/api/v1/events/cities")
    suspend fun getEventCities(): EventCitiesResponse

    /** Same route again, under the name the calendar's InitialDataLoader calls. */
    @GET("/api/v1/events/cities")
    suspend fun fetchCities(): EventCitiesResponse

    @GET("/api/v1/events")
    suspend fun getEvents(): EventsResponse

    /** Number of events matching the filters; null filters are left out of the query. */
    @GET("/api/v1/events/count")
    suspend fun getEventCount(
        @Query("date") date: String?,
        @Query("city") city: String?,
        @Query("q") keyword: String?,
        @Query("category") category: String?,
        @Query("is_online") isOnline: Boolean?,
    ): EventCountResponse

    @GET("/api/v1/events")
    suspend fun getFilteredEvents(
        @Query("category") categories: List<String>,
        @Query("limit") limit: Int,
        @Query("locale") locale: String?,
        @Query("city") city: String?,
        @Query("is_online") isOnline: Boolean?,
    ): EventsResponse

    /** Paged by offset; `after` limits to events on or after that date; `order` "desc" asks for the past ones, newest first. */
    @GET("/api/v1/events/search")
    suspend fun searchEvents(
        @Query("q") query: String?,
        @Query("city") city: String?,
        @Query("date") date: String?,
        @Query("category") categories: List<String>,
        @Query("subcategory") subcategories: List<String>,
        @Query("free_only") freeOnly: Boolean?,
        @Query("locale") locale: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("after") after: String?,
        @Query("is_online") isOnline: Boolean?,
        @Query("order") order: String? = null,
    ): EventsResponse

    @GET("/api/v1/events/{event_id}")
    suspend fun getEvent(@Path("event_id") eventId: String): EventDto

    /** Asks the server to refresh the event from its source. */
    @POST("/api/v1/events/{event_id}/sync")
    suspend fun syncEvent(@Path("event_id") eventId: String): EventDto

    @PUT("/api/v1/events/{event_id}/attendance")
    suspend fun updateAttendance(
        @Path("event_id") eventId: String,
        @Body body: EventAttendanceRequest,
    ): EventAttendanceListResponse

    @DELETE("/api/v1/events/{event_id}/attendance")
    suspend fun deleteAttendance(@Path("event_id") eventId: String): EventAttendanceListResponse

    @POST("/api/v1/events/{event_id}/rating")
    suspend fun postEventRating(
        @Path("event_id") eventId: String,
        @Body body: EventRatingRequest,
    ): EventRatingResponse

    @POST("/api/v1/events/{event_id}/report")
    suspend fun reportEvent(
        @Path("event_id") eventId: String,
        @Body body: EventReportRequest,
    )

    /** Hides the event from the signed-in user's calendar (its list and search leave it out). */
    @POST("/api/v1/events/{event_id}/hide")
    suspend fun hideEvent(@Path("event_id") eventId: String): Unit

    @DELETE("/api/v1/events/{event_id}/hide")
    suspend fun unhideEvent(@Path("event_id") eventId: String): Unit

    /** The signed-in user's hidden events. */
    @GET("/api/v1/user/hidden-events")
    suspend fun getHiddenEvents(): EventsResponse

    /** The signed-in user's attendances, newest first. */
    @GET("/api/v1/user/attendances")
    suspend fun getAttendances(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): EventAttendanceListResponse

    @GET("/api/v1/user/attendances/counts")
    suspend fun getAttendanceCounts(): AttendanceCountsDto

    /** An event's podcast episodes (EventDetailViewModel passes the event's id). */
    @GET("/api/v1/events/{id}/podcast-episodes")
    suspend fun getPodcastEpisodes(@Path("id") spotifyShowId: String?): EventPodcastEpisodesResponse
}
