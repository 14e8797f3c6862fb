package app.music.playback

import android.util.Log
import analytics.AnalyticsEvent
import io.sentry.android.core.r0_2
import io.sentry.e_2
import io.sentry.o3_2
import io.sentry.v2_2
import kotlinx.coroutines.delay

/**
 * Background coroutine that forces playback recovery after a premature end.
 *
 * Invalidates the controller, then re-prepares the full queue with
 * `prepareQueue(trackIds, startIndex, "rebuildRecover")`. If the prepare is
 * accepted, polls until the pending recovery for [token] is consumed by the
 * state-change callback. The outcome is always reported as a Sentry
 * breadcrumb and an analytics event, also when the recovery throws.
 */
internal suspend fun PlayerRecoveryCoroutine(
    manager: MusicPlayer,
    trackIds: ArrayList<MusicTrack>,
    startIndex: Int,
    token: Long,
    forceRebuildStartMs: Long,
    trackId: String,
    positionMs: Long,
) {
    // Declared outside the try so the finally block can report them even when recovery throws.
    var tickCount = 0
    var prepared = false
    try {
        // Invalidate the controller so the new prepare goes through a fresh one.
        val oldHash = System.identityHashCode(manager.controller)
        Log.i("MusicPlayerManager",
            "DBG recover step=invalidate controllerHash=$oldHash thread=${Thread.currentThread().name}")
        // A throwing invalidate is only logged; recovery continues with the re-prepare.
        runCatching { manager.controllerHolder.invalidate() }
            .onFailure { r0_2.l("MusicPlayerManager", "DBG recover invalidate threw", it) }
        delay(50)

        // Fresh prepare with the full queue.
        val controllerHash = System.identityHashCode(manager.controller)
        Log.i("MusicPlayerManager",
            "DBG recover step=reprepare freshControllerHash=$controllerHash " +
                "trackIds=${trackIds.map { it.appleMusicTrackId }} startIndex=$startIndex")
        // Reset chunk state before the fresh prepare.
        manager.resetChunkState()
        // Assigned before the check so the finally block sees it; a false result returns early and
        // is still reported as a failed recovery.
        prepared = manager.prepareQueue(trackIds, startIndex, context = "rebuildRecover", forceLoadAdd = false)
        if (!prepared) {
            r0_2.k("MusicPlayerManager",
                "premature-end recovery: fresh prepare returned false; falling through silently")
            return
        }

        // Poll at a fixed cadence while the pending recovery for this token
        // has not been consumed yet.
        while (manager.pendingRecovery?.token == token) {
            delay(250)
            tickCount++
            val pr = manager.pendingRecovery ?: break
            // Each controller query is wrapped so one that throws is logged as null and does not
            // end the poll.
            val isBuff = runCatching { manager.controller.isBuffering() }.getOrNull()
            val sdkState = runCatching { manager.controller.getPlaybackState() }.getOrNull()
            val curItem = runCatching {
                manager.controller.getCurrentItem()?.item?.getSubscriptionStoreId()
            }.getOrNull()
            val controllerHash = System.identityHashCode(manager.controller)
            Log.i("MusicPlayerManager",
                "DBG recoverSeek tick=$tickCount token=$token pending=${pr.trackId} " +
                "attempts=${pr.seekAttempts} currentItem=$curItem " +
                "isBuffering=$isBuff sdkState=$sdkState controllerHash=$controllerHash")
            manager.pollPlaybackState()
        }
        Log.i("MusicPlayerManager",
            "DBG recoverSeek exit token=$token ticks=$tickCount reprepareOk=$prepared")
    } finally {
        // Measured from forceRebuildStartMs, so it includes time before this coroutine ran. For
        // example, a start of 1000 and a now of 3500 give 2500 ms.
        val repairLatency = System.currentTimeMillis() - forceRebuildStartMs
        // Recovery actually worked only if the fresh prepare succeeded *and*
        // the state-change callback consumed pendingRecovery.
        val success = prepared && manager.pendingRecovery == null

        // Clear recovery state.
        manager.pendingRecovery = null
        manager.recoveryActive = false

        // Telemetry.
        runCatching {
            // Wrapped so a failing breadcrumb cannot throw out of finally, which would hide the
            // original exception and skip the analytics event.
            e_2().apply {
                f = "drm_recovery"
                c = if (success)
                    "premature-end recovery completed (ticks=$tickCount latencyMs=$repairLatency)"
                else
                    "premature-end recovery failed (ticks=$tickCount latencyMs=$repairLatency reprepareOk=$prepared)"
                h = if (success) o3_2.INFO else o3_2.WARNING
            }.also { v2_2.a(it) }
        }
        runCatching {
            manager.analytics.trackEvent(
                "drm_recovery",
                AnalyticsEvent.Playback,
                mapOf(
                    "track_id" to trackId,
                    "position_ms" to positionMs,
                    "success" to success,
                    "latency_ms" to repairLatency,
                    "tick_count" to tickCount,
                    "reprepare_ok" to prepared
                ))
        }
    }
}
