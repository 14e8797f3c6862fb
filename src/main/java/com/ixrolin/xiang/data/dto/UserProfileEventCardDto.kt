/*
 * Carries one event card shown on a user profile: event_id and bucket are required, the other
 * fields are nullable and default to null, and camelCase getters read the snake_case properties.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Marked for Moshi's generated UserProfileEventCardDtoJsonAdapter, which relies on these null
 * defaults when optional keys are absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class UserProfileEventCardDto(
    @Json(name = "event_id")        val event_id: String,
    @Json(name = "title_zh")        val title_zh: String? = null,
    @Json(name = "title_en")        val title_en: String? = null,
    @Json(name = "event_date")      val event_date: String? = null,
    @Json(name = "venue_name_zh")   val venue_name_zh: String? = null,
    @Json(name = "venue_name_en")   val venue_name_en: String? = null,
    @Json(name = "city_name_zh")    val city_name_zh: String? = null,
    @Json(name = "city_name_en")    val city_name_en: String? = null,
    @Json(name = "image_url")       val image_url: String? = null,
    val bucket: String,
    @Json(name = "user_status")     val user_status: String? = null,
    @Json(name = "star_rating")     val star_rating: Int? = null,
    val comment: String? = null,
) {
    /**
     * Each alias is a getter without a backing field, so it adds no state and takes no part in the
     * data class's equals, hashCode or copy.
     */
    val eventId: String get() = event_id
    val titleZh: String? get() = title_zh
    val titleEn: String? get() = title_en
    val eventDate: String? get() = event_date
    val venueNameZh: String? get() = venue_name_zh
    val venueNameEn: String? get() = venue_name_en
    val cityNameZh: String? get() = city_name_zh
    val cityNameEn: String? get() = city_name_en
    val imageUrl: String? get() = image_url
    val starRating: Int? get() = star_rating
}
