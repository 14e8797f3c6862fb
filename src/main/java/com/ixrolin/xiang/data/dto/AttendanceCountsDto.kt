package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/** The signed-in user's attendance totals; every count is required. */
@JsonClass(generateAdapter = true)
data class AttendanceCountsDto(
    val visited_count: Int,
    val interested_count: Int,
    val purchased_count: Int,
    val past_interested_count: Int,
    val needs_rating_count: Int,
) {
    val visitedCount: Int get() = visited_count
    val interestedCount: Int get() = interested_count
    val pastInterestedCount: Int get() = past_interested_count
    /** All attendances, summed the way AttendanceBadgeChecker sums them. */
    val total: Int get() = visited_count + interested_count + purchased_count + past_interested_count
}
