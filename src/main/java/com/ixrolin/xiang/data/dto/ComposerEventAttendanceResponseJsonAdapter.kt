/*
 * Converts ComposerEventAttendanceResponse to and from JSON with two required keys, composer_mbid
 * and rows. fromJson collects both into nullable locals, skips unknown keys, and then builds the
 * response. toJson writes both keys in that order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ComposerEventAttendanceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ComposerEventAttendanceResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "composer_mbid",
            "rows",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "composer_mbid",
        )

    /**
     * Asks Moshi for an adapter of List<ComposerEventAttendanceRowDto>, so each element is decoded
     * by whatever adapter Moshi holds for the row type.
     */
    private val listOfComposerEventAttendanceRowDtoAdapter: JsonAdapter<List<ComposerEventAttendanceRowDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ComposerEventAttendanceRowDto::class.java,
            ),
            emptySet(),
            "rows",
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(ComposerEventAttendanceResponse)"

    override fun fromJson(
        reader: JsonReader,
    ): ComposerEventAttendanceResponse {
        reader.beginObject()

        var composerMbid: String? = null
        var rows: List<ComposerEventAttendanceRowDto>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key gets through the
                // loop and fails at construction below.
                0 -> composerMbid =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "composer_mbid",
                            "composer_mbid",
                            reader,
                        )

                // An empty array is accepted and gives an empty list; only null fails.
                1 -> rows =
                    listOfComposerEventAttendanceRowDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "rows",
                            "rows",
                            reader,
                        )

                -1 -> {
                    // Unknown keys are skipped, name and value both, so extra fields do not fail
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Neither property has a default, so no default-argument handling is needed; a missing key
        // throws Moshi's missing-property error naming the JSON key.
        return ComposerEventAttendanceResponse(
            composer_mbid =
                composerMbid
                    ?: throw Util.missingProperty(
                        "composer_mbid",
                        "composer_mbid",
                        reader,
                    ),
            rows =
                rows
                    ?: throw Util.missingProperty(
                        "rows",
                        "rows",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ComposerEventAttendanceResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.",
            )
        }

        // The JSON names written here come from the snake_case properties, not the camelCase
        // alias.
        writer.beginObject()

        writer.name("composer_mbid")
        stringAdapter.toJson(
            writer,
            value.composer_mbid,
        )

        writer.name("rows")
        listOfComposerEventAttendanceRowDtoAdapter.toJson(
            writer,
            value.rows,
        )

        writer.endObject()
    }
}
