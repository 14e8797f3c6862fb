/*
 * Holds one composer work as decoded from JSON. mbid and title are required, and every other field
 * is optional with a declared default. The JSON adapter depends on this parameter order when it
 * calls the defaults constructor.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerWorkDto(
    val mbid: String,
    val title: String,
    @Json(name = "title_zh") val title_zh: String? = null,
    @Json(name = "title_en") val title_en: String? = null,
    @Json(name = "title_zh_abbr") val title_zh_abbr: String? = null,
    @Json(name = "work_type") val work_type: String? = null,
    @Json(name = "catalog_type") val catalog_type: String? = null,
    @Json(name = "catalog_number") val catalog_number: String? = null,
    @Json(name = "opus_number") val opus_number: String? = null,
    @Json(name = "composition_year_start") val composition_year_start: Int? = null,
    @Json(name = "composition_year_end") val composition_year_end: Int? = null,
    @Json(name = "duration_ms") val duration_ms: Int? = null,
    @Json(name = "is_main") val is_main: Boolean = true,
    @Json(name = "is_heavyweight") val is_heavyweight: Boolean = false,
    @Json(name = "event_appearance_count") val event_appearance_count: Int = 0
) {
    /**
     * These are read-only camelCase views over five of the snake_case properties. They have no
     * backing field and are not constructor parameters, so the adapter neither reads nor writes
     * them.
     */
    val titleZh: String? get() = title_zh
    val titleEn: String? get() = title_en
    val titleZhAbbr: String? get() = title_zh_abbr
    val catalogNumber: String? get() = catalog_number
    val durationMs: Int? get() = duration_ms
}
