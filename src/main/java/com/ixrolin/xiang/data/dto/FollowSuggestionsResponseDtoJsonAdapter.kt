/*
 * Converts between JSON objects and FollowSuggestionsResponseDto, whose only key, entries, is read
 * and written through a list adapter Moshi resolves for FollowSuggestionEntryDto elements. Unknown
 * keys are skipped, and a null or missing entries makes fromJson throw.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class FollowSuggestionsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FollowSuggestionsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entries")
    /**
     * Each array element is parsed by whatever adapter Moshi supplies for
     * FollowSuggestionEntryDto, so element errors surface from that adapter.
     */
    private val listOfFollowSuggestionEntryDtoAdapter:
            JsonAdapter<List<FollowSuggestionEntryDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, FollowSuggestionEntryDto::class.java),
        emptySet(),
        "entries",
    )

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("FollowSuggestionsResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): FollowSuggestionsResponseDto {
        var entries: List<FollowSuggestionEntryDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list; only a JSON null throws
                // unexpectedNull.
                0 -> entries = listOfFollowSuggestionEntryDtoAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("entries", "entries", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A document without entries throws missingProperty rather than producing an empty list.
        return FollowSuggestionsResponseDto(
            entries = entries ?: throw JsonExceptions.missingProperty("entries", "entries", reader),
        )
    }

    /**
     * Writes a single entries key; a null dto throws, so nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, dto: FollowSuggestionsResponseDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entries")
        this.listOfFollowSuggestionEntryDtoAdapter.toJson(writer, dto.entries)
        writer.endObject()
    }
}
