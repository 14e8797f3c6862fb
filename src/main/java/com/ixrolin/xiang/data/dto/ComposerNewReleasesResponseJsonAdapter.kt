/*
 * Converts ComposerNewReleasesResponse to and from JSON with Moshi. fromJson collects the four
 * keys into nullable locals, then builds the response only if each one was present. There are no
 * defaults, so no mask or reflective constructor is needed. The albums array is parsed element by
 * element by the list adapter that Moshi supplies for ComposerNewReleaseAlbumDto.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as d_2

class ComposerNewReleasesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ComposerNewReleasesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("composer_mbid", "storefront", "window_days", "albums")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "composer_mbid")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "window_days")
    /**
     * A List<ComposerNewReleaseAlbumDto> type is built so that Moshi returns a collection adapter,
     * which hands each element to the adapter it resolves for the album type.
     */
    private val listOfComposerNewReleaseAlbumDtoAdapter: JsonAdapter<List<ComposerNewReleaseAlbumDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ComposerNewReleaseAlbumDto::class.java), emptySet(), "albums")

    override fun toString() = "GeneratedJsonAdapter(ComposerNewReleasesResponse)"

    override fun fromJson(reader: JsonReader): ComposerNewReleasesResponse {
        var composerMbid: String? = null
        var storefront: String? = null
        // Boxed as Int? so that an absent window_days can be told apart from 0 and reported as
        // missing.
        var windowDays: Int? = null
        var albums: List<ComposerNewReleaseAlbumDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // Unknown keys are skipped together with their whole value, nested arrays or
                    // objects included, so extra fields do not break parsing.
                    reader.skipValue()
                }
                0 -> composerMbid = stringAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("composer_mbid", "composer_mbid", reader)
                1 -> storefront = stringAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("storefront", "storefront", reader)
                2 -> windowDays = intAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("window_days", "window_days", reader)
                3 -> albums = listOfComposerNewReleaseAlbumDtoAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("albums", "albums", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked in declaration order and the first one throws, so a body
        // lacking both composer_mbid and albums reports only composer_mbid.
        return ComposerNewReleasesResponse(
            composer_mbid = composerMbid ?: throw d_2.missingProperty("composer_mbid", "composer_mbid", reader),
            storefront = storefront ?: throw d_2.missingProperty("storefront", "storefront", reader),
            window_days = windowDays ?: throw d_2.missingProperty("window_days", "window_days", reader),
            albums = albums ?: throw d_2.missingProperty("albums", "albums", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ComposerNewReleasesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("composer_mbid")
        stringAdapter.toJson(writer, value_.composer_mbid)
        writer.name("storefront")
        stringAdapter.toJson(writer, value_.storefront)
        writer.name("window_days")
        // Keys are written in a fixed order, whatever order they were read in.
        intAdapter.toJson(writer, value_.window_days); writer.name("albums")
        listOfComposerNewReleaseAlbumDtoAdapter.toJson(writer, value_.albums)
        writer.endObject()
    }
}
