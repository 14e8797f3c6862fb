/*
 * Describes a candidate recording for an event, parsed by its generated Moshi adapter. The four
 * identifying fields are required. The rest have defaults, so JSON may omit them, and camelCase
 * getters expose the snake_case properties.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventRecordingCandidateDto(
    @Json(name = "primary_track_id") val primary_track_id: String,
    @Json(name = "album_id") val album_id: String,
    @Json(name = "track_ids") val track_ids: List<String>,
    @Json(name = "work_name") val work_name: String,
    @Json(name = "composer_name") val composer_name: String? = null,
    @Json(name = "artist_name") val artist_name: String? = null,
    @Json(name = "album_name") val album_name: String? = null,
    @Json(name = "artwork_url") val artwork_url: String? = null,
    val score: Double? = null,
    @Json(name = "matched_artists") val matched_artists: List<String> = emptyList(),
    /**
     * Label display name for this candidate's album.
     */
    @Json(name = "record_label") val record_label: String? = null,
    @Json(name = "is_whitelisted") val is_whitelisted: Boolean? = null,
) {
    /**
     * Read-only aliases with no backing fields; the adapter in this package neither reads nor
     * writes them.
     */
    val primaryTrackId: String get() = primary_track_id
    val albumId: String get() = album_id
    val trackIds: List<String> get() = track_ids
    val workName: String get() = work_name
    val composerName: String? get() = composer_name
    val artistName: String? get() = artist_name
    val albumName: String? get() = album_name
    val artworkUrl: String? get() = artwork_url
    val recordLabel: String? get() = record_label
    val isWhitelisted: Boolean? get() = is_whitelisted
}
