/*
 * Converts a ComposerListeningRecord to and from a JSON object whose names match its eight
 * properties. fromJson reads the object in one pass and matches each name through the options
 * table. It stores values in locals and clears one mask bit for each defaulted property it sees.
 * Once the object closes, the mask picks either the plain constructor or a default-arguments
 * constructor, which is looked up by reflection and cached in constructorRef. toJson writes all
 * eight names in a fixed order, using the same per-type adapters.
 */
package com.ixrolin.xiang.core.music.listening

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComposerListeningRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ComposerListeningRecord>() {
    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson switch on, from 0 for composerKey to 7 for lastListenedEpochMs, so reordering the
     * names means renumbering those branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("composerKey", "composerName",
            "composerNameZh", "composerMbid", "composerProfileImageUrl", "totalSeconds",
            "trackCount", "lastListenedEpochMs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "composerKey")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "composerNameZh")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "totalSeconds")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "trackCount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "lastListenedEpochMs")

    @Volatile
    private var constructorRef: Constructor<ComposerListeningRecord>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ComposerListeningRecord").append(')')
    }

    override fun fromJson(reader: JsonReader): ComposerListeningRecord {
        var composerKey: String? = null
        var composerName: String? = null
        var composerNameZh: String? = null
        var composerMbid: String? = null
        var composerProfileImageUrl: String? = null
        // These three start at the data class's own defaults and are only ever assigned non-null
        // values, which is why the !! in the direct constructor call cannot fail.
        var totalSeconds: Double? = 0.0
        var trackCount: Int? = 0
        var lastListenedEpochMs: Long? = 0L
        // Starts with every bit set; bit n stands for constructor parameter n, and a set bit means
        // that parameter takes its default, so only bits 2 to 7, the defaulted properties, are
        // ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    composerKey = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("composerKey", "composerKey", reader)
                }
                1 -> {
                    composerName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("composerName", "composerName", reader)
                }
                2 -> {
                    composerNameZh = nullableStringAdapter.fromJson(reader)
                    // Cleared even when the JSON value is null, so an explicit null counts as
                    // present rather than as missing.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    composerMbid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    composerProfileImageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    totalSeconds = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalSeconds", "totalSeconds", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    trackCount = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("trackCount", "trackCount", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    lastListenedEpochMs = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("lastListenedEpochMs", "lastListenedEpochMs", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF03 is the mask with exactly bits 2 through 7 cleared, meaning every defaulted
        // property appeared and the ordinary constructor can be called; an object with only
        // composerKey, composerName and totalSeconds leaves the mask at 0xFFFFFFDF and takes the
        // reflective branch instead.
        return if (mask == 0xFFFFFF03.toInt()) {
            ComposerListeningRecord(
                composerKey = composerKey ?: throw Util.missingProperty("composerKey", "composerKey", reader),
                composerName = composerName ?: throw Util.missingProperty("composerName", "composerName", reader),
                composerNameZh = composerNameZh,
                composerMbid = composerMbid,
                composerProfileImageUrl = composerProfileImageUrl,
                totalSeconds = totalSeconds!!,
                trackCount = trackCount!!,
                lastListenedEpochMs = lastListenedEpochMs!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructorLocal = this.constructorRef
            if (constructorLocal == null) {
                // Lookup signature is the eight property types followed by an Int mask and the
                // marker type, so any change to the data class's properties must be mirrored here.
                constructorLocal = ComposerListeningRecord::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorLocal
            }
            // With mask 0xFFFFFFDF, bits 2, 3, 4, 6 and 7 stay set, so the three optional strings
            // become null and trackCount and lastListenedEpochMs become 0, while totalSeconds
            // keeps the parsed value; a missing composerKey or composerName still throws before
            // the call, and the trailing null fills the marker parameter.
            constructorLocal.newInstance(
                composerKey ?: throw Util.missingProperty("composerKey", "composerKey", reader),
                composerName ?: throw Util.missingProperty("composerName", "composerName", reader),
                composerNameZh,
                composerMbid,
                composerProfileImageUrl,
                totalSeconds,
                trackCount,
                lastListenedEpochMs,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ComposerListeningRecord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("composerKey")
        stringAdapter.toJson(writer, value_.composerKey)
        writer.name("composerName")
        stringAdapter.toJson(writer, value_.composerName)
        writer.name("composerNameZh")
        nullableStringAdapter.toJson(writer, value_.composerNameZh)
        writer.name("composerMbid")
        nullableStringAdapter.toJson(writer, value_.composerMbid)
        writer.name("composerProfileImageUrl")
        nullableStringAdapter.toJson(writer, value_.composerProfileImageUrl)
        writer.name("totalSeconds")
        doubleAdapter.toJson(writer, value_.totalSeconds)
        writer.name("trackCount")
        intAdapter.toJson(writer, value_.trackCount)
        writer.name("lastListenedEpochMs")
        longAdapter.toJson(writer, value_.lastListenedEpochMs)
        writer.endObject()
    }
}
