/*
 * Holds one recording entry read from JSON, with snake_case properties bound to matching JSON
 * keys. The four string keys without defaults are required, and the other keys fall back to their
 * defaults, such as an empty track list, zero likes and a recording count of 1. The getters in the
 * body give read-only camelCase names for most fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A single recording pairing this performer with a work.
 */
@JsonClass(generateAdapter = true)
data class PerformerRecordingDto(
    @Json(name = "recording_id") val recording_id: String,
    val storefront: String,
    @Json(name = "primary_track_id") val primary_track_id: String,
    @Json(name = "track_ids") val track_ids: List<String> = emptyList(),
    @Json(name = "album_id") val album_id: String,
    @Json(name = "album_name") val album_name: String? = null,
    @Json(name = "artist_name") val artist_name: String? = null,
    @Json(name = "artwork_url") val artwork_url: String? = null,
    @Json(name = "record_label") val record_label: String? = null,
    @Json(name = "duration_ms") val duration_ms: Int? = null,
    @Json(name = "release_date") val release_date: String? = null,
    @Json(name = "is_whitelisted") val is_whitelisted: Boolean = false,
    @Json(name = "like_count") val like_count: Int = 0,
    @Json(name = "album_recording_count") val album_recording_count: Int = 1,
    @Json(name = "work_mbid") val work_mbid: String? = null,
    @Json(name = "work_title_zh") val work_title_zh: String? = null,
    @Json(name = "work_title_en") val work_title_en: String? = null,
    @Json(name = "work_is_heavyweight") val work_is_heavyweight: Boolean = false,
    @Json(name = "composer_mbid") val composer_mbid: String? = null,
    @Json(name = "composer_name_zh") val composer_name_zh: String? = null,
    @Json(name = "composer_name_en") val composer_name_en: String? = null,
) {
    /**
     * Each getter returns its backing snake_case property as it stands and stores nothing.
     * storefront, album_recording_count and work_is_heavyweight have no alias here.
     */
    val recordingId: String get() = recording_id
    val primaryTrackId: String get() = primary_track_id
    val trackIds: List<String> get() = track_ids
    val albumId: String get() = album_id
    val albumName: String? get() = album_name
    val artistName: String? get() = artist_name
    val artworkUrl: String? get() = artwork_url
    val recordLabel: String? get() = record_label
    val durationMs: Int? get() = duration_ms
    val releaseDate: String? get() = release_date
    val isWhitelisted: Boolean get() = is_whitelisted
    /**
     * This returns 0, not null, when like_count was absent, because the property's default is 0.
     */
    val likeCount: Int get() = like_count
    val workMbid: String? get() = work_mbid
    val workTitleZh: String? get() = work_title_zh
    val workTitleEn: String? get() = work_title_en
    val composerMbid: String? get() = composer_mbid
    val composerNameZh: String? get() = composer_name_zh
    val composerNameEn: String? get() = composer_name_en
}
