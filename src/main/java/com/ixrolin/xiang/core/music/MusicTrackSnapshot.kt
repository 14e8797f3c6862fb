/*
 * Holds one music track's details, serialised with Moshi under its snake_case property names as
 * JSON keys; only apple_music_track_id is required, and every other field may be null.
 */
package com.ixrolin.xiang.core.music

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MusicTrackSnapshot(
    val apple_music_track_id: String,
    val apple_music_album_id: String?,
    val work_mbid: String?,
    val composer_mbid: String?,
    val work_name_zh: String?,
    val composer_name_zh: String?,
    val composer_name: String?,
    val composer_profile_image_url: String?,
    val recording_id: String?,
    val title: String?,
    val performer_name: String?,
    val album_title: String?,
    val artwork_url: String?,
    val duration_ms: Int?,
)
