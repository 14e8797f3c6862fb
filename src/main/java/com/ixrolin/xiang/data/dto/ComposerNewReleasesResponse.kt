/*
 * Describes a composer's new releases for one storefront within a window of days; every field is
 * required, and composerMbid only aliases composer_mbid.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerNewReleasesResponse(
    @Json(name = "composer_mbid") val composer_mbid: String,
    val storefront: String,
    @Json(name = "window_days") val window_days: Int,
    val albums: List<ComposerNewReleaseAlbumDto>,
) {
    val composerMbid: String get() = composer_mbid
}
