/*
 * Holds one featured work as read from JSON. The snake_case constructor properties match the JSON
 * keys, and the camelCase getters return the same values without storing anything extra.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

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
) {
    /**
     * These aliases are not constructor properties, so they take no part in equals, hashCode, copy
     * or the JSON mapping. recording_candidate_count and source have no alias.
     */
    val workMbid: String get() = work_mbid
    val workTitleZh: String get() = work_title_zh
    val workTitleEn: String? get() = work_title_en
    val workTitleAbbr: String? get() = work_title_abbr
    val workTitleAbbrEn: String? get() = work_title_abbr_en
    val composerMbid: String get() = composer_mbid
    val composerNameZh: String get() = composer_name_zh
    val composerNameEn: String? get() = composer_name_en
    val composerProfileImageUrl: String get() = composer_profile_image_url
    val closestEvent: HeroWorkEventInfoDto get() = closest_event
    val featuredRecording: FeaturedRecordingDto? get() = featured_recording
}
