/*
 * Holds a composer's attendance rows parsed from JSON, and exposes a camelCase alias for the
 * snake_case identifier.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerEventAttendanceResponse(
    @Json(name = "composer_mbid") val composer_mbid: String,
    val rows: List<ComposerEventAttendanceRowDto>,
) {
    val composerMbid: String get() = composer_mbid
}
