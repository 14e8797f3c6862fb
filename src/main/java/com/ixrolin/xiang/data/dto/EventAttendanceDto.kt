/*
 * Attendance record for one event, with dates kept as strings and camelCase accessors over the
 * snake_case properties.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventAttendanceDto(
    val event_id: String,
    val status: String?,
    val star_rating: Int?,
    val comment: String?,
    /** 评价提交时间 */
    val rated_at: String?,
    /** 记录创建时间 */
    val created_at: String?,
    /** 活动日期 */
    val event_date: String?,
) {
    /**
     * These getters are declared in the body, so equals, hashCode, toString and copy ignore them.
     */
    val eventId: String get() = event_id
    val starRating: Int? get() = star_rating
    val createdAt: String? get() = created_at
    val eventDate: String? get() = event_date
    /** When the attended event starts (its event_date). */
    val startsAt: String? get() = event_date
}
