package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Upcoming and past events of a user profile, each list with its own total count.
 */
@JsonClass(generateAdapter = true)
data class UserProfileEventsResponse(
    val upcoming: List<UserProfileEventCardDto> = emptyList(),
    val past: List<UserProfileEventCardDto> = emptyList(),
    @Json(name = "upcoming_total") val upcoming_total: Int = 0,
    @Json(name = "past_total") val past_total: Int = 0,
) {
    val upcomingTotal: Int get() = upcoming_total
    val pastTotal: Int get() = past_total
}
