/*
 * Reads and writes WorkSearchResponse as a JSON object whose single key, matches, holds an array
 * of SearchWorkDto. The array goes to a list adapter that Moshi builds from the parameterized List
 * type. Unknown keys are skipped, and a missing or null matches value throws.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class WorkSearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WorkSearchResponse>() {
    private val options = JsonReader.Options.of("matches")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can choose the SearchWorkDto
     * adapter for each item.
     */
    private val listOfSearchWorkDtoAdapter: JsonAdapter<List<SearchWorkDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, SearchWorkDto::class.java
        ), emptySet(), "matches"
    )

    override fun fromJson(reader: JsonReader): WorkSearchResponse {
        reader.beginObject()
        var matches: List<SearchWorkDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If matches appears twice, the later list replaces the earlier one; an explicit
                // null throws at once.
                0 -> matches = listOfSearchWorkDtoAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("matches", "matches", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is detected only here, after endObject.
        return WorkSearchResponse(
            matches = matches ?: throw JsonExceptions.missingProperty("matches", "matches", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: WorkSearchResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("matches")
        listOfSearchWorkDtoAdapter.toJson(writer, value_.matches)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkSearchResponse)"
}
