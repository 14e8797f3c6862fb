package app.playback2

import com.ixrolin.xiang.data.dto.RecordingSharePreviewResponse

/** Share preview payload with its recording context and the selected tracks. */
data class SharePreview(
    val payload: RecordingSharePreviewResponse,
    val context: InitialContext?,
    val selectedTrackIds: Set<String>,
    val showAllAlbumTracks: Boolean,
) : PlaybackListener {
    /**
     * Logs under the short name Preview and prints every property, including the whole payload.
     */
    override fun toString(): String =
        "Preview(payload=$payload, context=$context, selectedTrackIds=$selectedTrackIds, showAllAlbumTracks=$showAllAlbumTracks)"
}
