/*
 * Result of resolving a favorite: mbid fields, canonical and Chinese names, confidence, image
 * URLs, an Apple Music performer id, a cache status and an optional list of performer entries.
 * Every field defaults to null, so any key may be absent from the JSON.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteResolveResponse(
    val work_mbid: String? = null,
    val composer_mbid: String? = null,
    val performer_mbid: String? = null,
    val canonical_work_name: String? = null,
    val canonical_composer_name: String? = null,
    val canonical_performer_name: String? = null,
    val work_name_zh: String? = null,
    val composer_name_zh: String? = null,
    val performer_name_zh: String? = null,
    val confidence: Double? = null,
    val composer_profile_image_url: String? = null,
    val performer_apple_music_id: String? = null,
    val performer_profile_image_url: String? = null,
    val cache_status: String? = null,
    val performers: List<FavoriteResolvePerformerDto>? = null,
) {
    /**
     * These getters return the snake_case properties unchanged; they cover only some fields, and
     * the rest are read by their snake_case names.
     */
    val workMbid: String? get() = work_mbid
    val composerMbid: String? get() = composer_mbid
    val performerMbid: String? get() = performer_mbid
    val canonicalComposerName: String? get() = canonical_composer_name
    val canonicalPerformerName: String? get() = canonical_performer_name
    val workNameZh: String? get() = work_name_zh
    val composerNameZh: String? get() = composer_name_zh
    val performerNameZh: String? get() = performer_name_zh
    val composerProfileImageUrl: String? get() = composer_profile_image_url
}
