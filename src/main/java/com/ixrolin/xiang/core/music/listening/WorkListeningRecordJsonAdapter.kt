/*
 * Converts a WorkListeningRecord to and from a JSON object, using one sub-adapter per value type
 * fetched from Moshi at construction. fromJson reads keys in any order into nullable locals and
 * ignores unknown keys. It builds the record only after the object closes, so the required
 * workMbid is checked at the very end. Absent optional keys take the constructor defaults, while
 * an explicit null on a non-nullable field throws at once. toJson writes all eight keys in a fixed
 * order.
 */
package com.ixrolin.xiang.core.music.listening

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [WorkListeningRecord]; `workMbid` is required, absent
 * optional keys fall back to the defaults `null`, `0`, `0.0` and `0L`.
 */
class WorkListeningRecordJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkListeningRecord>() {
    /**
     * Each name's position is the index that the branches in fromJson use, so this order and those
     * branch numbers must change together.
     */
    private val options =
        JsonReader.Options.of(
            "workMbid",
            "workNameZh",
            "composerMbid",
            "composerName",
            "composerNameZh",
            "playCount",
            "totalSeconds",
            "lastListenedEpochMs",
        )

    /**
     * A non-null string adapter, used only for workMbid.
     */
    private val stringAdapter =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "workMbid",
        )

    /**
     * This one nullable adapter serves all four optional string fields; the workNameZh label
     * matters only in lookup errors.
     */
    private val nullableStringAdapter =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "workNameZh",
        )

    private val intAdapter =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "playCount",
        )

    private val doubleAdapter =
        moshi.adapter<Double>(
            Double::class.javaPrimitiveType!!,
            emptySet(),
            "totalSeconds",
        )

    private val longAdapter =
        moshi.adapter<Long>(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "lastListenedEpochMs",
        )

    override fun toString(): String = "GeneratedJsonAdapter(WorkListeningRecord)"

    /**
     * If a key repeats, the later value overwrites the earlier one, since each branch simply
     * reassigns its local.
     */
    override fun fromJson(reader: JsonReader): WorkListeningRecord {
        var workMbid: String? = null
        var workNameZh: String? = null
        var composerMbid: String? = null
        var composerName: String? = null
        var composerNameZh: String? = null
        var playCount: Int? = null
        var totalSeconds: Double? = null
        var lastListenedEpochMs: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for workMbid fails here with unexpectedNull, while a workMbid that
                // is missing entirely fails later with missingProperty.
                0 ->
                    workMbid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("workMbid", "workMbid", reader)

                // Optional strings accept JSON null, which gives the same result as leaving the
                // key out.
                1 -> workNameZh = nullableStringAdapter.fromJson(reader)

                2 -> composerMbid = nullableStringAdapter.fromJson(reader)

                3 -> composerName = nullableStringAdapter.fromJson(reader)

                4 -> composerNameZh = nullableStringAdapter.fromJson(reader)

                // Example: {"workMbid":"w","playCount":null} throws, whereas {"workMbid":"w"}
                // yields playCount 0.
                5 ->
                    playCount =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("playCount", "playCount", reader)

                6 ->
                    totalSeconds =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("totalSeconds", "totalSeconds", reader)

                7 ->
                    lastListenedEpochMs =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lastListenedEpochMs", "lastListenedEpochMs", reader)

                -1 -> {
                    // Skipping both the name and its value, even a nested one, keeps the reader
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // By this point the whole object has been consumed, so a missing workMbid is reported only
        // after every other key has been read.
        return WorkListeningRecord(
            workMbid =
                workMbid
                    ?: throw Util.missingProperty("workMbid", "workMbid", reader),
            workNameZh = workNameZh,
            composerMbid = composerMbid,
            composerName = composerName,
            composerNameZh = composerNameZh,
            playCount = playCount ?: 0,
            totalSeconds = totalSeconds ?: 0.0,
            lastListenedEpochMs = lastListenedEpochMs ?: 0L,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: WorkListeningRecord?,
    ) {
        // A null record is rejected; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("workMbid")
        stringAdapter.toJson(writer, value.workMbid)
        writer.name("workNameZh")
        // Null optional names still pass through here, and the writer's serializeNulls setting
        // decides whether they appear in the output.
        nullableStringAdapter.toJson(writer, value.workNameZh)
        writer.name("composerMbid")
        nullableStringAdapter.toJson(writer, value.composerMbid)
        writer.name("composerName")
        nullableStringAdapter.toJson(writer, value.composerName)
        writer.name("composerNameZh")
        nullableStringAdapter.toJson(writer, value.composerNameZh)
        writer.name("playCount")
        intAdapter.toJson(writer, value.playCount)
        writer.name("totalSeconds")
        doubleAdapter.toJson(writer, value.totalSeconds)
        writer.name("lastListenedEpochMs")
        longAdapter.toJson(writer, value.lastListenedEpochMs)
        writer.endObject()
    }
}
