/*
 * Holds a composer's explore sections for one lens, parsed from JSON, with a camelCase alias for
 * the identifier.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerExploreResponse(
    @Json(name = "composer_mbid") val composer_mbid: String,
    val lens: String,
    val sections: List<ComposerExploreSectionDto>,
) {
    val composerMbid: String get() = composer_mbid
}
