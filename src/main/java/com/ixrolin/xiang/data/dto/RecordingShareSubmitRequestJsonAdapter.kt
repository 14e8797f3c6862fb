/*
 * Reads and writes RecordingShareSubmitRequest as a JSON object with four string keys and a string
 * array under selected_track_ids. fromJson collects values into nullable locals, whatever the key
 * order. It rejects explicit nulls at once and absent keys after the loop, then calls the primary
 * constructor, since every field is required. toJson writes the five keys in declaration order,
 * using a shared String adapter and a List<String> adapter from the Moshi instance.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RecordingShareSubmitRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordingShareSubmitRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("canonical_work_mbid", "storefront", "album_id", "primary_track_id", "selected_track_ids")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "canonical_work_mbid")

    /**
     * Types.newParameterizedType builds the List<String> type at runtime, so Moshi supplies an
     * adapter for a JSON array of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "selected_track_ids")

    /**
     * The capacity 49 is the exact result length: 21 prefix characters, 27 for the class name and
     * one parenthesis.
     */
    override fun toString(): String =
        buildString(49) { append("GeneratedJsonAdapter(").append("RecordingShareSubmitRequest").append(')') }

    override fun fromJson(reader: JsonReader): RecordingShareSubmitRequest {
        var canonicalWorkMbid: String? = null
        var storefront: String? = null
        var albumId: String? = null
        var primaryTrackId: String? = null
        var selectedTrackIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped along with their values; a repeated known key keeps
                    // its last value.
                    reader.skipValue()
                }

                0 ->
                    canonicalWorkMbid =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("canonical_work_mbid", "canonical_work_mbid", reader)

                1 ->
                    storefront = stringAdapter.fromJson(reader) ?: throw unexpectedNull("storefront", "storefront", reader)

                2 -> albumId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("album_id", "album_id", reader)

                3 ->
                    primaryTrackId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("primary_track_id", "primary_track_id", reader)

                // Only a null array is rejected here; an empty array is accepted and becomes an
                // empty list.
                4 ->
                    selectedTrackIds =
                        listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "selected_track_ids",
                            "selected_track_ids",
                            reader,
                        )
            }
        }
        reader.endObject()
        // Absent keys are checked in declaration order, so when several are missing,
        // canonical_work_mbid is reported before any later key.
        return RecordingShareSubmitRequest(
            canonical_work_mbid =
                canonicalWorkMbid
                    ?: throw missingProperty("canonical_work_mbid", "canonical_work_mbid", reader),
            storefront =
                storefront
                    ?: throw missingProperty("storefront", "storefront", reader),
            album_id = albumId ?: throw missingProperty("album_id", "album_id", reader),
            primary_track_id =
                primaryTrackId
                    ?: throw missingProperty("primary_track_id", "primary_track_id", reader),
            selected_track_ids =
                selectedTrackIds
                    ?: throw missingProperty("selected_track_ids", "selected_track_ids", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecordingShareSubmitRequest?,
    ) {
        // Input must be non-null; wrapping the adapter with nullSafe() lets null be written as
        // JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canonical_work_mbid")
        stringAdapter.toJson(writer, value_.canonical_work_mbid)
        writer.name("storefront")
        stringAdapter.toJson(writer, value_.storefront)
        writer.name("album_id")
        stringAdapter.toJson(writer, value_.album_id)
        writer.name("primary_track_id")
        stringAdapter.toJson(writer, value_.primary_track_id)
        writer.name("selected_track_ids")
        // The list is written as a JSON array through the same adapter that reads it.
        listOfStringAdapter.toJson(writer, value_.selected_track_ids)
        writer.endObject()
    }
}
