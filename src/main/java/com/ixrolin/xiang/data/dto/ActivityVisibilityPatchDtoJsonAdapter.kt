/*
 * Converts ActivityVisibilityPatchDto to and from a JSON object carrying one required boolean,
 * is_visible_to_followers. Parsing loops over all keys, keeps the last matching value, and
 * discards any other key with its value. It throws if the flag is null or never appears. Writing
 * emits the single flag taken from the DTO's is_visible_to_followers property.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class ActivityVisibilityPatchDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActivityVisibilityPatchDto>() {
    private val options: Options = Options.of("is_visible_to_followers")
    /**
     * Requests Moshi's adapter for the primitive boolean type, so the field is read as a JSON true
     * or false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType ?: kotlin.Boolean::class.java,
            emptySet(),
            "is_visible_to_followers"
        )

    override fun fromJson(reader: JsonReader): ActivityVisibilityPatchDto {
        reader.beginObject()
        var isVisibleToFollowers: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isVisibleToFollowers = booleanAdapter.fromJson(reader)
                    // Guards against the adapter yielding null and turns that into an
                    // unexpected-null error naming the JSON key.
                    if (isVisibleToFollowers == null) {
                        throw JsonExceptions.unexpectedNull(
                            "is_visible_to_followers",
                            "is_visible_to_followers",
                            reader
                        )
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached for input such as {} or {"other":1}, where the flag never appeared.
        if (isVisibleToFollowers == null) {
            throw JsonExceptions.missingProperty(
                "is_visible_to_followers",
                "is_visible_to_followers",
                reader
            )
        }
        return ActivityVisibilityPatchDto(isVisibleToFollowers)
    }

    override fun toJson(writer: JsonWriter, value_: ActivityVisibilityPatchDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_visible_to_followers")
        booleanAdapter.toJson(writer, value_.is_visible_to_followers)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActivityVisibilityPatchDto)"
    }
}
