/*
 * Holds one work suggestion: a required mbid plus optional Chinese and English titles, composer
 * details and image URLs, each null when absent from the JSON.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkSuggestionDto(
    val mbid: String,
    @Json(name = "title_zh") val titleZh: String? = null,
    @Json(name = "title_zh_abbr") val titleZhAbbr: String? = null,
    @Json(name = "title_en") val titleEn: String? = null,
    @Json(name = "composer_mbid") val composerMbid: String? = null,
    @Json(name = "composer_name_zh") val composerNameZh: String? = null,
    @Json(name = "composer_name_zh_short") val composerNameZhShort: String? = null,
    @Json(name = "composer_name_en") val composerNameEn: String? = null,
    @Json(name = "composer_profile_image_url") val composerProfileImageUrl: String? = null,
    @Json(name = "cover_url") val coverUrl: String? = null,
) {
    /**
     * Labels each value with its JSON key name, such as title_zh, instead of the Kotlin property
     * name that the data class default would print.
     */
    override fun toString(): String =
        "WorkSuggestionDto(mbid=$mbid, title_zh=$titleZh, title_zh_abbr=$titleZhAbbr, title_en=$titleEn, " +
            "composer_mbid=$composerMbid, composer_name_zh=$composerNameZh, " +
            "composer_name_zh_short=$composerNameZhShort, composer_name_en=$composerNameEn, " +
            "composer_profile_image_url=$composerProfileImageUrl, cover_url=$coverUrl)"
}
