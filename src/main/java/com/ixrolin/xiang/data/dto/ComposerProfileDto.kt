package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.explore.ExploreLens

/**
 * Only mbid and name lack defaults, so JSON without them cannot be parsed. Every other field takes
 * the default declared here when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class ComposerProfileDto(
    val mbid: String,
    val name: String,
    @Json(name = "name_zh_display") val name_zh_display: String? = null,
    @Json(name = "name_zh_long") val name_zh_long: String? = null,
    @Json(name = "name_en") val name_en: String? = null,
    @Json(name = "name_en_display") val name_en_display: String? = null,
    val disambiguation: String? = null,
    @Json(name = "begin_date") val begin_date: String? = null,
    @Json(name = "begin_date_precision") val begin_date_precision: String? = null,
    @Json(name = "end_date") val end_date: String? = null,
    @Json(name = "end_date_precision") val end_date_precision: String? = null,
    val ended: Boolean = false,
    @Json(name = "country_code") val country_code: String? = null,
    @Json(name = "country_name_zh") val country_name_zh: String? = null,
    @Json(name = "country_name_en") val country_name_en: String? = null,
    @Json(name = "area_name") val area_name: String? = null,
    val bio: String? = null,
    @Json(name = "bio_en") val bio_en: String? = null,
    @Json(name = "bio_updated_at") val bio_updated_at: String? = null,
    @Json(name = "profile_image_url") val profile_image_url: String? = null,
    @Json(name = "has_curated_lenses") val has_curated_lenses: Boolean = false,
    @Json(name = "available_lenses") val available_lenses: List<String> = emptyList(),
    @Json(name = "related_artists") val related_artists: List<RelatedArtistChipDto> = emptyList(),
    @Json(name = "related_artists_total") val related_artists_total: Int = 0,
) {
    // Keys that do not map to a known lens are skipped.
    fun parseLenses(): ArrayList<ExploreLens> =
        available_lenses.mapNotNullTo(ArrayList()) { ExploreLens.fromKey(it) }

    // This prefers name_zh_display, then name_zh_long, then name. The fallback applies on null
    // only, so an empty name_zh_display is returned as is.
    val displayName: String get() = name_zh_display ?: name_zh_long ?: name
}
