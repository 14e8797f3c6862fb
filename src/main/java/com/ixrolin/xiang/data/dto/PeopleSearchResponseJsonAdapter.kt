/*
 * Converts PeopleSearchResponse to and from a JSON object whose only known key is results.
 * fromJson hands the array to a PersonDto list adapter and ignores any other keys. It throws if
 * results is null or never appears. toJson writes only that key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class PeopleSearchResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PeopleSearchResponse>() {
    /**
     * selectName returns 0 for results and -1 for every other key.
     */
    private val options: Options =
        Options.of(
            "results",
        )

    /**
     * Element parsing is handed to Moshi's adapter for PersonDto; an empty array gives an empty
     * list.
     */
    private val listOfPersonDtoAdapter: JsonAdapter<List<PersonDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PersonDto::class.java,
            ),
            emptySet(),
            "results",
        )

    override fun toString(): String = "GeneratedJsonAdapter(PeopleSearchResponse)"

    override fun fromJson(reader: JsonReader): PeopleSearchResponse {
        var results: List<PersonDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    results =
                        listOfPersonDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "results",
                                "results",
                                reader,
                            )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only reached after endObject, so the missing-key error reflects the whole object.
        return PeopleSearchResponse(
            results = results ?: throw Util.missingProperty("results", "results", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        `value`: PeopleSearchResponse?,
    ) {
        // Null input throws instead of writing a JSON null.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfPersonDtoAdapter.toJson(writer, `value`.results)
        writer.endObject()
    }
}
