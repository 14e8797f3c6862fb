/*
 * Represents one event row of attendance data. event_id and status are required, while the other
 * five fields default to null when absent from JSON. The camelCase getters just read the
 * snake_case properties.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerEventAttendanceRowDto(
    @Json(name = "event_id") val event_id: String,
    @Json(name = "event_date") val event_date: String? = null,
    @Json(name = "title_zh") val title_zh: String? = null,
    @Json(name = "venue_name_zh") val venue_name_zh: String? = null,
    @Json(name = "city_name_zh") val city_name_zh: String? = null,
    val status: String,
    @Json(name = "star_rating") val star_rating: Int? = null,
) {
    val eventId: String get() = event_id
    val eventDate: String? get() = event_date
    val titleZh: String? get() = title_zh
    val venueNameZh: String? get() = venue_name_zh
    val cityNameZh: String? get() = city_name_zh
    val starRating: Int? get() = star_rating
}
