/*
 * Converts PlaybackContextSnapshot to and from a JSON object with the keys kind, id and tracks,
 * handing each value to an adapter obtained from the Moshi instance. fromJson reads keys in any
 * order into local variables and checks the required ones only after the object closes, while
 * toJson writes all three keys in a fixed order.
 */
package com.ixrolin.xiang.core.music

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonExceptions

class PlaybackContextSnapshotJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackContextSnapshot>() {
    /**
     * selectName returns the index of the matched key in this list, so the when branches 0, 1 and
     * 2 in fromJson must stay in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "id", "tracks")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "kind")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val listOfMusicTrackSnapshotAdapter: JsonAdapter<List<MusicTrackSnapshot>> = moshi.adapter(Types.newParameterizedType(List::class.java, MusicTrackSnapshot::class.java), emptySet(), "tracks")

    override fun fromJson(reader: JsonReader): PlaybackContextSnapshot {
        reader.beginObject()
        var kind: String? = null
        var id: String? = null
        var tracks: List<MusicTrackSnapshot>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for kind fails here with unexpectedNull, while an absent
                // kind fails later with missingProperty; if a key repeats, the last value wins.
                0 -> kind = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("kind", "kind", reader)
                // id accepts both a JSON null and an absent key, leaving it null either way.
                1 -> id = nullableStringAdapter.fromJson(reader)
                2 -> tracks = listOfMusicTrackSnapshotAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("tracks", "tracks", reader)
            }
        }
        reader.endObject()
        return PlaybackContextSnapshot(
            kind = kind ?: throw JsonExceptions.missingProperty("kind", "kind", reader),
            id = id,
            tracks = tracks ?: throw JsonExceptions.missingProperty("tracks", "tracks", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaybackContextSnapshot?) {
        // Callers that may pass null must use the nullSafe() wrapper, because this method rejects
        // null outright.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("kind")
        stringAdapter.toJson(writer, value.kind)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("tracks")
        listOfMusicTrackSnapshotAdapter.toJson(writer, value.tracks)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapter's type, for debugging output.
     */
    override fun toString(): String = StringBuilder(45).append("GeneratedJsonAdapter(").append("PlaybackContextSnapshot").append(')').toString()
}
