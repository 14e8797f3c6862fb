/*
 * Holds one composer's listening totals. composer_mbid, total_seconds and track_count are
 * required, while both names and the profile image URL default to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerListeningStatDto(
  val composer_mbid: String,
  val total_seconds: Int,
  val track_count: Int,
  val composer_name_en: String? = null,
  val composer_name_zh: String? = null,
  val profile_image_url: String? = null,
) {
    /**
     * camelCase views that return the snake_case properties unchanged.
     */
    val composerMbid: String get() = composer_mbid
    val totalSeconds: Int get() = total_seconds
    val trackCount: Int get() = track_count
    val composerNameEn: String? get() = composer_name_en
    val composerNameZh: String? get() = composer_name_zh
    val profileImageUrl: String? get() = profile_image_url
}
