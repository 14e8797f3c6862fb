/*
 * Converts LibraryAdditionIncrementRequest to and from a two-key JSON object through one shared
 * String adapter. Both properties are required and have no defaults, so there is no mask and no
 * reflective constructor. fromJson accepts the keys in any order, skips unknown ones and then
 * calls the constructor directly.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LibraryAdditionIncrementRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LibraryAdditionIncrementRequest>() {
    /**
     * Index 0 and 1 here are the branch numbers in fromJson, so both must stay in step.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "work_mbid",
            "apple_music_track_id",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "work_mbid",
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(LibraryAdditionIncrementRequest)"

    override fun fromJson(
        reader: JsonReader,
    ): LibraryAdditionIncrementRequest {
        var workMbid: String? = null
        var appleMusicTrackId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Two failures are kept apart: a key present with JSON null throws unexpectedNull
                // here, while a key never seen throws missingProperty after endObject.
                0 ->
                    workMbid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "work_mbid",
                                "work_mbid",
                                reader,
                            )

                1 ->
                    appleMusicTrackId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "apple_music_track_id",
                                "apple_music_track_id",
                                reader,
                            )
            }
        }
        reader.endObject()

        // Duplicate keys are not rejected; the last value read for a key wins.
        return LibraryAdditionIncrementRequest(
            workMbid = workMbid
                ?: throw Util.missingProperty(
                    "work_mbid",
                    "work_mbid",
                    reader,
                ),
            appleMusicTrackId = appleMusicTrackId
                ?: throw Util.missingProperty(
                    "apple_music_track_id",
                    "apple_music_track_id",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LibraryAdditionIncrementRequest?,
    ) {
        // Null input throws; wrap with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // Keys are written in the same order as options, both through the shared String adapter.
        writer.beginObject()
        writer.name("work_mbid")
        stringAdapter.toJson(
            writer,
            value_.workMbid,
        )
        writer.name("apple_music_track_id")
        stringAdapter.toJson(
            writer,
            value_.appleMusicTrackId,
        )
        writer.endObject()
    }
}
