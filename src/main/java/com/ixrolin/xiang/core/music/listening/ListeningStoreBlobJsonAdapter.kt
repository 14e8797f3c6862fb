/*
 * Reads and writes a ListeningStoreBlob as one JSON object, passing each field to a sub-adapter
 * that the supplied Moshi resolves at construction. fromJson matches keys against a fixed option
 * list and collects values into nullable locals. It builds the blob only after the object closes,
 * putting defaults in place of keys that never appeared. toJson writes all five keys in a fixed
 * order. The composer and work maps use whatever adapters Moshi supplies for their record types.
 */
package com.ixrolin.xiang.core.music.listening

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ListeningStoreBlob]; keys that are absent fall back to
 * the defaults `1`, `emptyMap()`, `null` and `emptyList()`.
 */
class ListeningStoreBlobJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ListeningStoreBlob>() {
    /**
     * The position of each name is the index that the when branches in fromJson match on, so
     * reordering these names without renumbering the branches would send values to the wrong
     * fields.
     */
    private val options =
        JsonReader.Options.of(
            "version",
            "composers",
            "works",
            "last_credited_track_playback_id",
            "credited_track_playback_ids",
        )

    /**
     * The trailing string only labels the property if Moshi fails to find an adapter; it plays no
     * part in reading or writing keys.
     */
    private val intAdapter =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "version",
        )

    /**
     * MutableMap::class.java is java.util.Map, so this asks Moshi for its standard map adapter
     * with String keys and ComposerListeningRecord values.
     */
    private val mapOfStringComposerListeningRecordAdapter =
        moshi.adapter<Map<String, ComposerListeningRecord>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                ComposerListeningRecord::class.java,
            ),
            emptySet(),
            "composers",
        )

    private val mapOfStringWorkListeningRecordAdapter =
        moshi.adapter<Map<String, WorkListeningRecord>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                WorkListeningRecord::class.java,
            ),
            emptySet(),
            "works",
        )

    private val nullableStringAdapter =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "last_credited_track_playback_id",
        )

    private val listOfStringAdapter =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "credited_track_playback_ids",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ListeningStoreBlob)"

    /**
     * Every local starts as null so the final step can tell a key that never appeared from one
     * that was read; if a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ListeningStoreBlob {
        var version: Int? = null
        var composers: Map<String, ComposerListeningRecord>? = null
        var works: Map<String, WorkListeningRecord>? = null
        var lastCreditedTrackPlaybackId: String? = null
        var creditedTrackPlaybackIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index for a known key and -1 for any other key.
            when (reader.selectName(options)) {
                // An explicit JSON null on a non-nullable field throws instead of taking the
                // default; only an absent key gets the default.
                0 ->
                    version =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)

                1 ->
                    composers =
                        mapOfStringComposerListeningRecordAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("composers", "composers", reader)

                2 ->
                    works =
                        mapOfStringWorkListeningRecordAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("works", "works", reader)

                // A JSON null is kept here, which leaves the same result as an absent key.
                3 ->
                    lastCreditedTrackPlaybackId =
                        nullableStringAdapter.fromJson(reader)

                4 ->
                    creditedTrackPlaybackIds =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("credited_track_playback_ids", "credited_track_playback_ids", reader)

                -1 -> {
                    // The unknown name and its whole value, including any nested object, are
                    // consumed so the loop stays aligned and extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"works":{}} yields version 1, empty composers, empty works, a null last id and
        // an empty id list.
        return ListeningStoreBlob(
            version = version ?: 1,
            composers = composers ?: emptyMap(),
            works = works ?: emptyMap(),
            last_credited_track_playback_id = lastCreditedTrackPlaybackId,
            credited_track_playback_ids = creditedTrackPlaybackIds ?: emptyList(),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ListeningStoreBlob?,
    ) {
        // A null blob is rejected; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("composers")
        mapOfStringComposerListeningRecordAdapter.toJson(writer, value.composers)
        writer.name("works")
        mapOfStringWorkListeningRecordAdapter.toJson(writer, value.works)
        // The name is always written, but when the id is null, the writer's serializeNulls setting
        // decides whether the pair appears in the output.
        writer.name("last_credited_track_playback_id")
        nullableStringAdapter.toJson(writer, value.last_credited_track_playback_id)
        writer.name("credited_track_playback_ids")
        listOfStringAdapter.toJson(writer, value.credited_track_playback_ids)

        writer.endObject()
    }
}
