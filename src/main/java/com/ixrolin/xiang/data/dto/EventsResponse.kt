/*
 * Wraps the events list and its total_count, which defaults to zero.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsResponse(
    val events: List<EventDto>,
    val total_count: Int = 0,
) {
    val totalCount: Int get() = total_count
}
