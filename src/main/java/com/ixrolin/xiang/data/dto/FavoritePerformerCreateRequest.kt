/*
 * Request body for favoriting a performer: performer_name_zh is required, while performer_name_en
 * and both artist ids default to null when omitted.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritePerformerCreateRequest(
    val performer_name_zh: String,
    val performer_name_en: String? = null,
    val canonical_artist_mbid: String? = null,
    val apple_music_artist_id: String? = null,
) {
    val performerNameZh: String get() = performer_name_zh
    val performerNameEn: String? get() = performer_name_en
    val canonicalArtistMbid: String? get() = canonical_artist_mbid
    val appleMusicArtistId: String? get() = apple_music_artist_id
}
