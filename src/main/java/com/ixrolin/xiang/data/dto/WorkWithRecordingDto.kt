/*
 * Carries one work decoded by Moshi from JSON keyed by the snake_case constructor names, with
 * camelCase getters reading a subset of them.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Only title_zh has no default, so decoding fails when that key is missing.
 */
@JsonClass(generateAdapter = true)
data class WorkWithRecordingDto(
    val work_id: String? = null,
    val canonical_work_mbid: String? = null,
    val canonical_composer_mbid: String? = null,
    val title_zh: String,
    val title_en: String? = null,
    val composer_zh: String? = null,
    val composer_en: String? = null,
    val has_movements: Boolean = false,
    val apple_music_id: String? = null,
    val album_art_url: String? = null,
    val track_ids: List<String>? = null,
) {
    val workId: String? get() = work_id
    val canonicalWorkMbid: String? get() = canonical_work_mbid
    val titleZh: String get() = title_zh
    val titleEn: String? get() = title_en
    val trackIds: List<String>? get() = track_ids
}
