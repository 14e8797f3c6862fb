package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Performer entry of an event. Properties without a [Json] name are read
 * from and written to the JSON key of the same name.
 */
@JsonClass(generateAdapter = true)
data class EventPerformerDto(
    @Json(name = "canonical_artist_mbid") val performer_mbid: String?,
    @Json(name = "performer_name_zh") val name_zh: String?,
    @Json(name = "performer_name_en") val name_en: String?,
    @Json(name = "performer_type") val role: String?,
    @Json(name = "performer_type_localized") val role_localized: Map<String, String>? = null,
    val is_star: Boolean? = null,
    val is_user_liked: Boolean = false,
    val profile_image_url: String? = null,
    @Json(name = "bio") val bio_zh: String? = null,
    val bio_en: String? = null,
) {
    val performerMbid: String? get() = performer_mbid
    val nameZh: String? get() = name_zh
    val nameEn: String? get() = name_en
    val isStar: Boolean? get() = is_star
    val profileImageUrl: String? get() = profile_image_url
}
