/*
 * Plays or queues a recording's tracks and logs an analytics event when any were handed to the
 * player. Both functions first read the user's token; without a non-blank one, playRecording
 * stores the recording on the view model and signals its event flow, while queueRecording shows a
 * sign-in message through the error bus. Each track id becomes one MusicTrack that shares the
 * recording's album, title, performer and artwork and the route's work id, so a recording with
 * three ids gives three tracks. With no track ids, nothing is played, queued or logged.
 */
package allrecordings

import app.error.ErrorIcon
import app.music.playback.MusicTrack
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import analytics.AnalyticsEvent

suspend fun playRecording(vm: AllRecordingsViewModel, recording: RecordingCandidateDto) {
    val appleToken = vm.musicTokenVault.getToken()
    if (appleToken.isNullOrBlank()) {
        // Set before the emit so a collector reacting to the signal can read which recording was
        // wanted.
        vm.selectedRecording = recording
        vm.events.tryEmit(Unit)
        return
    }

    val tracks = recording.trackIds.map { trackId ->
        MusicTrack(
            appleMusicTrackId = trackId,
            appleMusicAlbumId = recording.albumId,
            workMbid = vm.route.workMbid,
            title = recording.workName,
            performerName = recording.artistName,
            artworkUrl = recording.artworkUrl
        )
    }

    if (tracks.isNotEmpty()) {
        // Starts from index 0 with shuffle off, so the tracks play in order.
        vm.musicPlayer.playFromIndex(0, tracks, shuffle = false)
        vm.analytics.trackEvent(
            "play_recording",
            AnalyticsEvent.Playback,
            mapOf(
                "work_mbid" to vm.route.workMbid,
                "recording_id" to recording.recordingId,
                "source" to "all_recordings"
            )
        )
    }
}

suspend fun queueRecording(vm: AllRecordingsViewModel, recording: RecordingCandidateDto) {
    val appleToken = vm.musicTokenVault.getToken()
    if (appleToken.isNullOrBlank()) {
        vm.errorBus.show(vm.context.getString(R.string.allrecordings_apple_music_sign_in_required))
        return
    }

    val tracks = recording.trackIds.map { trackId ->
        MusicTrack(
            appleMusicTrackId = trackId,
            appleMusicAlbumId = recording.albumId,
            workMbid = vm.route.workMbid,
            title = recording.workName,
            performerName = recording.artistName,
            artworkUrl = recording.artworkUrl
        )
    }

    if (tracks.isNotEmpty()) {
        vm.musicPlayer.appendToQueueTail(tracks)
        // The confirmation goes through the error bus, but with a check icon rather than an error
        // icon.
        vm.errorBus.show(
            vm.context.getString(R.string.work_recording_queued_toast),
            icon = ErrorIcon.CheckCircle
        )
        vm.analytics.trackEvent(
            "queue_recording",
            AnalyticsEvent.Playback,
            mapOf(
                "work_mbid" to vm.route.workMbid,
                "recording_id" to recording.recordingId,
                "source" to "all_recordings"
            )
        )
    }
}
