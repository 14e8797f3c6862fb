/*
 * Holds one person record parsed from JSON: only mbid is non-null, portrait_url is filled from the
 * profile_image_url key, and the three is_ flags default to null. The getters return the same
 * fields under camel-case names.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonDto(
    val mbid: String,
    val name_zh: String?,
    val name_en: String?,
    val role: String?,
    @Json(name = "profile_image_url") val portrait_url: String?,
    val byline_zh: String?,
    val byline_en: String?,
    @Json(name = "is_star") val is_star: Boolean? = null,
    @Json(name = "is_composer") val is_composer: Boolean? = null,
    @Json(name = "is_performer") val is_performer: Boolean? = null,
) {
    val nameZh: String? get() = name_zh
    val nameEn: String? get() = name_en
    val portraitUrl: String? get() = portrait_url
    val isStar: Boolean? get() = is_star
    val isComposer: Boolean? get() = is_composer
    val isPerformer: Boolean? get() = is_performer
}
