/*
 * Request body with four required string fields; the camelCase getters only read the snake_case
 * constructor properties that carry the JSON keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingShareQuickSubmitRequest(
    val canonical_work_mbid: String,
    val storefront: String,
    val album_id: String,
    val primary_track_id: String,
) {
    val canonicalWorkMbid: String get() = canonical_work_mbid
    val albumId: String get() = album_id
    val primaryTrackId: String get() = primary_track_id
}
