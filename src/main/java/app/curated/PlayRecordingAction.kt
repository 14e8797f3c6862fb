package app.curated

import analytics.AnalyticsEvent
import app.error.ErrorIcon
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.RecordingCandidateDto

/**
 * Plays or queues a recording triggered from the Work Detail page.
 *
 * Without a music token, playing stashes the candidate as the pending load
 * and signals navigation to the player, while queueing only shows a
 * sign-in message.
 *
 * With a token, the recording items built for the candidate are handed to
 * the player (replacing the queue when playing, appended when queueing)
 * and an analytics event is tracked.
 */
class PlayRecordingAction(
    private val viewModel: WorkDetailViewModel,
) {
    /**
     * Any blank token counts as signed out, the same as a missing one.
     */
    suspend operator fun invoke(candidate: RecordingCandidateDto, queue: Boolean = false) {
        val authorized = viewModel.musicTokenVault.getToken()?.isNotBlank() == true
        // The queue branch always returns, so queueing never navigates to the player or stashes a
        // pending load.
        if (queue) {
            if (authorized) {
                val state = viewModel.state.value as? WorkDetailContent
                val items = viewModel.toTracks(candidate, state?.info)
                // An empty build result is silent: nothing is enqueued, and no toast or analytics
                // event is sent.
                if (items.isNotEmpty()) {
                    viewModel.musicPlayer.appendToQueueTail(items)
                    viewModel.errorBus.show(
                        message = viewModel.context.getString(R.string.work_recording_queued_toast),
                        icon = ErrorIcon.CheckCircle,
                    )
                    viewModel.analytics.trackEvent(
                        "queue_recording",
                        AnalyticsEvent.Playback,
                        mapOf(
                            "work_mbid" to viewModel.route.workId,
                            "recording_id" to candidate.recordingId,
                            "source" to "work_detail",
                        ),
                    )
                }
            } else {
                // Signed out, queueing only shows this message and does nothing else.
                viewModel.errorBus.show(
                    viewModel.context.getString(R.string.allrecordings_apple_music_sign_in_required),
                )
            }
            return
        }
        if (!authorized) {
            // Stash the bare candidate for the player to pick up. No items are built here, because
            // building needs a token.
            viewModel.pendingLoad = RecordingItem(candidate)
            // tryEmit does not suspend, and its result is ignored.
            viewModel.navigateToPlayer.tryEmit(Unit)
            return
        }
        // When the state is not Content, info is null and items are built without it.
        val state = viewModel.state.value as? WorkDetailContent
        val items = viewModel.toTracks(candidate, state?.info)
        if (items.isNotEmpty()) {
            viewModel.musicPlayer.playFromIndex(0, items, false)
            viewModel.analytics.trackEvent(
                "play_recording",
                AnalyticsEvent.Playback,
                mapOf(
                    "work_mbid" to viewModel.route.workId,
                    "recording_id" to candidate.recordingId,
                    "source" to "work_detail",
                ),
            )
        }
    }
}
