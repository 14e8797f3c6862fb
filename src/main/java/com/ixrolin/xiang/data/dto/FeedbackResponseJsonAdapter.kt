/*
 * Converts FeedbackResponse to and from a JSON object with the single key status. The field has no
 * default, so fromJson needs no mask or reflective constructor and builds the object directly.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeedbackResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedbackResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    override fun toString(): String = "GeneratedJsonAdapter(FeedbackResponse)"

    override fun fromJson(reader: JsonReader): FeedbackResponse {
        var localStatus: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, and a repeated status key keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws JsonDataException right away, while an absent key throws
                    // only after endObject.
                    localStatus =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                }
            }
        }
        reader.endObject()
        return FeedbackResponse(
            status = localStatus ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FeedbackResponse?,
    ) {
        // A null input throws NullPointerException, and an adapter wrapped with nullSafe writes
        // JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
