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
)
