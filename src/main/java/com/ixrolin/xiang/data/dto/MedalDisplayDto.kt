/*
 * Medal display data in two languages. Only description_en may be null, and it defaults to null;
 * the camelCase getters read the snake_case fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedalDisplayDto(
    val name_zh: String,
    val name_en: String,
    val description_zh: String,
    val description_en: String? = null,
    val tier: String,
    val image_url: String,
) {
    val nameZh: String get() = name_zh
    val nameEn: String get() = name_en
    val imageUrl: String get() = image_url
}
