package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Fields without a default must appear in JSON with a non-null value.
 */
@JsonClass(generateAdapter = true)
data class HeroWorkEventInfoDto(
    val event_id: String,
    val event_date: String,
    val venue_name_zh: String,
    val venue_name_en: String? = null,
    val city_name_zh: String,
    val city_name_en: String? = null,
    val days_until: Int
)
