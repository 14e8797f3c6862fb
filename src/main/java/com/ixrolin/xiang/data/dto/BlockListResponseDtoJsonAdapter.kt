/*
 * Converts between JSON objects and BlockListResponseDto. The entries array is handed to a list
 * adapter that Moshi builds for BlockListEntryDto, and total_count is read as an int. Both keys
 * are required: a null value throws while reading and an absent key throws after the object
 * closes. toJson writes both keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class BlockListResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BlockListResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("entries", "total_count")

    /**
     * Each list element is parsed by whatever BlockListEntryDto adapter moshi resolves, so
     * entry-level errors surface from inside this call.
     */
    private val listOfBlockListEntryDtoAdapter: JsonAdapter<List<BlockListEntryDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BlockListEntryDto::class.java),
            emptySet(),
            "entries",
        )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "total_count")

    override fun toString(): String = "GeneratedJsonAdapter(BlockListResponseDto)"

    override fun fromJson(reader: JsonReader): BlockListResponseDto {
        reader.beginObject()
        var entries: List<BlockListEntryDto>? = null
        var totalCount: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> entries = listOfBlockListEntryDtoAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("entries", "entries", reader)
                // total_count is taken as sent and never compared with the number of entries, so
                // the two may differ.
                1 -> totalCount = intAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("total_count", "total_count", reader)
            }
        }
        reader.endObject()
        // Both checks run after endObject, so a missing key is reported only once the whole object
        // has been consumed.
        if (entries == null) {
            throw JsonExceptions.missingProperty("entries", "entries", reader)
        }
        if (totalCount == null) {
            throw JsonExceptions.missingProperty("total_count", "total_count", reader)
        }
        // Named arguments keep the mapping right even though the order differs from the
        // constructor's declaration.
        return BlockListResponseDto(total_count = totalCount, entries = entries)
    }

    override fun toJson(
        writer: JsonWriter,
        dto: BlockListResponseDto?,
    ) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entries")
        listOfBlockListEntryDtoAdapter.toJson(writer, dto.entries)
        writer.name("total_count")
        // Writes the stored total_count, not entries.size.
        intAdapter.toJson(writer, dto.total_count)
        writer.endObject()
    }
}
