/*
 * Holds one performer's profile as decoded by Moshi's generated adapter, with snake_case
 * properties mapped to the JSON keys and defaults filling in absent keys. Camel-case getters
 * re-expose some of those properties, and two methods choose a name or biography for a language
 * tag by falling back across the Chinese and English variants.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 演奏者详情 DTO
 */
@JsonClass(generateAdapter = true)
data class PerformerProfileDto(
    val mbid: String,
    val name: String,
    @Json(name = "name_zh_display") val name_zh_display: String? = null,
    @Json(name = "name_zh_long") val name_zh_long: String? = null,
    @Json(name = "name_en") val name_en: String? = null,
    @Json(name = "name_en_display") val name_en_display: String? = null,
    val disambiguation: String? = null,
    @Json(name = "artist_type") val artist_type: String = "Other",
    @Json(name = "classical_role") val classical_role: String? = null,
    @Json(name = "primary_instrument") val primary_instrument: String? = null,
    val gender: String? = null,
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
    @Json(name = "official_bio") val official_bio: String? = null,
    @Json(name = "official_bio_en") val official_bio_en: String? = null,
    @Json(name = "profile_image_url") val profile_image_url: String? = null,
    @Json(name = "is_star") val is_star: Boolean = false,
    @Json(name = "is_composer") val is_composer: Boolean = false,
    @Json(name = "is_performer") val is_performer: Boolean = true
) {
    // Plain read-only aliases of the constructor properties with no conversion, so renaming or
    // retyping a backing property changes these too.
    val nameZhDisplay: String? get() = name_zh_display
    val nameZhLong: String? get() = name_zh_long
    val nameEn: String? get() = name_en
    val nameEnDisplay: String? get() = name_en_display
    val classicalRole: String? get() = classical_role
    val primaryInstrument: String? get() = primary_instrument
    val beginDate: String? get() = begin_date
    val endDate: String? get() = end_date
    val countryCode: String? get() = country_code
    val countryNameZh: String? get() = country_name_zh
    val areaName: String? get() = area_name
    val profileImageUrl: String? get() = profile_image_url
    val isStar: Boolean get() = is_star
    val isComposer: Boolean get() = is_composer
    val isPerformer: Boolean get() = is_performer
    // A tag starting with "en" in any case (such as "en-US" or "EN") takes the English chain, and
    // every other tag, including an empty one, takes the Chinese chain. Only nulls are skipped, so
    // a blank display name is returned as-is. The result is never null because it ends at the
    // required name.
    fun getDisplayName(tag: String): String {
        return if (tag.startsWith("en", ignoreCase = true)) {
            name_en_display ?: name_en ?: name
        } else {
            name_zh_display ?: name_zh_long ?: name
        }
    }

    // Unlike getDisplayName, blank strings are skipped as well as nulls, and the other language is
    // tried after the preferred one. Null comes back only when all four biography fields are null
    // or blank.
    fun getBio(tag: String): String? {
        return if (tag.startsWith("en", ignoreCase = true)) {
            bio_en?.takeIf { it.isNotBlank() }
                ?: official_bio_en?.takeIf { it.isNotBlank() }
                ?: bio?.takeIf { it.isNotBlank() }
                ?: official_bio?.takeIf { it.isNotBlank() }
        } else {
            // For example, with tag "zh", bio "" and official_bio "x", the result is "x".
            bio?.takeIf { it.isNotBlank() }
                ?: official_bio?.takeIf { it.isNotBlank() }
                ?: bio_en?.takeIf { it.isNotBlank() }
                ?: official_bio_en?.takeIf { it.isNotBlank() }
        }
    }

    // The match is exact and case-sensitive, and the default "Other" does not count as a group.
    val isGroup: Boolean
        get() = artist_type in setOf("Group", "Orchestra", "Choir")

    // Year from the first four characters of a date string
    fun parseYear(dateStr: String?): Int? =
        dateStr?.takeIf { it.isNotBlank() }?.take(4)?.toIntOrNull()
}
