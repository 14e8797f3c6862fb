/*
 * Holds the badge list and the pinned medal keys, with a camelCase getter for the keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * pinned_medal_keys may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class BadgesResponse(
  val badges: List<BadgeDto>,

  val pinned_medal_keys: List<String>? = null,
) {
    val pinnedMedalKeys: List<String>? get() = pinned_medal_keys
}
