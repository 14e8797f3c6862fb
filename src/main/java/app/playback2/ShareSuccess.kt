package app.playback2

import com.ixrolin.xiang.data.dto.RecordingShareSubmitResponse

/** Result of a successful share submission. */
data class ShareSuccess(
    val response: RecordingShareSubmitResponse,
) : PlaybackListener {
    /**
     * Logs under the short name Success and prints the whole response.
     */
    override fun toString(): String = "Success(response=$response)"
}
