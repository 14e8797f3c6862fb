/*
 * Converts QueuedItemSnapshot to and from a JSON object keyed by id, origin, associated_event_id
 * and track. fromJson collects values in any key order, skips unknown keys and builds the object
 * only after the closing brace, so presence of required keys is checked once the whole object is
 * read. toJson writes the four keys in constructor order.
 */
package com.ixrolin.xiang.core.music

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class QueuedItemSnapshotJsonAdapter(moshi: Moshi) : JsonAdapter<QueuedItemSnapshot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "origin", "associated_event_id", "track")
    /**
     * Both id and origin decode with this adapter, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "associated_event_id")
    private val musicTrackSnapshotAdapter: JsonAdapter<MusicTrackSnapshot> = moshi.adapter(MusicTrackSnapshot::class.java, emptySet(), "track")

    override fun fromJson(reader: JsonReader): QueuedItemSnapshot {
        reader.beginObject()
        var id: String? = null
        var origin: String? = null
        // Holds associated_event_id; an absent key and a JSON null both end as null.
        var event: String? = null
        var track: MusicTrackSnapshot? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws unexpectedNull at once, while an absent key throws
                // missingProperty at construction; a repeated key keeps its last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("id", "id", reader)
                1 -> origin = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("origin", "origin", reader)
                2 -> event = nullableStringAdapter.fromJson(reader)
                // track is decoded by whatever adapter Moshi supplies for MusicTrackSnapshot, so
                // its JSON shape is defined there.
                3 -> track = musicTrackSnapshotAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("track", "track", reader)
            }
        }
        reader.endObject()
        return QueuedItemSnapshot(
            id = id ?: throw JsonExceptions.missingProperty("id", "id", reader),
            origin = origin ?: throw JsonExceptions.missingProperty("origin", "origin", reader),
            associated_event_id = event,
            track = track ?: throw JsonExceptions.missingProperty("track", "track", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: QueuedItemSnapshot?) {
        // A null value throws here; positions that can hold null need the nullSafe() wrapper.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("origin")
        stringAdapter.toJson(writer, value.origin)
        writer.name("associated_event_id")
        nullableStringAdapter.toJson(writer, value.associated_event_id)
        writer.name("track")
        musicTrackSnapshotAdapter.toJson(writer, value.track)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapter's type, for debugging output.
     */
    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(").append("QueuedItemSnapshot").append(')').toString()
}
