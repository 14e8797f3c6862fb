/*
 * Turns player controller callbacks into updates on a MusicPlayerManager, which owns all the state
 * read and written here. Most callbacks just refresh now-playing data, and item or queue changes
 * also run enumerateAndMatch. onItemEnded and onPlaybackError do the real work: each decides
 * whether an end or a -28 error is suppressed, recovered by recoverPrematureEnd seeking back into
 * the track, or handled normally. onItemEnded stores the ended id and time first, and
 * onPlaybackError later reads them to spot a stale error from the item that just ended.
 */
package app.music.playback

import com.apple.android.music.playback.controller.MediaPlayerController
import com.apple.android.music.playback.model.MediaPlayerException
import com.apple.android.music.playback.model.PlayerQueueItem
import android.util.Log

class MusicPlayerListener(val manager: MusicPlayerManager) : MediaPlayerController.Listener {
    override fun onBufferingStateChanged(controller: MediaPlayerController, buffering: Boolean) {
        manager.updateNowPlayingFromController()
    }

    override fun onCurrentItemChanged(controller: MediaPlayerController, oldItem: PlayerQueueItem?, newItem: PlayerQueueItem?) {
        manager.updateNowPlayingFromController()
        manager.enumerateAndMatch("currentItemChanged", null)
    }

    override fun onItemEnded(controller: MediaPlayerController, item: PlayerQueueItem, endPosition: Long) {
        // Empty when the queue item or its store id is missing; an empty id never triggers
        // recovery or a track event.
        val endedTrackId = item.item?.subscriptionStoreId ?: ""
        val now = System.currentTimeMillis()
        // Only a non-empty id is recorded. onPlaybackError measures its 2000 ms stale-DRM window
        // from lastItemEndedTimeMs.
        if (endedTrackId.isNotEmpty()) {
            manager.lastEndedTrackId = endedTrackId
            manager.lastItemEndedTimeMs = now
        }
        // While a recovery is running the end is only logged: no chunk advance, refresh or
        // matching happens, though the end time above was already saved.
        if (manager.recoveryActive) {
            val lastKnownTrackId = manager.sessionTrackId
            val lastKnownPositionMs = manager.sessionPositionMs
            Log.i(
                "MusicPlayerManager",
                "DBG onItemEnded suppressed during recovery: track=" + endedTrackId + " lastKnownTrackId=" + lastKnownTrackId + " lastKnownPositionMs=" + lastKnownPositionMs
            )
            return
        }
        val lastKnownTrackId = manager.sessionTrackId
        val lastKnownPositionMs = manager.sessionPositionMs
        val durationMs = manager.sessionDurationMs
        val lastUserSkipMs = manager.lastUserSkipMs
        val lastRecoveryMs = manager.lastRecoveryTimeMs
        // An item that ends well before its known duration is treated as a premature end and recovered by seeking back.
        val seek = if (endedTrackId.length == 0 || lastRecoveryMs > 0L && now - lastRecoveryMs < 30000L || endedTrackId != lastKnownTrackId || durationMs == null || durationMs <= 0L || now - lastUserSkipMs < 2000L || durationMs - lastKnownPositionMs < 30000L) {
            // Example: duration 240000, last position 90000, same track, no recovery in 30 s and
            // no skip in 2 s leaves 150000 ms, so seek is 90000; at position 215000 only 25000
            // remain and the end is treated as normal.
            null
        } else {
            if (lastKnownPositionMs < 0L) 0L else lastKnownPositionMs
        }
        if (seek != null) {
            // A false return falls through to the normal end handling below.
            if (manager.recoverPrematureEnd(endedTrackId, seek, now)) {
                return
            }
        }
        val currentDurationMs = manager.sessionDurationMs
        // Either the reported end position or the last session position within 5000 ms of the
        // duration counts, e.g. 196000 against 200000.
        val endedNearDuration = currentDurationMs != null && currentDurationMs > 0L &&
            (endPosition >= currentDurationMs - 5000L || manager.sessionPositionMs >= currentDurationMs - 5000L)
        val skipSettled = now - manager.lastUserSkipMs >= 2000L
        if (endedTrackId.isNotEmpty() && endedTrackId == manager.sessionTrackId && endedNearDuration && skipSettled && !manager.userSeekPending) {
            val cached = manager.trackCache[endedTrackId]
            if (cached != null) {
                // A duration already cached wins; otherwise the session duration is used, narrowed
                // to Int.
                val updated = cached.copy(durationMs = cached.durationMs ?: currentDurationMs?.toInt())
                manager._playbackEvents.tryEmit(updated)
            }
        }
        // Advances only when the ended track heads the pending ids and more chunks remain.
        if (manager.pendingTrackIds.firstOrNull() == endedTrackId && !manager.pendingChunks.isEmpty()) {
            manager.advanceToNextChunk()
        }
        manager.updateNowPlayingFromController()
        manager.enumerateAndMatch("itemEnded", null)
    }

    override fun onMetadataUpdated(controller: MediaPlayerController, item: PlayerQueueItem) {
        manager.updateNowPlayingFromController()
    }

    override fun onPlaybackError(controller: MediaPlayerController, error: MediaPlayerException) {
        val recovery = manager.pendingRecovery
        val recoveryStr = if (recovery == null) {
            "null"
        } else {
            "trackId=" + recovery.trackId + " attempts=" + recovery.seekAttempts + " ageMs=" + (System.currentTimeMillis() - recovery.createdAtMs)
        }
        val time = System.currentTimeMillis()
        // runCatching turns a throwing controller query into null instead of aborting the
        // callback.
        val currentItemStr = runCatching { controller.currentItem?.item?.subscriptionStoreId }.getOrNull()
        // -1 when no end was recorded, which the 0-or-more check below never accepts.
        val timeSinceLastEndedMs = if (manager.lastItemEndedTimeMs > 0L) {
            time - manager.lastItemEndedTimeMs
        } else {
            -1L
        }
        val recoveryInFlight = manager.recoveryActive
        val lastEndedTrackId = manager.lastEndedTrackId
        val threadName = Thread.currentThread().name
        Log.i(
            "MusicPlayerManager",
            "DBG onPlaybackError type=" + error.type + " code=" + error.errorCode + " msg=" + error.localizedMessage + " currentItem=" + currentItemStr + " pendingRecoverSeek=" + recoveryStr + " recoveryInFlight=" + recoveryInFlight + " lastEndedTrackId=" + lastEndedTrackId + " timeSinceLastEndedMs=" + timeSinceLastEndedMs + " thread=" + threadName
        )
        // Errors during a recovery are logged and then dropped, leaving playback state alone.
        if (manager.recoveryActive) {
            Log.i("MusicPlayerManager", "DBG onPlaybackError suppressed during recovery: code=" + error.errorCode)
            return
        }
        // A DRM error (-28) right after the previous item ended still belongs to that item.
        if (error.errorCode == -28 && manager.lastEndedTrackId != null && (currentItemStr == manager.lastEndedTrackId || currentItemStr == null) && 0L <= timeSinceLastEndedMs && timeSinceLastEndedMs < 2001L) {
            // The window is 0 to 2000 ms, and the current item must be the ended one or
            // unreadable.
            Log.i(
                "MusicPlayerManager",
                "DBG onPlaybackError suppressed as stale post-end DRM: code=" + error.errorCode + " timeSinceLastEndedMs=" + timeSinceLastEndedMs + "ms lastEndedTrackId=" + manager.lastEndedTrackId + " currentItemId=" + currentItemStr
            )
            return
        }
        val recentlyRecovered = manager.lastRecoveryTimeMs > 0L && time - manager.lastRecoveryTimeMs < 30000L
        val trackId = currentItemStr
        // A -28 on a known item with no recovery in the last 30 s is retried in place; a null item
        // or a recent recovery falls through to the error state.
        if (error.errorCode == -28 && trackId != null && !recentlyRecovered) {
            val signedPos = runCatching { controller.currentPosition }.getOrNull()
            // Zero, negative or unreadable positions count as unknown and fall back to the session
            // position clamped to 0, e.g. controller 0 and session 12000 give 12000.
            val realPos = if (signedPos == null || signedPos == -1L || signedPos <= 0L) null else signedPos
            val fallback = manager.sessionPositionMs
            val safePosMs = realPos ?: (if (fallback < 0L) 0L else fallback)
            Log.i(
                "MusicPlayerManager",
                "DBG onPlaybackError -28 → DRM recovery: track=$trackId positionMs=$safePosMs"
            )
            if (manager.recoverPrematureEnd(trackId, safePosMs, time)) {
                return
            }
            Log.i(
                "MusicPlayerManager",
                "DBG onPlaybackError -28 recovery declined; silent fall-through"
            )
            // A declined recovery releases wake locks and stops polling but sets no error state.
            manager.updateWakeLocks(false)
            manager.stopPositionPolling()
            return
        }
        // When the localized message is null, the text falls back to one built from the error
        // code.
        manager._playbackState.value = ErrorState(manager.getCurrentTrack(), error.localizedMessage ?: ("Playback error (code " + error.errorCode + ")"))
        manager.updateWakeLocks(false)
        manager.stopPositionPolling()
    }

    override fun onPlaybackQueueChanged(controller: MediaPlayerController, items: List<PlayerQueueItem>) {
        manager.enumerateAndMatch("queueChanged", items)
    }

    override fun onPlaybackQueueItemsAdded(controller: MediaPlayerController, queueIndex: Int, insertedItemCount: Int, currentIndex: Int) {
        val event = "itemsAdded(insertion=" + queueIndex + ",start=" + insertedItemCount + ",count=" + currentIndex + ")"
        manager.enumerateAndMatch(event, null)
    }

    /**
     * Repeat and shuffle changes are ignored.
     */
    override fun onPlaybackRepeatModeChanged(controller: MediaPlayerController, repeatMode: Int) {
    }

    override fun onPlaybackShuffleModeChanged(controller: MediaPlayerController, shuffleMode: Int) {
    }

    override fun onPlaybackStateChanged(controller: MediaPlayerController, oldState: Int, state: Int) {
        manager.updateNowPlayingFromController()
    }

    override fun onPlaybackStateUpdated(controller: MediaPlayerController) {
        manager.updateNowPlayingFromController()
    }

    override fun onPlayerStateRestored(controller: MediaPlayerController) {
        manager.updateNowPlayingFromController()
    }
}
