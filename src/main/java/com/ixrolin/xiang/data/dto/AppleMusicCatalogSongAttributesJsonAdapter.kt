/*
 * Converts AppleMusicCatalogSongAttributes to and from JSON by hand, one key at a time. fromJson
 * keeps each field in a local nullable variable while it scans the object, then builds the data
 * class once endObject has consumed the closing brace, so required fields are checked only after
 * the whole object is read. toJson writes all nine keys in a fixed order through the same shared
 * per-type adapters.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class AppleMusicCatalogSongAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppleMusicCatalogSongAttributes>() {

    /**
     * Key order fixes the indices that selectName returns in fromJson, so adding or reordering a
     * key means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "artistName",
        "albumName", "artwork", "durationInMillis", "trackNumber", "discNumber", "composerName",
        "workName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "albumName")

    private val nullableAppleMusicArtworkAdapter: JsonAdapter<AppleMusicArtwork?> =
        moshi.adapter(AppleMusicArtwork::class.java, emptySet(), "artwork")

    /**
     * Boxed Integer type, so a JSON null reads as Kotlin null instead of failing as a primitive;
     * shared by the three Int fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "durationInMillis")

    /**
     * Capacity 53 is the exact length: 21 characters of prefix, 31 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AppleMusicCatalogSongAttributes").append(')')
    }

    override fun fromJson(reader: JsonReader): AppleMusicCatalogSongAttributes {
        var name: String? = null
        var artistName: String? = null
        var albumName: String? = null
        var artwork: AppleMusicArtwork? = null
        var durationInMillis: Int? = null
        var trackNumber: Int? = null
        var discNumber: Int? = null
        var composerName: String? = null
        var workName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws here at once, while a missing
                // key is caught only after the loop.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                1 -> artistName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistName",
                    "artistName", reader)
                2 -> albumName = nullableStringAdapter.fromJson(reader)
                3 -> artwork = nullableAppleMusicArtworkAdapter.fromJson(reader)
                4 -> durationInMillis = nullableIntAdapter.fromJson(reader)
                5 -> trackNumber = nullableIntAdapter.fromJson(reader)
                6 -> discNumber = nullableIntAdapter.fromJson(reader)
                7 -> composerName = nullableStringAdapter.fromJson(reader)
                8 -> workName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys yield -1 without consuming the name, so skipName and skipValue
                    // discard the pair before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent optional keys stay null, matching the constructor defaults.
        return AppleMusicCatalogSongAttributes(
            name ?: throw Util.missingProperty("name", "name", reader),
            artistName ?: throw Util.missingProperty("artistName", "artistName", reader),
            albumName,
            artwork,
            durationInMillis,
            trackNumber,
            discNumber,
            composerName,
            workName
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppleMusicCatalogSongAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional values are still passed to their adapters; whether the key appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("artistName")
        stringAdapter.toJson(writer, value_.artistName)
        writer.name("albumName")
        nullableStringAdapter.toJson(writer, value_.albumName)
        writer.name("artwork")
        nullableAppleMusicArtworkAdapter.toJson(writer, value_.artwork)
        writer.name("durationInMillis")
        nullableIntAdapter.toJson(writer, value_.durationInMillis)
        writer.name("trackNumber")
        nullableIntAdapter.toJson(writer, value_.trackNumber)
        writer.name("discNumber")
        nullableIntAdapter.toJson(writer, value_.discNumber)
        writer.name("composerName")
        nullableStringAdapter.toJson(writer, value_.composerName)
        writer.name("workName")
        nullableStringAdapter.toJson(writer, value_.workName)
        writer.endObject()
    }
}
