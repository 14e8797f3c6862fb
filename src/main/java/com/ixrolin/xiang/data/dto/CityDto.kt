/*
 * Holds one city parsed from JSON. Only id is non-null, and the camelCase getters expose
 * snake_case fields whose names match the JSON keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityDto(
    val id: Int,
    val name_zh: String?,
    val name_en: String?,
    val country_code: String?,
    val latitude: Double?,
    val longitude: Double?,
    val slug: String? = null,
    val timezone: String? = null,
    val is_active: Boolean? = null
) {
    val nameZh: String? get() = name_zh
    val nameEn: String? get() = name_en
    val countryCode: String? get() = country_code
    val isActive: Boolean? get() = is_active
}
