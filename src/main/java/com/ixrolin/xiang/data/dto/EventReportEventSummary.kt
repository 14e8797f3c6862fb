/*
 * Brief event data embedded in a report; only id is required, title and date default to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventReportEventSummary(
    val id: String,
    val display_title: String? = null,
    val event_date: String? = null,
) {
    val displayTitle: String? get() = display_title
    val eventDate: String? get() = event_date
}
