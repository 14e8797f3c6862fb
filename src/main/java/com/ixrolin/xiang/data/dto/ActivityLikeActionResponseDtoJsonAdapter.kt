/*
 * Reads and writes ActivityLikeActionResponseDto as a JSON object whose only recognized key is
 * status. Parsing walks every key and skips unrecognized ones together with their values. It fails
 * unless status appears with a non-null string. Writing emits exactly one status entry.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class ActivityLikeActionResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActivityLikeActionResponseDto>() {
    private val options: Options = Options.of("status")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): ActivityLikeActionResponseDto {
        reader.beginObject()
        var status: String? = null

        while (reader.hasNext()) {
            // selectName returns 0 for status and -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // An explicit JSON null for status is rejected at once rather than treated as
                    // absent.
                    if (status == null) {
                        throw JsonExceptions.unexpectedNull("status", "status", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached when the key never appeared, e.g. input {} throws a missing-property error.
        if (status == null) {
            throw JsonExceptions.missingProperty("status", "status", reader)
        }
        return ActivityLikeActionResponseDto(status)
    }

    override fun toJson(writer: JsonWriter, value_: ActivityLikeActionResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActivityLikeActionResponseDto)"
    }
}
