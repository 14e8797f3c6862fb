/*
 * A data holder with a required id and name_zh, an optional name_en and city, and camelCase
 * read-only aliases.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VenueMinimalDto(
    val id: Int,
    val name_zh: String,
    val name_en: String? = null,
    val city: String? = null,
) {
    val nameZh: String get() = name_zh
    val nameEn: String? get() = name_en
}
