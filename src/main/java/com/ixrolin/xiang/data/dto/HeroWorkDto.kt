package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Fields with a default may be missing from JSON. Every other field must be present and non-null,
 * or parsing throws.
 */
@JsonClass(generateAdapter = true)
data class HeroWorkDto(
    val work_mbid: String,
    val work_title_zh: String,
    val work_title_en: String? = null,
    val work_title_abbr: String? = null,
    val work_title_abbr_en: String? = null,
    val composer_mbid: String,
    val composer_name_zh: String,
    val composer_name_en: String? = null,
    val composer_profile_image_url: String,
    val recording_candidate_count: Int,
    val closest_event: HeroWorkEventInfoDto,
    val source: String,
    val featured_recording: FeaturedRecordingDto? = null
)
