/*
 * Maps a JSON object to BadgesSeenResponse through its one known key, marked_count, skipping any
 * other keys; toJson writes that key back and rejects a null root value.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class BadgesSeenResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BadgesSeenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("marked_count")

    /**
     * Built for the primitive int type, and the constructor gets no default, so the key is
     * required.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "marked_count")

    override fun toString(): String = "GeneratedJsonAdapter(BadgesSeenResponse)"

    override fun fromJson(reader: JsonReader): BadgesSeenResponse {
        reader.beginObject()
        var count: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> count = intAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull(
                        "marked_count",
                        "marked_count",
                        reader
                    )
            }
        }
        reader.endObject()
        // Reached only when marked_count never appeared; a count of 0 is valid and returned
        // unchanged.
        if (count == null) {
            throw JsonExceptions.missingProperty("marked_count", "marked_count", reader)
        }
        return BadgesSeenResponse(count)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BadgesSeenResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("marked_count")
        // Writes the count as a JSON number under the same key that fromJson reads.
        intAdapter.toJson(writer, value_.markedCount)
        writer.endObject()
    }
}
