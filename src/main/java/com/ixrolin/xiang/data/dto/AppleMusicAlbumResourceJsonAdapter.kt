/*
 * Maps AppleMusicAlbumResource to and from JSON. It requires the id and type strings and accepts
 * href and a nested attributes object as optional. fromJson fills locals while it scans keys and
 * ignores unknown ones. It checks the required pair only after endObject, and the nested object
 * goes to Moshi's adapter for AppleMusicAlbumAttributes. toJson writes the four keys in a fixed
 * order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class AppleMusicAlbumResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppleMusicAlbumResource>() {

    /**
     * The order matches the when indices 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "href", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "href")

    private val nullableAppleMusicAlbumAttributesAdapter: JsonAdapter<AppleMusicAlbumAttributes?> = moshi.adapter(AppleMusicAlbumAttributes::class.java, emptySet(), "attributes")

    /**
     * 45 = 21 prefix characters + 23 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AppleMusicAlbumResource").append(')')
    }

    override fun fromJson(reader: JsonReader): AppleMusicAlbumResource {
        var id: String? = null
        var type: String? = null
        var href: String? = null
        var attributes: AppleMusicAlbumAttributes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id or type throws at once, whereas an absent key is detected
                // only after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("type", "type", reader)
                2 -> href = nullableStringAdapter.fromJson(reader)
                3 -> attributes = nullableAppleMusicAlbumAttributesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The id check runs before the type check, so an object lacking both reports id.
        return AppleMusicAlbumResource(
            id = id ?: throw JsonExceptions.missingProperty("id", "id", reader),
            type = type ?: throw JsonExceptions.missingProperty("type", "type", reader),
            href = href,
            attributes = attributes
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppleMusicAlbumResource?) {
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
        nullableAppleMusicAlbumAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
