/*
 * Section of a feed with a required id, type, title_zh and layout, an optional title_en, and items
 * that default to empty, where titleZh and titleEn mirror the snake_case fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedSectionDto(
    val id: String,
    val type: String,
    val title_zh: String,
    val title_en: String? = null,
    val layout: String,
    val items: List<FeedItemDto> = emptyList(),
) {
    val titleZh: String get() = title_zh
    val titleEn: String? get() = title_en
}
