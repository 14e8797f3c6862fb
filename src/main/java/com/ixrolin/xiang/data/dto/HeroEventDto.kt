/*
 * Event entry with bilingual titles and reasons; the required strings have no defaults, while
 * title_en, days_until, venue, image_url and featured_work default to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeroEventDto(
    val event_id: String,
    val title_zh: String,
    val title_en: String? = null,
    val event_date: String,
    val days_until: Int? = null,
    val venue: VenueMinimalDto? = null,
    val image_url: String? = null,
    val featured_work: WorkWithRecordingDto? = null,
    val source: String,
    val reason_zh: String,
    val reason_en: String,
) {
    /**
     * Read-only camelCase aliases that return the snake_case fields unchanged.
     */
    val eventId: String get() = event_id
    val titleZh: String get() = title_zh
    val titleEn: String? get() = title_en
    val eventDate: String get() = event_date
    val daysUntil: Int? get() = days_until
    val imageUrl: String? get() = image_url
}
