package app.api

import com.ixrolin.xiang.data.dto.LikeRecordingResponse
import com.ixrolin.xiang.data.dto.LikeRequest
import com.ixrolin.xiang.data.dto.RecordingLookupResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit interface for recording metadata: lookup of an Apple Music track (or an entity MBID)
 * and the like state of a recording.
 */
interface MetadataApi {

    @GET("/api/v1/recordings/lookup")
    suspend fun lookupRecording(
        @Query("apple_music_url") appleMusicUrl: String?,
        @Query("entity_mbid") entityMbid: String?,
    ): RecordingLookupResponse

    @GET("/api/v1/recordings/{track_id}/like")
    suspend fun getLikeStatus(
        @Path("track_id") trackId: String,
        @Query("work_mbid") workMbid: String?,
    ): LikeRecordingResponse

    @POST("/api/v1/recordings/{track_id}/like")
    suspend fun likeRecording(@Path("track_id") trackId: String, @Body body: LikeRequest): LikeRecordingResponse
}
