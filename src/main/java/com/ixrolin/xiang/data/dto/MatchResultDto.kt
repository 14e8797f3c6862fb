/*
 * Holds one match result: an identifier, a canonical name and a confidence.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchResultDto(
    val mbid: String,
    val canonical_name: String,
    val confidence: Double
)
