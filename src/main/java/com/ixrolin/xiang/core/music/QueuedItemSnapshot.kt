/*
 * One queued entry pairing a track with its id, origin and optional event id.
 */
package com.ixrolin.xiang.core.music

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueuedItemSnapshot(
    val id: String,
    val origin: String,
    val associated_event_id: String?,
    val track: MusicTrackSnapshot,
)
