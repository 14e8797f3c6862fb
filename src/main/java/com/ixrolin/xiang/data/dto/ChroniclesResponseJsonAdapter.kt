/*
 * Converts the top-level object holding a chronicles array to and from ChroniclesResponse. Each
 * list element is delegated to the ChronicleDto adapter that Moshi resolves for the list type.
 * Because the single field is required and has no default, no mask or reflective constructor is
 * needed.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class ChroniclesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChroniclesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("chronicles")

    private val listOfChronicleDtoAdapter: JsonAdapter<List<ChronicleDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ChronicleDto::class.java), emptySet(), "chronicles")

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ChroniclesResponse)") }

    override fun fromJson(reader: JsonReader): ChroniclesResponse {
        reader.beginObject()
        var chronicles: List<ChronicleDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null array throws unexpectedNull, while any other key is skipped.
                0 -> chronicles = listOfChronicleDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("chronicles", "chronicles", reader)
            }
        }
        reader.endObject()
        // A missing chronicles key fails here instead of producing an empty list.
        return ChroniclesResponse(chronicles = chronicles ?: throw JsonExceptions.missingProperty("chronicles", "chronicles", reader))
    }

    /**
     * Throws on null input; use nullSafe() for nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: ChroniclesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("chronicles")
        listOfChronicleDtoAdapter.toJson(writer, value_.chronicles)
        writer.endObject()
    }
}
