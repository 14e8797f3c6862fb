/*
 * Holds a recording with its track ids, album and work details, an optional score and several
 * flags, keyed by snake_case names. recording_id, primary_track_id, album_id, track_ids and
 * work_name have no defaults and must be supplied, while every other field defaults to null or
 * false. The camelCase properties in the body only forward to the constructor fields. Because they
 * are declared in the body, they hold no state of their own and take no part in equals, hashCode
 * or copy.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingCandidateDto(
    val recording_id: String,
    val primary_track_id: String,
    val album_id: String,
    val track_ids: List<String>,
    val work_name: String,
    val composer_name: String? = null,
    val artist_name: String? = null,
    val album_name: String? = null,
    val artwork_url: String? = null,
    val score: Double? = null,
    val is_whitelisted: Boolean = false,
    val performer_mbids: List<PerformerMBIDInfo>? = null,
    val is_user_submitted: Boolean = false,
    val user_submitted_by: String? = null,
    val release_date: String? = null,
    val is_new_release: Boolean = false,
) {
    val recordingId: String get() = recording_id
    val primaryTrackId: String get() = primary_track_id
    val albumId: String get() = album_id
    val trackIds: List<String> get() = track_ids
    val workName: String get() = work_name
    val composerName: String? get() = composer_name
    val artistName: String? get() = artist_name
    val albumName: String? get() = album_name
    val artworkUrl: String? get() = artwork_url
    val isWhitelisted: Boolean get() = is_whitelisted
    val performerMbids: List<PerformerMBIDInfo>? get() = performer_mbids
    val isUserSubmitted: Boolean get() = is_user_submitted
    val userSubmittedBy: String? get() = user_submitted_by
    val releaseDate: String? get() = release_date
    val isNewRelease: Boolean get() = is_new_release
}
