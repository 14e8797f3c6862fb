/*
 * Converts AppleMusicCatalogTracksBlock to and from JSON with one list adapter built for List of
 * AppleMusicCatalogSongResource. fromJson reads only the data key and ignores everything else;
 * toJson always writes data, even when the list is empty.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class AppleMusicCatalogTracksBlockJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppleMusicCatalogTracksBlock>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Types.newParameterizedType keeps the element type, so each list entry is read with the song
     * resource adapter instead of as a raw map.
     */
    private val listOfAppleMusicCatalogSongResourceAdapter:
            JsonAdapter<List<AppleMusicCatalogSongResource>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppleMusicCatalogSongResource::class.java),
            emptySet(), "data")

    /**
     * 50 covers 21 prefix characters, 28 for the class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("AppleMusicCatalogTracksBlock").append(')')
    }

    override fun fromJson(reader: JsonReader): AppleMusicCatalogTracksBlock {
        var data: List<AppleMusicCatalogSongResource>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for data throws rather than falling back to the empty list; only an
                // absent key gets the default.
                0 -> data = listOfAppleMusicCatalogSongResourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "data" field falls back to the constructor's default.
        return if (data != null) AppleMusicCatalogTracksBlock(data) else AppleMusicCatalogTracksBlock()
    }

    override fun toJson(writer: JsonWriter, value_: AppleMusicCatalogTracksBlock?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfAppleMusicCatalogSongResourceAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
