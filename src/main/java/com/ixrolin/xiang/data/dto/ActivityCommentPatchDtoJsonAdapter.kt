/*
 * Converts ActivityCommentPatchDto to and from a JSON object with the keys text and visibility,
 * using one shared Moshi String adapter for both fields. Reading matches each key against a fixed
 * option list and keeps the last value seen for a repeated key. It skips unknown keys, and builds
 * the object only after the whole JSON object is consumed and both fields are present. Writing
 * emits both keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class ActivityCommentPatchDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityCommentPatchDto>() {
    /**
     * Index order here drives the when branches below: 0 is text and 1 is visibility.
     */
    private val options: Options = Options.of("text", "visibility")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): ActivityCommentPatchDto {
        reader.beginObject()
        var text: String? = null
        var visibility: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw JsonExceptions.unexpectedNull("text", "text", reader)
                    }
                }

                1 -> {
                    visibility = stringAdapter.fromJson(reader)
                    if (visibility == null) {
                        throw JsonExceptions.unexpectedNull("visibility", "visibility", reader)
                    }
                }

                -1 -> {
                    // Unknown keys and their values, nested or not, are discarded, so extra fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key reaches here as null and is reported as missing, unlike an explicit JSON
        // null, which already failed inside the loop.
        if (text == null) {
            throw JsonExceptions.missingProperty("text", "text", reader)
        }
        if (visibility == null) {
            throw JsonExceptions.missingProperty("visibility", "visibility", reader)
        }
        return ActivityCommentPatchDto(text, visibility)
    }

    override fun toJson(writer: JsonWriter, value_: ActivityCommentPatchDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("visibility")
        stringAdapter.toJson(writer, value_.visibility)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActivityCommentPatchDto)"
    }
}
