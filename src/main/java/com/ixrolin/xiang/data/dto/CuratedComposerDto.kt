/*
 * Holds a curated composer as decoded from JSON. mbid and name_en are required, and the Chinese
 * names and the profile image URL default to null. camelCase getters mirror the snake_case
 * properties.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CuratedComposerDto(
    val mbid: String,
    @Json(name = "name_en") val name_en: String,
    @Json(name = "name_zh") val name_zh: String? = null,
    @Json(name = "name_zh_short") val name_zh_short: String? = null,
    @Json(name = "profile_image_url") val profile_image_url: String? = null
) {
    val nameEn: String get() = name_en
    val nameZh: String? get() = name_zh
    val nameZhShort: String? get() = name_zh_short
    val profileImageUrl: String? get() = profile_image_url
}
