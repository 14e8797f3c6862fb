/*
 * Holds composer_mbid, storefront and recordings; Moshi decodes each list element through the
 * recording's adapter.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerRecommendedRecordingsResponse(
    @Json(name = "composer_mbid") val composer_mbid: String,
    val storefront: String,
    val recordings: List<ComposerRecommendedRecordingDto>,
) {
    val composerMbid: String get() = composer_mbid
}
