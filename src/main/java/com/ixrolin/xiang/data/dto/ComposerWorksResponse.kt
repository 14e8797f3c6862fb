/*
 * Holds the works listed for one composer. Nothing here checks total against works.size.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerWorksResponse(
    @Json(name = "composer_mbid") val composer_mbid: String,
    val total: Int,
    val works: List<ComposerWorkDto>
) {
    val composerMbid: String get() = composer_mbid
}
