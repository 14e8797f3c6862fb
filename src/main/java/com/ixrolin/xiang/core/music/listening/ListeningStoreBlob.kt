/*
 * Holds the persisted listening state: a version number, string-keyed composer and work records,
 * plus the last and all credited track playback ids.
 */
package com.ixrolin.xiang.core.music.listening

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListeningStoreBlob(
    val version: Int = 1,
    val composers: Map<String, ComposerListeningRecord> = emptyMap(),
    val works: Map<String, WorkListeningRecord> = emptyMap(),
    val last_credited_track_playback_id: String? = null,
    val credited_track_playback_ids: List<String> = emptyList(),
) {
    companion object
}
