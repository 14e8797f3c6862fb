/*
 * A generated Moshi adapter decodes a venue with optional Chinese and English names, coordinates,
 * links and an embedded city beside its city_id.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VenueDto(
    val id: Int,
    val name_zh: String?,
    val name_en: String?,
    val city_id: Int?,
    val city: com.ixrolin.xiang.data.dto.CityDto?,
    val latitude: Double?,
    val longitude: Double?,
    /** WeChat mini-program URL of the venue, if any. */
    val wechat_miniapp_url: String? = null,
    val address: String? = null,
    val website_url: String? = null,
) {
    /**
     * These getters pass nulls through, with no fallback between the two names.
     */
    val nameZh: String? get() = name_zh
    val nameEn: String? get() = name_en
}
