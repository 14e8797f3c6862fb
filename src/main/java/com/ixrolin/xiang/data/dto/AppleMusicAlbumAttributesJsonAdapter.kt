/*
 * Reads and writes AppleMusicAlbumAttributes as a JSON object with eight keys. fromJson stores
 * each recognised key in a local and skips any other key. After the closing brace it fails if name
 * or artistName never appeared, and it sets the remaining fields to null, or genreNames to an
 * empty list. Four delegate adapters are taken once from the Moshi instance and do the per-value
 * work. toJson writes every key in the same order as the options table.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class AppleMusicAlbumAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppleMusicAlbumAttributes>() {

    /**
     * selectName yields 0 to 7 for these names in this order; a new key needs an entry appended
     * here and a matching branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "artistName", "artwork", "genreNames", "url", "releaseDate", "recordLabel", "upc")

    /**
     * Used only by the required name and artistName fields, so it never produces null for them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableAppleMusicArtworkAdapter: JsonAdapter<AppleMusicArtwork?> = moshi.adapter(AppleMusicArtwork::class.java, emptySet(), "artwork")

    /**
     * The list adapter is non-null, so a JSON null for genreNames is rejected instead of being
     * treated as an empty list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "genreNames")

    /**
     * This adapter is shared by url, releaseDate, recordLabel and upc, and each of them accepts a
     * JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * 47 = 21 prefix characters + 25 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AppleMusicAlbumAttributes").append(')')
    }

    override fun fromJson(reader: JsonReader): AppleMusicAlbumAttributes {
        var name: String? = null
        var artistName: String? = null
        var artwork: AppleMusicArtwork? = null
        var genreNames: List<String>? = null
        var url: String? = null
        var releaseDate: String? = null
        var recordLabel: String? = null
        var upc: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("name", "name", reader)
                1 -> artistName = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("artistName", "artistName", reader)
                // Moshi's adapter for AppleMusicArtwork parses the nested object; a JSON null
                // leaves artwork null.
                2 -> artwork = nullableAppleMusicArtworkAdapter.fromJson(reader)
                3 -> genreNames = listOfStringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("genreNames", "genreNames", reader)
                4 -> url = nullableStringAdapter.fromJson(reader)
                5 -> releaseDate = nullableStringAdapter.fromJson(reader)
                6 -> recordLabel = nullableStringAdapter.fromJson(reader)
                7 -> upc = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned for the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required fields are checked in argument order, so an object missing both reports name
        // first.
        return AppleMusicAlbumAttributes(
            name = name ?: throw JsonExceptions.missingProperty("name", "name", reader),
            artistName = artistName ?: throw JsonExceptions.missingProperty("artistName", "artistName", reader),
            artwork = artwork,
            genreNames = genreNames ?: emptyList(),
            url = url,
            releaseDate = releaseDate,
            recordLabel = recordLabel,
            upc = upc
        )
    }

    /**
     * Writes every key, including nulls and an empty genre list; whether null values appear
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: AppleMusicAlbumAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("artistName")
        stringAdapter.toJson(writer, value_.artistName)
        writer.name("artwork")
        nullableAppleMusicArtworkAdapter.toJson(writer, value_.artwork)
        writer.name("genreNames")
        listOfStringAdapter.toJson(writer, value_.genreNames)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("releaseDate")
        nullableStringAdapter.toJson(writer, value_.releaseDate)
        writer.name("recordLabel")
        nullableStringAdapter.toJson(writer, value_.recordLabel)
        writer.name("upc")
        nullableStringAdapter.toJson(writer, value_.upc)
        writer.endObject()
    }
}
