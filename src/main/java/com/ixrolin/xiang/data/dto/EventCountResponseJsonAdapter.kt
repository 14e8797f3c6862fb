/*
 * Reads and writes EventCountResponse as an object with one required integer count field, using
 * Moshi's adapter for the primitive int type. Other keys are skipped on read, and a missing count
 * fails only after the object is fully consumed.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

@Suppress("RedundantExplicitType", "LocalVariableName")
class EventCountResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventCountResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("count")

    /**
     * The primitive class is requested, so count is decoded from a JSON number into an Int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "count")

    override fun toString(): String = "GeneratedJsonAdapter(EventCountResponse)"

    override fun fromJson(reader: JsonReader): EventCountResponse {
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> count = intAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("count", "count", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // count has no default here, so an object such as {} ends with a missing property error
        // rather than zero.
        return EventCountResponse(
            count = count ?: throw JsonExceptions.missingProperty("count", "count", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: EventCountResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
