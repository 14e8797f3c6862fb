package com.ixrolin.xiang.data.dto

import cards.ExploreItemDto
import com.squareup.moshi.JsonClass

/**
 * The defaults let optional keys be missing from the JSON. card_type falls back to "single_work"
 * when absent. flare_data accepts arbitrary values.
 */
@JsonClass(generateAdapter = true)
data class SingleWorkCardDto(
    val card_type: String = "single_work",
    val work_mbid: String,
    val work_title_zh: String,
    val work_title_en: String? = null,
    val work_title_abbr: String? = null,
    val work_title_abbr_en: String? = null,
    val composer_name_zh: String,
    val composer_name_en: String? = null,
    val composer_mbid: String,
    val composer_profile_image_url: String? = null,
    val duration_minutes: Int? = null,
    val featured_recording: SingleWorkRecordingDto? = null,
    val flare_type: String? = null,
    val flare_data: Map<String, Any?>? = null,
    val has_podcast: Boolean? = null,
) : ExploreItemDto()
