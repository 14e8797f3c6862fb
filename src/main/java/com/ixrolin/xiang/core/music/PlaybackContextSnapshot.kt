/*
 * Describes a playback context by kind and optional ID, holding its track snapshots; type mirrors
 * kind.
 */
package com.ixrolin.xiang.core.music

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackContextSnapshot(
    val kind: String,
    val id: String?,
    val tracks: List<MusicTrackSnapshot>,
) {
    val type: String get() = kind
}
