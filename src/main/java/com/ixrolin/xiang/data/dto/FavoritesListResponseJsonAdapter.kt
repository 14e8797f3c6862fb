/*
 * Reads and writes FavoritesListResponse with one list adapter per section, each passing its
 * elements to the Moshi-provided adapter for that DTO type. fromJson collects the three lists in
 * nullable locals, then puts emptyList() in place of any section that never appeared, which
 * matches the data class defaults without calling the synthetic constructor. toJson always writes
 * all three keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class FavoritesListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoritesListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("works", "composers", "performers")

    private val listOfFavoriteWorkDtoAdapter: JsonAdapter<List<FavoriteWorkDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteWorkDto::class.java), emptySet(), "works")
    private val listOfFavoriteComposerDtoAdapter: JsonAdapter<List<FavoriteComposerDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteComposerDto::class.java), emptySet(), "composers")
    private val listOfFavoritePerformerDtoAdapter: JsonAdapter<List<FavoritePerformerDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FavoritePerformerDto::class.java), emptySet(), "performers")

    override fun toString(): String = "GeneratedJsonAdapter(FavoritesListResponse)"

    override fun fromJson(reader: JsonReader): FavoritesListResponse {
        var works: List<FavoriteWorkDto>? = null
        var composers: List<FavoriteComposerDto>? = null
        var performers: List<FavoritePerformerDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A section given as JSON null throws unexpectedNull even though a missing section
                // is allowed: {"works":null} fails, while {} gives three empty lists.
                0 -> works = listOfFavoriteWorkDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("works", "works", reader)
                1 -> composers = listOfFavoriteComposerDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("composers", "composers", reader)
                2 -> performers = listOfFavoritePerformerDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("performers", "performers", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null here can only mean the key was absent, because an explicit null has already
        // thrown, so this fallback gives the same result as the constructor defaults.
        return FavoritesListResponse(
            works = works ?: emptyList(),
            composers = composers ?: emptyList(),
            performers = performers ?: emptyList()
        )
    }

    /**
     * Empty lists are still written as empty arrays, so the output always carries all three keys.
     */
    override fun toJson(writer: JsonWriter, value_: FavoritesListResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("works")
        listOfFavoriteWorkDtoAdapter.toJson(writer, value_.works)
        writer.name("composers")
        listOfFavoriteComposerDtoAdapter.toJson(writer, value_.composers)
        writer.name("performers")
        listOfFavoritePerformerDtoAdapter.toJson(writer, value_.performers)
        writer.endObject()
    }
}
