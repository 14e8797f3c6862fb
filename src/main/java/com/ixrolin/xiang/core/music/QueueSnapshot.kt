/*
 * Holds the saved queue state: the current item, two item lists, the playback context and
 * save-time bookkeeping, with the snake_case property names used directly as JSON keys.
 */
package com.ixrolin.xiang.core.music

import com.squareup.moshi.JsonClass

/**
 * Persisted representation of the app queue.
 */
@JsonClass(generateAdapter = true)
data class QueueSnapshot(
    val version: Int = 1,
    val now_playing: QueuedItemSnapshot?,
    val manual_inserts: List<QueuedItemSnapshot>,
    val context_run: List<QueuedItemSnapshot>,
    val context: PlaybackContextSnapshot,
    val last_credited_track_playback_id: String? = null,
    val last_saved_epoch_ms: Long,
    val now_playing_elapsed_ms: Long? = null,
    val now_playing_snapshot_saved_at_ms: Long? = null,
) {
    companion object

    /**
     * These camelCase getters only forward to the snake_case properties, and
     * QueueSnapshotJsonAdapter neither reads nor writes them.
     */
    val nowPlaying: QueuedItemSnapshot? get() = now_playing
    val lastSavedEpochMs: Long get() = last_saved_epoch_ms
    val nowPlayingElapsedMs: Long? get() = now_playing_elapsed_ms
    val nowPlayingSnapshotSavedAtMs: Long? get() = now_playing_snapshot_saved_at_ms
}
