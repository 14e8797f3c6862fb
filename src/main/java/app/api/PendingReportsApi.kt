package app.api

import com.ixrolin.xiang.data.dto.PendingReportsResponse
import retrofit2.http.GET

/** Retrofit interface for the moderators' queue of pending event reports. */
interface PendingReportsApi {

    @GET("/api/v1/admin/event-reports/pending")
    suspend fun getPendingReports(): PendingReportsResponse
}
