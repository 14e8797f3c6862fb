/*
 * Holds one flat row for an event a performer appears in, with the venue and city fields inline,
 * plus camelCase aliases and a parser for the start date. Only event_id and event_date have no
 * default. Every other field defaults to null, except title, which defaults to an empty string.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * 表演者即將演出的單筆 row。
 *
 * Flat 結構:每筆 row 同時帶 performer_role + 對應 event 基本資料 + 場地 + 城市。
 */
@JsonClass(generateAdapter = true)
data class PerformerUpcomingEventDto(
    @Json(name = "event_id") val event_id: String,
    // `YYYY-MM-DDTHH:MM:SS` 或以 `YYYY-MM-DD` 開頭;用 [toLocalDateTime] 解析。
    @Json(name = "event_date") val event_date: String,
    @Json(name = "end_date") val end_date: String? = null,
    val status: String? = null,
    val title: String = "",
    @Json(name = "title_zh") val title_zh: String? = null,
    @Json(name = "title_en") val title_en: String? = null,
    @Json(name = "venue_id") val venue_id: Int? = null,
    @Json(name = "venue_name_zh") val venue_name_zh: String? = null,
    @Json(name = "venue_name_en") val venue_name_en: String? = null,
    @Json(name = "venue_address") val venue_address: String? = null,
    @Json(name = "venue_latitude") val venue_latitude: Double? = null,
    @Json(name = "venue_longitude") val venue_longitude: Double? = null,
    @Json(name = "city_id") val city_id: Int? = null,
    @Json(name = "city_name_zh") val city_name_zh: String? = null,
    @Json(name = "city_name_en") val city_name_en: String? = null,
    @Json(name = "country_code") val country_code: String? = null,
    // 表演者在該場演出中的角色
    @Json(name = "performer_role") val performer_role: String? = null,
) {
    /**
     * These aliases have no backing field. The adapter reads and writes only the snake_case
     * properties, so the aliases never appear in JSON.
     */
    val eventId: String get() = event_id
    val eventDate: String get() = event_date
    val endDate: String? get() = end_date
    val titleZh: String? get() = title_zh
    val titleEn: String? get() = title_en
    val venueNameZh: String? get() = venue_name_zh
    val venueNameEn: String? get() = venue_name_en
    val cityNameZh: String? get() = city_name_zh
    val cityNameEn: String? get() = city_name_en
    val countryCode: String? get() = country_code
    // 解析 event_date;空白或無法解析時回傳 null
    fun toLocalDateTime(): LocalDateTime? {
        val raw = event_date.takeIf { it.isNotBlank() } ?: return null
        return runCatching {
            // Anything past 19 characters, such as fractional seconds or a zone offset, is cut off
            // before parsing, so the result is the wall time exactly as written.
            if (raw.length >= 19) {
                LocalDateTime.parse(raw.substring(0, 19))
            } else {
                LocalDateTime.parse("${raw.take(10)}T00:00:00")
            }
        }.getOrNull()
    }
}
