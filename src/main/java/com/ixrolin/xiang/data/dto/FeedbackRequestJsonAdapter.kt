/*
 * Converts FeedbackRequest to and from a JSON object with the single key content. The field has no
 * default, so fromJson needs no mask or reflective constructor and calls the constructor directly.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeedbackRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedbackRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    override fun toString(): String = "GeneratedJsonAdapter(FeedbackRequest)"

    override fun fromJson(reader: JsonReader): FeedbackRequest {
        var localContent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, and a repeated content key keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws JsonDataException right away, while an absent key throws
                    // only after endObject.
                    localContent =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("content", "content", reader)
                }
            }
        }
        reader.endObject()
        return FeedbackRequest(
            content = localContent ?: throw Util.missingProperty("content", "content", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FeedbackRequest?,
    ) {
        // A null input throws NullPointerException, and an adapter wrapped with nullSafe writes
        // JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
