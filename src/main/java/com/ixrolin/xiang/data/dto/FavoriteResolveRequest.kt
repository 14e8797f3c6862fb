/*
 * Request body naming a work to resolve, with optional composer, performer and Apple Music track
 * id; getters expose three fields in camelCase.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteResolveRequest(
    val work_name: String,
    val composer_name: String? = null,
    val performer_name: String? = null,
    val apple_music_track_id: String? = null,
) {
    val workName: String get() = work_name
    val composerName: String? get() = composer_name
    val performerName: String? get() = performer_name
}
