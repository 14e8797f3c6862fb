/*
 * Describes a single-work card as an ExploreItemDto subtype. It requires work and composer
 * identifiers and Chinese names. It also has optional English names, abbreviations, a duration, a
 * featured recording, flare fields and a podcast flag. card_type defaults to single_work, and
 * every nullable field defaults to null, so callers need only pass the required ones. camelCase
 * getters read many of the snake_case fields unchanged.
 */
package com.ixrolin.xiang.data.dto

import app.explore.ExploreBase as ExploreItemDto
import com.squareup.moshi.JsonClass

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
) : ExploreItemDto() {
    val workMbid: String get() = work_mbid
    val workTitleZh: String get() = work_title_zh
    val workTitleEn: String? get() = work_title_en
    val workTitleAbbr: String? get() = work_title_abbr
    val workTitleAbbrEn: String? get() = work_title_abbr_en
    val composerNameZh: String get() = composer_name_zh
    val composerNameEn: String? get() = composer_name_en
    val composerMbid: String get() = composer_mbid
    val composerProfileImageUrl: String? get() = composer_profile_image_url
    val durationMinutes: Int? get() = duration_minutes
    val featuredRecording: SingleWorkRecordingDto? get() = featured_recording
    val flareData: Map<String, Any?>? get() = flare_data
}
