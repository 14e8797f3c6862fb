/*
 * Request body for creating a favorite work. Only work_name_zh is required, and the other six
 * fields default to null. The camelCase properties just read back the snake_case ones.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteWorkCreateRequest(
  val work_name_zh: String,
  val work_name_en: String? = null,
  val composer_name_zh: String? = null,
  val composer_name_en: String? = null,
  val canonical_work_mbid: String? = null,
  val apple_music_track_id: String? = null,
  val composer_id: String? = null,
) {
    val workNameZh: String get() = work_name_zh
    val workNameEn: String? get() = work_name_en
    val composerNameZh: String? get() = composer_name_zh
    val composerNameEn: String? get() = composer_name_en
    val canonicalWorkMbid: String? get() = canonical_work_mbid
    val composerId: String? get() = composer_id
}
