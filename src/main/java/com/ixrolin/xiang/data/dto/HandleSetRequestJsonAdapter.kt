/*
 * Converts between JSON and HandleSetRequest, whose single handle key is a required string.
 * Unknown keys are skipped, and a null or absent handle makes fromJson throw.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class HandleSetRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HandleSetRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("handle")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "handle",
    )

    /**
     * Capacity 38 is the exact label length.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("HandleSetRequest").append(')') }

    override fun fromJson(reader: JsonReader): HandleSetRequest {
        var handle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Duplicate handle keys are each read, so the last one wins.
                0 -> handle = this.stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("handle", "handle", reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HandleSetRequest(
            handle = handle ?: throw JsonExceptions.missingProperty("handle", "handle", reader),
        )
    }

    /**
     * Emits {"handle": ...}; a null request throws, so nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, request: HandleSetRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("handle")
        this.stringAdapter.toJson(writer, request.handle)
        writer.endObject()
    }
}
