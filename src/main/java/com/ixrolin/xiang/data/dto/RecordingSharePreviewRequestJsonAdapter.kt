/*
 * Converts RecordingSharePreviewRequest to and from a JSON object with a single "url" key.
 * fromJson walks the object's names and matches each against the options table. It reads "url"
 * through Moshi's String adapter and skips any other key together with its value. The object is
 * built only after endObject, and toJson writes the same single key back.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RecordingSharePreviewRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordingSharePreviewRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "url")

    public override fun fromJson(reader: JsonReader): RecordingSharePreviewRequest {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is the position of "url" in options. An explicit JSON null throws here,
                // while an absent key is reported later as a missing property.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                    reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "url" appears more than once, the last value read wins, because each match overwrites
        // the local.
        return RecordingSharePreviewRequest(
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, `value_`: RecordingSharePreviewRequest?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, `value_`.url)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(RecordingSharePreviewRequest)"
}
