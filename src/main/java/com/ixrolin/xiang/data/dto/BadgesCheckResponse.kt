/*
 * Wraps the list of badges that a badge check newly awarded.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgesCheckResponse(
  val newly_awarded: List<BadgeDto>,
) {
    val newlyAwarded: List<BadgeDto> get() = newly_awarded
}
