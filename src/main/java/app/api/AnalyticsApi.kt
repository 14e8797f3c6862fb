package app.api

import com.ixrolin.xiang.data.dto.AnalyticsBatchRequest
import com.ixrolin.xiang.data.dto.MusicDeveloperTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit interface for the analytics batch upload and the Apple Music developer token the
 * backend issues.
 */
interface AnalyticsApi {

    @POST("/api/v1/analytics/events")
    suspend fun sendBatch(@Body body: AnalyticsBatchRequest): Response<Unit>

    @GET("/api/v1/music/developer-token")
    suspend fun fetchDeveloperToken(): MusicDeveloperTokenResponse
}
