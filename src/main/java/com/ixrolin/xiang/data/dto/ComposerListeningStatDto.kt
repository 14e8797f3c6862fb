package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * composer_mbid, total_seconds and track_count are required; the other three default to null.
 */
@JsonClass(generateAdapter = true)
data class ComposerListeningStatDto(
  val composer_mbid: String,
  val total_seconds: Int,
  val track_count: Int,
  val composer_name_en: String? = null,
  val composer_name_zh: String? = null,
  val profile_image_url: String? = null,
)
