/*
 * Favorite composer as parsed by Moshi, where each @Json annotation maps a server key, such as
 * created_at, onto a differently named Kotlin property.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 收藏作曲家 DTO。
 */
@JsonClass(generateAdapter = true)
data class FavoriteComposerDto(
    @Json(name = "composer_id")       val composer_mbid: String,
    @Json(name = "composer_name_zh")  val name_zh: String?,
    @Json(name = "composer_name_en")  val name_en: String?,
    @Json(name = "profile_image_url") val portrait_url: String?,
    @Json(name = "created_at")        val favorited_at: String,
) {
    val composerMbid: String get() = composer_mbid
    val nameZh: String? get() = name_zh
    val nameEn: String? get() = name_en
    val portraitUrl: String? get() = portrait_url
    /**
     * id, name and imageUrl are generic aliases; name returns only name_zh, so it is null even
     * when name_en is set.
     */
    val id: String get() = composer_mbid
    val name: String? get() = name_zh
    val imageUrl: String? get() = portrait_url
}
