/*
 * Carries one work from search results: a required work_mbid plus optional titles, composer names
 * and hero image URL, with camelCase getters that return some of the snake_case fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchWorkDto(
    val work_mbid: String,
    val title_zh: String?,
    val title_en: String?,
    val composer_name_zh: String?,
    val composer_name_en: String?,
    val hero_image_url: String?,
) {
    val workMbid: String get() = work_mbid
    val titleZh: String? get() = title_zh
    val titleEn: String? get() = title_en
    val composerNameZh: String? get() = composer_name_zh
    val composerNameEn: String? get() = composer_name_en
}
