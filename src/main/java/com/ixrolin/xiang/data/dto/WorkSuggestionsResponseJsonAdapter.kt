/*
 * Reads and writes WorkSuggestionsResponse as a JSON object with one key, works. Its array goes to
 * a WorkSuggestionDto list adapter built from the parameterized type. Other keys are skipped, and
 * works must be present and non-null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class WorkSuggestionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WorkSuggestionsResponse>() {
    private val options = JsonReader.Options.of("works")

    /**
     * The parameterized type keeps WorkSuggestionDto as the element type, so each array item is
     * read by that class's adapter.
     */
    private val listOfWorkSuggestionDtoAdapter: JsonAdapter<List<WorkSuggestionDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, WorkSuggestionDto::class.java
        ), emptySet(), "works"
    )

    override fun fromJson(reader: JsonReader): WorkSuggestionsResponse {
        reader.beginObject()
        var works: List<WorkSuggestionDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array throws at once, while a missing key is detected only after
                // endObject, when the response is built.
                0 -> works = listOfWorkSuggestionDtoAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("works", "works", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WorkSuggestionsResponse(
            works = works ?: throw JsonExceptions.missingProperty("works", "works", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: WorkSuggestionsResponse?) {
        // Null values are rejected; callers wrap the adapter with nullSafe() to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("works")
        listOfWorkSuggestionDtoAdapter.toJson(writer, value_.works)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkSuggestionsResponse)"
}
