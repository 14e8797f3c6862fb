/*
 * Holds one work entry decoded from JSON by EventWorkDtoJsonAdapter: ids, titles, composer names,
 * recording candidates, notes and flags. The @Json annotations map wire keys such as
 * canonical_work_mbid and sequence_order onto differently named snake_case properties. Properties
 * with a default may be left out of the JSON. The others are nullable with no default, so a
 * missing key simply becomes null. The camelCase getters read the same backing values under
 * Kotlin-style names.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi pairs this class with EventWorkDtoJsonAdapter. Only is_user_liked is non-null: a JSON null
 * for it fails decoding, while leaving the key out yields false.
 */
@JsonClass(generateAdapter = true)
data class EventWorkDto(
    @Json(name = "canonical_work_mbid") val work_mbid: String?,
    val work_id: Int?,
    @Json(name = "work_title_zh") val title_zh: String?,
    @Json(name = "work_title") val title_primary: String?,
    @Json(name = "work_title_en") val title_en: String?,
    @Json(name = "title_zh_abbr") val title_abbr: String?,
    @Json(name = "canonical_composer_mbid") val composer_mbid: String?,
    val composer_short_name: String?,
    val composer_short_name_en: String? = null,
    @Json(name = "composer_name") val composer_name_zh: String?,
    val composer_name_en: String?,
    val composer_profile_image_url: String? = null,
    @Json(name = "sequence_order") val position: Int?,
    val recording_candidates: List<EventRecordingCandidateDto>? = null,
    @Json(name = "program_note") val program_note_zh: String? = null,
    val program_note_en: String? = null,
    val is_heavyweight: Boolean? = null,
    val is_user_liked: Boolean = false,
    val movement_count: Int? = null,
    val duration_minutes: Int? = null,
) {
    /**
     * Each alias only returns the matching constructor property, so it always agrees with the
     * wire-mapped value, and it plays no part in the JSON form.
     */
    val workMbid: String? get() = work_mbid
    val workId: Int? get() = work_id
    val titleZh: String? get() = title_zh
    val titlePrimary: String? get() = title_primary
    val titleEn: String? get() = title_en
    val titleAbbr: String? get() = title_abbr
    val composerMbid: String? get() = composer_mbid
    val composerShortName: String? get() = composer_short_name
    val composerShortNameEn: String? get() = composer_short_name_en
    val composerNameZh: String? get() = composer_name_zh
    val composerNameEn: String? get() = composer_name_en
    val composerProfileImageUrl: String? get() = composer_profile_image_url
    val recordingCandidates: List<EventRecordingCandidateDto>? get() = recording_candidates
    val movementCount: Int? get() = movement_count
    val durationMinutes: Int? get() = duration_minutes
}
