package app.api

import com.ixrolin.xiang.data.dto.RecordingLookupResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit interface for looking up the recording behind an Apple Music track id. */
interface RecordingsApi {

    /** A null country uses the X-Storefront header. */
    @GET("/api/v1/recordings/by-track/{track_id}")
    suspend fun lookupRecording(
        @Path("track_id") trackId: String,
        @Query("country") country: String?,
    ): RecordingLookupResponse
}
