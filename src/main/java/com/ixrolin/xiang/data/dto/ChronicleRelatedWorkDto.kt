/*
 * Holds one work related to a chronicle event. Only title is required, and the camelCase getters
 * read the snake_case fields named after the JSON keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Related work associated with a chronicle event.
 */
@JsonClass(generateAdapter = true)
data class ChronicleRelatedWorkDto(
    val title: String,
    val composer_name: String? = null,
    val canonical_work_mbid: String? = null,
    val canonical_composer_mbid: String? = null
) {
    val composerName: String? get() = composer_name
    val canonicalWorkMbid: String? get() = canonical_work_mbid
}
