/*
 * Reads and writes ActivityVisibilityTierPatchDto as a JSON object keyed by visibility, through a
 * Moshi String adapter. Parsing consumes the whole object and ignores unknown keys. It builds the
 * DTO only when visibility held a non-null string. Writing emits that one key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class ActivityVisibilityTierPatchDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActivityVisibilityTierPatchDto>() {
    private val options: Options = Options.of("visibility")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "visibility")

    override fun fromJson(reader: JsonReader): ActivityVisibilityTierPatchDto {
        reader.beginObject()
        var visibility: String? = null

        while (reader.hasNext()) {
            // Index 0 is visibility; -1 marks any key not in options.
            when (reader.selectName(options)) {
                0 -> {
                    visibility = stringAdapter.fromJson(reader)
                    // A literal null value is rejected here, so null and missing fail with
                    // different errors.
                    if (visibility == null) {
                        throw JsonExceptions.unexpectedNull("visibility", "visibility", reader)
                    }
                }

                -1 -> {
                    // skipName then skipValue discards the unrecognized entry, including any
                    // nested array or object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // E.g. {"tier":"x"} skips the tier entry and then fails here as missing.
        if (visibility == null) {
            throw JsonExceptions.missingProperty("visibility", "visibility", reader)
        }
        return ActivityVisibilityTierPatchDto(visibility)
    }

    override fun toJson(writer: JsonWriter, value_: ActivityVisibilityTierPatchDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("visibility")
        stringAdapter.toJson(writer, value_.visibility)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActivityVisibilityTierPatchDto)"
    }
}
