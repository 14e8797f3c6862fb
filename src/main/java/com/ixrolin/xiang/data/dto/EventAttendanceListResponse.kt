/*
 * Wraps the list of attendance DTOs found under the attendances key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventAttendanceListResponse(
    val attendances: List<EventAttendanceDto>,
)
