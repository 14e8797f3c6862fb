/*
 * Request body of four required strings and a required list of track id strings; the camelCase
 * getters only read the snake_case constructor properties that the JSON adapter uses.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingShareSubmitRequest(
    val canonical_work_mbid: String,
    val storefront: String,
    val album_id: String,
    val primary_track_id: String,
    val selected_track_ids: List<String>,
) {
    val canonicalWorkMbid: String get() = canonical_work_mbid
    val albumId: String get() = album_id
    val primaryTrackId: String get() = primary_track_id
    val selectedTrackIds: List<String> get() = selected_track_ids
}
