/*
 * Holds a rating returned for an event: event_id is required, and the other three fields are
 * nullable with no defaults.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventRatingResponse(
    @Json(name = "event_id") val event_id: String,
    @Json(name = "star_rating") val star_rating: Int?,
    @Json(name = "comment") val comment: String?,
    @Json(name = "rated_at") val rated_at: String?,
) {
    val eventId: String get() = event_id
    val starRating: Int? get() = star_rating
}
