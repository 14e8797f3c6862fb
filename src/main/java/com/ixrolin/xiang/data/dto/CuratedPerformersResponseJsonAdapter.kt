/*
 * Maps a JSON object with one required "performers" array to CuratedPerformersResponse and back.
 * Each element is handled by the list adapter Moshi builds for CuratedPerformerDto. Unknown keys
 * are ignored, and an empty array is valid.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CuratedPerformersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CuratedPerformersResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("performers")

    /**
     * Built from a List type parameterized with CuratedPerformerDto, so each element uses that
     * class's adapter.
     */
    private val listOfCuratedPerformerDtoAdapter: JsonAdapter<List<CuratedPerformerDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CuratedPerformerDto::class.java), emptySet(), "performers")

    /**
     * The capacity of 47 is 21 + 25 + 1.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CuratedPerformersResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CuratedPerformersResponse {
        reader.beginObject()
        var performers: List<CuratedPerformerDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null array throws here. A missing key throws after endObject, so the two cases
                // get different errors.
                0 -> {
                    performers = this.listOfCuratedPerformerDtoAdapter.fromJson(reader)
                    if ((performers == null)) {
                        throw Util.unexpectedNull("performers", "performers", reader)
                    }
                }
            }
        }
        reader.endObject()
        if ((performers == null)) {
            throw Util.missingProperty("performers", "performers", reader)
        }
        return (CuratedPerformersResponse(
            performers,
        ))
    }

    override fun toJson(writer: JsonWriter, response: CuratedPerformersResponse?) {
        if ((response == null)) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        val v = writer
        v.name("performers")
        listOfCuratedPerformerDtoAdapter.toJson(v, response.performers)
        v.endObject()
    }
}
