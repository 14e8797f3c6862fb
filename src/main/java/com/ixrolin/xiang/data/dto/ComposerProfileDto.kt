/*
 * Holds one composer profile decoded from JSON with snake_case keys, and gives the rest of the app
 * camelCase read-only views over those fields. Only mbid and name have no default. Every other
 * field falls back to null, false, zero or an empty list when its key is absent. Two derived
 * values sit on top: parseLenses turns the raw lens keys into ExploreLens values, and displayName
 * picks which name to show.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.explore.ExploreLens
import app.explore.ExploreLensCompanion

/**
 * The paired adapter relies on these defaults. A key left out of the JSON takes the value shown
 * here, but an explicit JSON null is accepted only for the String? fields.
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
    // Each getter returns its snake_case field unchanged, so both spellings always agree. There is
    // none for disambiguation, the two precision fields, country_name_en, bio_en, bio_updated_at
    // or available_lenses.
    val nameZhDisplay: String? get() = name_zh_display
    val nameZhLong: String? get() = name_zh_long
    val nameEn: String? get() = name_en
    val nameEnDisplay: String? get() = name_en_display
    val beginDate: String? get() = begin_date
    val endDate: String? get() = end_date
    val countryCode: String? get() = country_code
    val countryNameZh: String? get() = country_name_zh
    val areaName: String? get() = area_name
    val profileImageUrl: String? get() = profile_image_url
    val hasCuratedLenses: Boolean get() = has_curated_lenses
    val relatedArtists: List<RelatedArtistChipDto> get() = related_artists
    val relatedArtistsTotal: Int get() = related_artists_total
    // Keys that do not map to a known lens are skipped.
    fun parseLenses(): ArrayList<ExploreLens> =
        available_lenses.mapNotNullTo(ArrayList()) { ExploreLensCompanion.fromKey(it) }

    // Only nulls fall through, not blank strings. An empty name_zh_display still wins over a
    // filled name_zh_long, and name is used only when both Chinese names are null.
    val displayName: String get() = name_zh_display ?: name_zh_long ?: name
}
