/*
 * Handles an item id string in one of two ways chosen by kind: kind 0 makes the player jump to
 * that id, and any other kind removes the matching queue entry through the player's controller.
 */
package app.playback2

import android.util.Log

class QueueRemoveHandler(
    val host: PerformerNamesViewModel,
    val kind: Int,
) : (String) -> Unit {
    override fun invoke(id: String) {
        when (kind) {
            0 -> host.player.jumpTo(id)
            else -> {
                // Ids with no queued entry are ignored; a failed removal is logged as a warning
                // instead of being thrown.
                val playbackQueueId: Long? = host.player.queuedItemIds[id]
                if (playbackQueueId != null) {
                    runCatching {
                        host.player.controller()
                            .removeQueueItemWithId(playbackQueueId)
                    }.onFailure {
                        Log.w("MusicPlayerManager", "removeFromQueue failed", it)
                    }
                }
            }
        }
    }
}
