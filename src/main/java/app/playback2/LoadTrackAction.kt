/*
 * Runs the given action, then either toggles the recording's like or prepares an Apple Music share
 * link, and finally clears the loading flag. The like branch updates the view model's state flow
 * at once and hands the sync to a viewModelScope coroutine, tagged with the current requestId. The
 * share branch builds the link locally when the ids pass AppleMusicIds.pattern; otherwise it
 * starts a background task.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelTask
import androidx.lifecycle.viewModelScope
import app.music.playback.MusicTrack
import kotlinx.coroutines.launch
import java.util.Locale

class LoadTrackAction(
    private val action: () -> Unit,
    private val viewModel: TrackResolveViewModel,
    private val track: MusicTrack,
    private val uiState: MutableState<TrackUiState>,
    private val shareState: MutableState<ShareLink?>,
    private val loadingState: MutableState<Boolean>,
) : () -> Any? {
    override fun invoke(): Any? {
        val viewModel = this.viewModel
        val flow = viewModel.uiStateMutable
        action.invoke()
        // The branch is picked from the uiState passed in, while the toggle reads the view model's
        // flow. In that flow, both recordingId and workMbid must be set, or nothing happens.
        val recordingId = uiState.value.recordingId
        val track = this.track
        if (recordingId != null) {
            // Toggle the like optimistically, then sync it in the background
            val state = flow.value
            val targetId = state.recordingId
            if (targetId != null) {
                val workMbid = state.workMbid
                if (workMbid != null) {
                    val requestId = viewModel.requestId
                    // nextLiked keeps the value from before the flip, and that is what
                    // RecordingLikeToggle receives.
                    val nextLiked: Boolean = state.recordingLiked
                    flow.value = state.copy(recordingLiked = !nextLiked)
                    viewModel.viewModelScope.launch(
                        block = RecordingLikeToggle(viewModel, requestId, state, nextLiked, targetId, workMbid, track, null),
                    )
                }
            }
        } else {
            val storefront = uiState.value.storefront
            val appleMusicAlbumId = uiState.value.appleMusicAlbumId
            val appleMusicTrackId = track.appleMusicTrackId
            val url: String? = if (appleMusicTrackId.isBlank() || !AppleMusicIds.pattern.matches(appleMusicTrackId.trim())) {
                null
            } else {
                // For example, storefront JPN gives jp, and an empty storefront falls back to us.
                // The album form is used only when the album id also passes the pattern.
                var country = storefront.lowercase(Locale.ROOT).take(2)
                if (country.isBlank()) {
                    country = "us"
                }
                if (appleMusicAlbumId != null && !appleMusicAlbumId.isBlank() &&
                    AppleMusicIds.pattern.matches(appleMusicAlbumId.trim())
                ) {
                    "https://music.apple.com/$country/album/$appleMusicAlbumId?i=$appleMusicTrackId"
                } else {
                    "https://music.apple.com/$country/song/$appleMusicTrackId"
                }
            }
            if (url != null) {
                shareState.value = ShareLink(
                    url,
                    InitialContext(track.titleZh ?: track.title, track.artistName, track.albumName, track.artworkUrl),
                )
            } else {
                // No usable Apple Music ids: resolve the link in the background
                val state = flow.value
                val workMbid = state.workMbid
                // Without a workMbid and an album id in the view model state, no link is set and
                // no task starts.
                if (workMbid != null) {
                    val albumId = state.appleMusicAlbumId
                    if (albumId != null) {
                        val requestId = viewModel.requestId
                        viewModel.viewModelScope.launch(
                            block = ViewModelTask(viewModel, requestId, state, workMbid, track, albumId, null, 4),
                        )
                    }
                }
            }
        }
        // Cleared on every path, without waiting for any launched coroutine.
        loadingState.value = false
        return Unit
    }
}
