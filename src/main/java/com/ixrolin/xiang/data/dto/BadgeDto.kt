/*
 * Describes one earned badge. Its type and earning time are required, while the seen time,
 * free-form metadata and display data default to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeDto(
  val badge_type: String,

  val earned_at: String,

  val seen_at: String? = null,

  val metadata: Map<String, Any?>? = null,

  val display: MedalDisplayDto? = null,
) {
    val badgeType: String get() = badge_type
    val earnedAt: String get() = earned_at
}
