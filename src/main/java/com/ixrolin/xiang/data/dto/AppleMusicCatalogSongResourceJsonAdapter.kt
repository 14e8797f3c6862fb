/*
 * Converts AppleMusicCatalogSongResource to and from JSON, delegating the nested attributes object
 * to whatever adapter Moshi supplies for AppleMusicCatalogSongAttributes. fromJson gathers the
 * four fields into locals during one pass, then checks that id and type were seen before
 * constructing the resource; toJson writes the four keys in the same order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class AppleMusicCatalogSongResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppleMusicCatalogSongResource>() {

    /**
     * Indices 0 to 3 here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "href",
        "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "href")

    private val nullableAppleMusicCatalogSongAttributesAdapter:
            JsonAdapter<AppleMusicCatalogSongAttributes?> =
        moshi.adapter(AppleMusicCatalogSongAttributes::class.java, emptySet(), "attributes")

    /**
     * 51 is exactly 21 prefix characters, 29 for the class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("AppleMusicCatalogSongResource").append(')')
    }

    override fun fromJson(reader: JsonReader): AppleMusicCatalogSongResource {
        var id: String? = null
        var type: String? = null
        var href: String? = null
        var attributes: AppleMusicCatalogSongAttributes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null id or type throws immediately; an absent one throws later
                // through missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> href = nullableStringAdapter.fromJson(reader)
                // A null or absent attributes object leaves the resource without attributes rather
                // than failing.
                3 -> attributes = nullableAppleMusicCatalogSongAttributesAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys and their values, nested objects included, are skipped
                    // whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps the last value read, because each branch overwrites its local.
        return AppleMusicCatalogSongResource(
            id ?: throw Util.missingProperty("id", "id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            href,
            attributes
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppleMusicCatalogSongResource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("href")
        nullableStringAdapter.toJson(writer, value_.href)
        writer.name("attributes")
        nullableAppleMusicCatalogSongAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
