package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * work_name_zh is the only required field, and all others default to null.
 */
@JsonClass(generateAdapter = true)
data class FavoriteWorkCreateRequest(
  val work_name_zh: String,
  val work_name_en: String? = null,
  val composer_name_zh: String? = null,
  val composer_name_en: String? = null,
  val canonical_work_mbid: String? = null,
  val apple_music_track_id: String? = null,
  val composer_id: String? = null,
)
