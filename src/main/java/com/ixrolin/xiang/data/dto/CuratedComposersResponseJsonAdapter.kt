/*
 * Converts between CuratedComposersResponse and a JSON object with one required "composers" array.
 * Each element is decoded and encoded by the list adapter Moshi builds for CuratedComposerDto.
 * Other keys are skipped, and an empty array is accepted.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CuratedComposersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CuratedComposersResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("composers")

    /**
     * The parameterized List type makes Moshi combine its collection adapter with the element
     * adapter for CuratedComposerDto.
     */
    private val listOfCuratedComposerDtoAdapter: JsonAdapter<List<CuratedComposerDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CuratedComposerDto::class.java), emptySet(), "composers")

    /**
     * 21 + 24 + 1 gives the capacity of 46.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CuratedComposersResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CuratedComposersResponse {
        reader.beginObject()
        var composers: List<CuratedComposerDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null array fails here. If the key is absent, the check after endObject reports
                // it as missing instead.
                0 -> {
                    composers = this.listOfCuratedComposerDtoAdapter.fromJson(reader)
                    if ((composers == null)) {
                        throw Util.unexpectedNull("composers", "composers", reader)
                    }
                }
            }
        }
        reader.endObject()
        if ((composers == null)) {
            throw Util.missingProperty("composers", "composers", reader)
        }
        return (CuratedComposersResponse(
            composers,
        ))
    }

    override fun toJson(writer: JsonWriter, response: CuratedComposersResponse?) {
        if ((response == null)) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        val v = writer
        v.name("composers")
        listOfCuratedComposerDtoAdapter.toJson(v, response.composers)
        v.endObject()
    }
}
