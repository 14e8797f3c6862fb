/*
 * Performer entry whose snake_case properties mirror JSON keys; only mbid and name are required,
 * the rest default to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteResolvePerformerDto(
    val mbid: String,
    val name: String,
    val name_zh: String? = null,
    val role: String? = null,
    val confidence: Double? = null,
    val apple_music_id: String? = null,
) {
    val nameZh: String? get() = name_zh
}
