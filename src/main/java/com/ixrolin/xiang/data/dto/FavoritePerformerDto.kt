/*
 * Favorite performer as returned in JSON, with @Json names mapping keys such as id and created_at
 * onto favorite_id and favorited_at. Only favorite_id and favorited_at are non-null, and the
 * camelCase getters expose the same values under other names.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritePerformerDto(
    @Json(name = "id") val favorite_id: String,
    @Json(name = "canonical_artist_mbid") val performer_mbid: String?,
    @Json(name = "performer_name_zh") val name_zh: String?,
    @Json(name = "performer_name_en") val name_en: String?,
    @Json(name = "apple_music_artist_id") val apple_music_artist_id: String? = null,
    @Json(name = "created_at") val favorited_at: String,
    @Json(name = "is_star") val is_star: Boolean? = null,
    @Json(name = "profile_image_url") val profile_image_url: String? = null,
) {
    val favoriteId: String get() = favorite_id
    val performerMbid: String? get() = performer_mbid
    /**
     * Returns the same property as performerMbid, so both names read canonical_artist_mbid.
     */
    val canonicalArtistMbid: String? get() = performer_mbid
    val nameZh: String? get() = name_zh
    val nameEn: String? get() = name_en
    val appleMusicArtistId: String? get() = apple_music_artist_id
    val isStar: Boolean? get() = is_star
    val profileImageUrl: String? get() = profile_image_url
}
