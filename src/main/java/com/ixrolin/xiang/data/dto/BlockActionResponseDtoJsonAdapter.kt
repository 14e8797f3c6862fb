/*
 * Maps a JSON object with a required status string to BlockActionResponseDto and back. Unknown
 * keys are skipped, a null or missing status throws, and toJson refuses a null value.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class BlockActionResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BlockActionResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    override fun toString(): String = "GeneratedJsonAdapter(BlockActionResponseDto)"

    override fun fromJson(reader: JsonReader): BlockActionResponseDto {
        reader.beginObject()
        var status: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated status key overwrites the earlier value; JSON null is rejected here
                // rather than reaching the non-null constructor parameter.
                0 -> status = stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("status", "status", reader)
            }
        }
        reader.endObject()
        // Only reached when the key never appeared, since a null value already threw inside the
        // loop.
        if (status == null) {
            throw JsonExceptions.missingProperty("status", "status", reader)
        }
        return BlockActionResponseDto(status = status)
    }

    override fun toJson(
        writer: JsonWriter,
        dto: BlockActionResponseDto?,
    ) {
        // Callers that need a null root must wrap this adapter with nullSafe, as the message
        // states.
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, dto.status)
        writer.endObject()
    }
}
