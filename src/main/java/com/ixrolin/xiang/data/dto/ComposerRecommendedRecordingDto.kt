/*
 * Describes one recommended recording in its JSON wire shape: constructor parameters use the
 * snake_case keys, and getters in the body return them under camelCase names. Only recording_id,
 * storefront, primary_track_id, track_ids, album_id and work_mbid have no defaults.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses ComposerRecommendedRecordingDtoJsonAdapter for this class, so the order, types and
 * defaults of these parameters must match that adapter's mask bits and constructor lookup.
 */
@JsonClass(generateAdapter = true)
data class ComposerRecommendedRecordingDto(
    @Json(name = "recording_id") val recording_id: String,
    val storefront: String,
    @Json(name = "primary_track_id") val primary_track_id: String,
    @Json(name = "track_ids") val track_ids: List<String>,
    @Json(name = "album_id") val album_id: String,
    @Json(name = "album_name") val album_name: String? = null,
    @Json(name = "artist_name") val artist_name: String? = null,
    @Json(name = "artwork_url") val artwork_url: String? = null,
    @Json(name = "record_label") val record_label: String? = null,
    @Json(name = "composer_name") val composer_name: String? = null,
    @Json(name = "work_name") val work_name: String? = null,
    @Json(name = "is_whitelisted") val is_whitelisted: Boolean = false,
    @Json(name = "duration_ms") val duration_ms: Int? = null,
    @Json(name = "release_date") val release_date: String? = null,
    val score: Double? = null,
    @Json(name = "work_mbid") val work_mbid: String,
    @Json(name = "work_title_zh") val work_title_zh: String? = null,
    @Json(name = "work_title_en") val work_title_en: String? = null,
    @Json(name = "work_is_heavyweight") val work_is_heavyweight: Boolean = false,
) {
    /**
     * These getters have no backing field, so they are left out of equals, hashCode, copy and the
     * adapter's output.
     */
    val recordingId: String get() = recording_id
    val primaryTrackId: String get() = primary_track_id
    val trackIds: List<String> get() = track_ids
    val albumId: String get() = album_id
    val albumName: String? get() = album_name
    val artistName: String? get() = artist_name
    val artworkUrl: String? get() = artwork_url
    val recordLabel: String? get() = record_label
    val composerName: String? get() = composer_name
    val workName: String? get() = work_name
    /**
     * A JSON null for is_whitelisted is an error; only an absent key gives false.
     */
    val isWhitelisted: Boolean get() = is_whitelisted
    val durationMs: Int? get() = duration_ms
    val releaseDate: String? get() = release_date
    val workMbid: String get() = work_mbid
    val workTitleZh: String? get() = work_title_zh
    val workTitleEn: String? get() = work_title_en
}
