/*
 * Describes one track of a preview, with optional movement and duration fields and a primary flag
 * that defaults to false; two camelCase getters return the snake_case fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingSharePreviewTrack(
    val track_id: String,
    val name: String,
    val movement_name: String? = null,
    val movement_number: Int? = null,
    val duration_ms: Int? = null,
    val is_primary: Boolean = false,
) {
    val trackId: String get() = track_id
    val durationMs: Int? get() = duration_ms
}
