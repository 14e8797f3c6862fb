/*
 * Holds the event details nested under closest_event in a work's JSON. Only the two English names
 * may be absent, and they default to null; every other property is required.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeroWorkEventInfoDto(
    val event_id: String,
    val event_date: String,
    val venue_name_zh: String,
    val venue_name_en: String? = null,
    val city_name_zh: String,
    val city_name_en: String? = null,
    val days_until: Int
) {
    val eventId: String get() = event_id
    val eventDate: String get() = event_date
    val venueNameZh: String get() = venue_name_zh
    val venueNameEn: String? get() = venue_name_en
    val cityNameZh: String get() = city_name_zh
    val cityNameEn: String? get() = city_name_en
    val daysUntil: Int get() = days_until
}
