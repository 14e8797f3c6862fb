/*
 * Reads and writes FavoriteWorksResponse, whose only JSON key, works, holds an array that is
 * parsed element by element through whatever adapter the Moshi instance supplies for
 * FavoriteWorkDto. fromJson requires the key and rejects null, so a missing works and a null works
 * both fail. An empty array gives an empty list.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class FavoriteWorksResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteWorksResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("works")

    /**
     * newParameterizedType builds the List<FavoriteWorkDto> type so that Moshi can return a
     * collection adapter that knows its element type.
     */
    private val listOfFavoriteWorkDtoAdapter: JsonAdapter<List<FavoriteWorkDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteWorkDto::class.java), emptySet(), "works")

    override fun toString(): String = "GeneratedJsonAdapter(FavoriteWorksResponse)"

    override fun fromJson(reader: JsonReader): FavoriteWorksResponse {
        var works: List<FavoriteWorkDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> works = listOfFavoriteWorkDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("works", "works", reader)
                -1 -> {
                    // Any key other than works is skipped together with its value, however deeply
                    // that value is nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FavoriteWorksResponse(works = works ?: throw JsonExceptions.missingProperty("works", "works", reader))
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteWorksResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("works")
        listOfFavoriteWorkDtoAdapter.toJson(writer, value_.works)
        writer.endObject()
    }
}
