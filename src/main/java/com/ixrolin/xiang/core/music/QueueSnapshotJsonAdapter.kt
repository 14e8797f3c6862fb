/*
 * Reads and writes QueueSnapshot as a JSON object with one key per constructor property. fromJson
 * gathers values into locals and uses a bit mask to record which defaulted parameters appeared. It
 * then calls either the primary constructor or, when some default is needed, the Kotlin synthetic
 * defaults constructor, found by reflection and cached in constructorRef. Required keys are
 * checked only after the object closes, and toJson writes all nine keys in declaration order.
 */
package com.ixrolin.xiang.core.music

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class QueueSnapshotJsonAdapter(moshi: Moshi) : JsonAdapter<QueueSnapshot>() {
    /**
     * selectName returns the index into this list, so the branch numbers in fromJson and the mask
     * bit for each key both follow the constructor parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "now_playing", "manual_inserts", "context_run", "context", "last_credited_track_playback_id", "last_saved_epoch_ms", "now_playing_elapsed_ms", "now_playing_snapshot_saved_at_ms")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "version")
    private val nullableQueuedItemSnapshotAdapter: JsonAdapter<QueuedItemSnapshot?> = moshi.adapter(QueuedItemSnapshot::class.java, emptySet(), "now_playing")
    /**
     * This one list adapter serves both manual_inserts and context_run, just as
     * nullableLongAdapter serves both nullable timestamps, because each pair shares a type.
     */
    private val listOfQueuedItemSnapshotAdapter: JsonAdapter<List<QueuedItemSnapshot>> = moshi.adapter(Types.newParameterizedType(List::class.java, QueuedItemSnapshot::class.java), emptySet(), "manual_inserts")
    private val playbackContextSnapshotAdapter: JsonAdapter<PlaybackContextSnapshot> = moshi.adapter(PlaybackContextSnapshot::class.java, emptySet(), "context")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "last_credited_track_playback_id")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "last_saved_epoch_ms")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "now_playing_elapsed_ms")

    @Volatile
    private var constructorRef: Constructor<QueueSnapshot>? = null

    override fun fromJson(reader: JsonReader): QueueSnapshot {
        // Bit i set means parameter i was not read. Only version (bit 0),
        // last_credited_track_playback_id (bit 5), now_playing_elapsed_ms (bit 7) and
        // now_playing_snapshot_saved_at_ms (bit 8) have defaults, so only those bits are ever
        // cleared.
        var mask = -1
        // Placeholder only: if version is absent, its bit stays set and the defaults constructor
        // substitutes 1.
        var version = 0
        var nowPlaying: QueuedItemSnapshot? = null
        var manualInserts: List<QueuedItemSnapshot>? = null
        var contextRun: List<QueuedItemSnapshot>? = null
        var context: PlaybackContextSnapshot? = null
        var lastCredited: String? = null
        var lastSaved: Long? = null
        var nowPlayingElapsed: Long? = null
        var nowPlayingAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { version = intAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("version", "version", reader); mask = mask and 0xFFFFFFFE.toInt() }
                // now_playing has no default and no missing check, so an absent key and a JSON
                // null both yield null.
                1 -> nowPlaying = nullableQueuedItemSnapshotAdapter.fromJson(reader)
                2 -> manualInserts = listOfQueuedItemSnapshotAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("manual_inserts", "manual_inserts", reader)
                3 -> contextRun = listOfQueuedItemSnapshotAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("context_run", "context_run", reader)
                4 -> context = playbackContextSnapshotAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("context", "context", reader)
                5 -> { lastCredited = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFDF.toInt() }
                6 -> lastSaved = longAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("last_saved_epoch_ms", "last_saved_epoch_ms", reader)
                7 -> { nowPlayingElapsed = nullableLongAdapter.fromJson(reader); mask = mask and 0xFFFFFF7F.toInt() }
                8 -> { nowPlayingAt = nullableLongAdapter.fromJson(reader); mask = mask and 0xFFFFFEFF.toInt() }
            }
        }
        reader.endObject()
        // Every parameter with a default value was read, so the primary constructor can be used
        if (mask == 0xFFFFFE5E.toInt()) {
            // 0xFFFFFE5E is 0xFFFFFFFF minus 0x1A1, which means bits 0, 5, 7 and 8 are cleared;
            // required keys still throw missingProperty here when absent.
            return QueueSnapshot(version, nowPlaying, manualInserts ?: throw JsonExceptions.missingProperty("manual_inserts", "manual_inserts", reader), contextRun ?: throw JsonExceptions.missingProperty("context_run", "context_run", reader), context ?: throw JsonExceptions.missingProperty("context", "context", reader), lastCredited, lastSaved ?: throw JsonExceptions.missingProperty("last_saved_epoch_ms", "last_saved_epoch_ms", reader), nowPlayingElapsed, nowPlayingAt)
        } else {
            // The defaults constructor fills in the parameters whose bits are still set in the mask
            val ctor = constructorRef ?: QueueSnapshot::class.java.getDeclaredConstructor(Integer.TYPE, QueuedItemSnapshot::class.java, List::class.java, List::class.java, PlaybackContextSnapshot::class.java, String::class.java, java.lang.Long.TYPE, Long::class.javaObjectType, Long::class.javaObjectType, Integer.TYPE, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // Example: a document holding only last_credited_track_playback_id and
            // now_playing_snapshot_saved_at_ms among the defaulted keys leaves mask at 0xFFFFFEDF.
            // Bits 0 and 7 stay set, so version becomes 1 and now_playing_elapsed_ms becomes null.
            // The mask fills the extra Int slot and the trailing null fills the marker slot.
            val args: Array<Any?> = arrayOf(version, nowPlaying, manualInserts ?: throw JsonExceptions.missingProperty("manual_inserts", "manual_inserts", reader), contextRun ?: throw JsonExceptions.missingProperty("context_run", "context_run", reader), context ?: throw JsonExceptions.missingProperty("context", "context", reader), lastCredited, lastSaved ?: throw JsonExceptions.missingProperty("last_saved_epoch_ms", "last_saved_epoch_ms", reader), nowPlayingElapsed, nowPlayingAt, mask, null)
            // Any exception thrown inside the constructor reaches the caller wrapped in
            // InvocationTargetException by reflection.
            return ctor.newInstance(*args)
        }
    }

    override fun toJson(writer: JsonWriter, value: QueueSnapshot?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // version is written even when it equals its default of 1.
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("now_playing")
        nullableQueuedItemSnapshotAdapter.toJson(writer, value.now_playing)
        writer.name("manual_inserts")
        listOfQueuedItemSnapshotAdapter.toJson(writer, value.manual_inserts)
        writer.name("context_run")
        listOfQueuedItemSnapshotAdapter.toJson(writer, value.context_run)
        writer.name("context")
        playbackContextSnapshotAdapter.toJson(writer, value.context)
        writer.name("last_credited_track_playback_id")
        nullableStringAdapter.toJson(writer, value.last_credited_track_playback_id)
        writer.name("last_saved_epoch_ms")
        longAdapter.toJson(writer, value.last_saved_epoch_ms)
        writer.name("now_playing_elapsed_ms")
        nullableLongAdapter.toJson(writer, value.now_playing_elapsed_ms)
        writer.name("now_playing_snapshot_saved_at_ms")
        nullableLongAdapter.toJson(writer, value.now_playing_snapshot_saved_at_ms)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(35).append("GeneratedJsonAdapter(").append("QueueSnapshot").append(')').toString()
}
