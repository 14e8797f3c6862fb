/*
 * Holds the reply to a favorite check, saying whether a work, composer and performer are
 * favorites; the snake_case fields match the JSON keys one-to-one.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteCheckResponse(
    val is_favorite_work: Boolean,
    val is_favorite_composer: Boolean,
    val is_favorite_performer: Boolean,
    val work_id: String? = null,
    val composer_id: String? = null,
    val performer_id: String? = null,
    val performer_favorites: Map<String, String>? = null,
) {
    /**
     * These camelCase getters only read the snake_case fields and store nothing of their own.
     */
    val isFavoriteWork: Boolean get() = is_favorite_work
    val isFavoriteComposer: Boolean get() = is_favorite_composer
    val workId: String? get() = work_id
    val composerId: String? get() = composer_id
}
