/*
 * Describes one work as received in JSON, with snake_case properties that mirror the keys and a
 * null default on every optional field so those keys may be omitted.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Work metadata.
 *
 * Only [mbid] and [title] are required; everything else is nullable.
 */
@JsonClass(generateAdapter = true)
data class WorkInfoResponse(
    val mbid: String,
    val title: String,
    val title_zh: String? = null,
    val title_en: String? = null,
    val title_zh_abbr: String? = null,
    val work_type: String? = null,
    val composer_name: String? = null,
    val composer_name_en: String? = null,
    val composer_mbid: String? = null,
    val composer_profile_image_url: String? = null,
    val opus_number: String? = null,
    val catalog_number: String? = null,
    val catalog_type: String? = null,
    val key_signature: String? = null,
    val composition_year_start: Int? = null,
    val composition_year_end: Int? = null,
    val duration_ms: Int? = null,
) {
    /**
     * Each camelCase accessor just returns its snake_case property; work_type, opus_number,
     * catalog_type, key_signature and both composition years have no alias and are read by their
     * snake_case names.
     */
    val titleZh: String? get() = title_zh
    val titleEn: String? get() = title_en
    val titleZhAbbr: String? get() = title_zh_abbr
    val composerName: String? get() = composer_name
    val composerNameEn: String? get() = composer_name_en
    val composerMbid: String? get() = composer_mbid
    val composerProfileImageUrl: String? get() = composer_profile_image_url
    val catalogNumber: String? get() = catalog_number
    val durationMs: Int? get() = duration_ms
}
