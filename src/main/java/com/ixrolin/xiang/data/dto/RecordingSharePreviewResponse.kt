/*
 * Holds a parsed share preview: album and work identifiers and titles, match details and two track
 * lists. The fields keep the snake_case spelling of the JSON keys, and the camelCase getters below
 * return those fields, so both names read the same value. Eight parameters have defaults, and the
 * generated adapter relies on them when keys are absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingSharePreviewResponse(
    val storefront: String,
    val album_id: String,
    val album_name: String,
    val album_artwork_url: String? = null,
    val artist_name: String? = null,
    val composer_name: String? = null,
    val work_mbid: String,
    val work_title: String,
    val work_title_zh: String? = null,
    val match_confidence: Double = 0.0,
    val match_method: String = "",
    val primary_track_id: String,
    val tracks: List<RecordingSharePreviewTrack> = emptyList(),
    val album_tracks: List<RecordingSharePreviewTrack>? = null,
) {
    val albumId: String get() = album_id
    val albumName: String get() = album_name
    val artistName: String? get() = artist_name
    val composerName: String? get() = composer_name
    val workMbid: String get() = work_mbid
    val workTitle: String get() = work_title
    val workTitleZh: String? get() = work_title_zh
    val primaryTrackId: String get() = primary_track_id
}
