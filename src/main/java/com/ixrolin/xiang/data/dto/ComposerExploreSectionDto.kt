/*
 * Holds one section of a composer explore response. group_id and name_zh are required, while the
 * English text, key, order, work count and works fall back to their defaults when absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerExploreSectionDto(
  @Json(name = "group_id") val group_id: Int,
  @Json(name = "name_zh") val name_zh: String,
  @Json(name = "name_en") val name_en: String? = null,
  @Json(name = "intro_zh") val intro_zh: String? = null,
  @Json(name = "intro_en") val intro_en: String? = null,
  val key: String? = null,
  val order: Int = 0,
  @Json(name = "work_count") val work_count: Int = 0,
  val works: List<ComposerWorkDto> = emptyList(),
) {
    /**
     * camelCase views that return the snake_case properties unchanged.
     */
    val nameZh: String get() = name_zh
    val nameEn: String? get() = name_en
}
