/*
 * A favorited work as read from JSON. The @Json annotations map keys such as canonical_work_mbid,
 * work_name_zh and created_at onto differently named properties, and created_at backs the only
 * non-null field.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteWorkDto(
  @Json(name = "canonical_work_mbid") val work_mbid: String?,
  @Json(name = "work_name_zh") val title_zh: String?,
  @Json(name = "work_name_en") val title_en: String?,
  val composer_name_zh: String?,
  val composer_name_en: String?,
  @Json(name = "composer_id") val composer_mbid: String? = null,
  @Json(name = "created_at") val favorited_at: String,
) {
    val workMbid: String? get() = work_mbid
    val titleZh: String? get() = title_zh
    val titleEn: String? get() = title_en
    val composerNameZh: String? get() = composer_name_zh
    val composerNameEn: String? get() = composer_name_en
    val composerMbid: String? get() = composer_mbid
    /**
     * These three return the same values as workMbid, titleZh and composerNameZh.
     */
    val id: String? get() = work_mbid
    val title: String? get() = title_zh
    val composerName: String? get() = composer_name_zh
}
