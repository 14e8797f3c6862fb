/*
 * Holds one page of feed entries along with the total count reported by the JSON.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimelineResponse(
    val entries: List<FeedEntryDto>,
    val total_count: Int,
) {
    val totalCount: Int get() = total_count
}
