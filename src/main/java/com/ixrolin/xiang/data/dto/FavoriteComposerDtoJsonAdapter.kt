/*
 * Reads and writes FavoriteComposerDto as a JSON object whose keys differ from the property names:
 * composer_id, composer_name_zh, composer_name_en, profile_image_url and created_at map to
 * composer_mbid, name_zh, name_en, portrait_url and favorited_at. fromJson walks the object once
 * and routes each key by its index in options to either the non-null or the nullable String
 * adapter. It then builds the DTO through its constructor, with no default-value path. toJson
 * emits the same five keys in the same order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class FavoriteComposerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteComposerDto>() {
    override fun toString(): String = "GeneratedJsonAdapter(FavoriteComposerDto)"

    /**
     * The when branches in fromJson match on the index order here, so reordering these names would
     * assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("composer_id", "composer_name_zh", "composer_name_en", "profile_image_url",
           "created_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "composer_mbid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name_zh")

    override fun fromJson(reader: JsonReader): FavoriteComposerDto {
        reader.beginObject()
        var composerMbid: String? = null
        var nameZh: String? = null
        var nameEn: String? = null
        var portraitUrl: String? = null
        var favoritedAt: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for composer_id fails at once, while an absent key is
                // caught later by missingProperty.
                0 -> composerMbid = stringAdapter.fromJson(reader) ?: throw
                    unexpectedNull("composer_mbid", "composer_id", reader)
                1 -> nameZh = nullableStringAdapter.fromJson(reader)
                2 -> nameEn = nullableStringAdapter.fromJson(reader)
                3 -> portraitUrl = nullableStringAdapter.fromJson(reader)
                4 -> favoritedAt = stringAdapter.fromJson(reader) ?: throw
                    unexpectedNull("favorited_at", "created_at", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only composer_id and created_at are required; the three optional fields stay null when
        // their keys are absent.
        return FavoriteComposerDto(
            composer_mbid = composerMbid ?: throw missingProperty("composer_mbid",
                "composer_id", reader),
            name_zh = nameZh,
            name_en = nameEn,
            portrait_url = portraitUrl,
            favorited_at = favoritedAt ?: throw missingProperty("favorited_at", "created_at",
                reader),
        )
    }

    /**
     * Key order in the output matches the options list used for reading.
     */
    override fun toJson(writer: JsonWriter, value_: FavoriteComposerDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("composer_id")
        stringAdapter.toJson(writer, value_.composer_mbid)
        writer.name("composer_name_zh")
        nullableStringAdapter.toJson(writer, value_.name_zh)
        writer.name("composer_name_en")
        nullableStringAdapter.toJson(writer, value_.name_en)
        writer.name("profile_image_url")
        nullableStringAdapter.toJson(writer, value_.portraitUrl)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.favorited_at)
        writer.endObject()
    }
}
