/*
 * Converts JSON objects with six snake_case keys to RecordingSharePreviewTrack and back. fromJson
 * reads the object once and sends each known key to a value adapter from the Moshi instance. A
 * bitmask records which of the four keys from movement_name onward were seen. If all four appear,
 * the primary constructor is called. Otherwise the default-argument constructor is found once by
 * reflection, cached in constructorRef and given the mask, so absent parameters take their
 * declared defaults.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RecordingSharePreviewTrackJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordingSharePreviewTrack>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the branch
     * numbers 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("track_id", "name", "movement_name", "movement_number", "duration_ms", "is_primary")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "track_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "movement_name")

    /**
     * Int::class.javaObjectType requests boxed Integer so that JSON null is accepted;
     * movement_number and duration_ms share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "movement_number")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "is_primary")

    /**
     * Filled on the first call that needs defaults and reused after that; concurrent first calls
     * may each do the lookup, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<RecordingSharePreviewTrack>? = null

    /**
     * The capacity 48 is the exact result length: a 21-character prefix, a 26-character class name
     * and one closing parenthesis.
     */
    override fun toString(): String =
        buildString(48) { append("GeneratedJsonAdapter(").append("RecordingSharePreviewTrack").append(')') }

    override fun fromJson(reader: JsonReader): RecordingSharePreviewTrack {
        var trackId: String? = null
        var name: String? = null
        var movementName: String? = null
        var movementNumber: Int? = null
        var durationMs: Int? = null
        var isPrimary: Boolean = false
        // Starts with every bit set and clears a bit when its key is read, so the bits still set
        // tell the default-argument constructor which parameters to fill.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    trackId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("track_id", "track_id", reader)
                }

                1 -> {
                    name =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                }

                2 -> {
                    movementName = nullableStringAdapter.fromJson(reader)
                    // Bit value 4 is bit 2, which matches movement_name's position as the third
                    // constructor parameter; an explicit JSON null still counts as present.
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    movementNumber = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    durationMs = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    isPrimary =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull("is_primary", "is_primary", reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()

        // Every property with a default value was present in the JSON.
        if (mask0 == -61) {
            // With 4, 8, 16 and 32 cleared, -1 becomes -61; bit values 1 and 2 are never cleared,
            // so track_id and name must be non-null here instead.
            return RecordingSharePreviewTrack(
                track_id = trackId
                    ?: throw missingProperty("track_id", "track_id", reader),
                name = name
                    ?: throw missingProperty("name", "name", reader),
                movement_name = movementName,
                movement_number = movementNumber,
                duration_ms = durationMs,
                is_primary = isPrimary,
            )
        }

        // Otherwise use the synthetic constructor that fills in the defaults for the missing bits.
        var constructor = constructorRef
        // The six property types in declaration order, followed by the int mask and the marker
        // type that Kotlin default-argument constructors take.
        if (constructor == null) {
            constructor =
                RecordingSharePreviewTrack::class.java.getDeclaredConstructor(
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    java.lang.Integer::class.java,
                    java.lang.Integer::class.java,
                    Boolean::class.java,
                    Integer.TYPE,
                    JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                )
            constructorRef = constructor
        }

        // The trailing null fills the marker parameter; the local false for isPrimary only reaches
        // the object when bit 32 was cleared.
        return constructor.newInstance(
            trackId ?: throw missingProperty("track_id", "track_id", reader),
            name ?: throw missingProperty("name", "name", reader),
            movementName,
            movementNumber,
            durationMs,
            isPrimary,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecordingSharePreviewTrack?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("track_id")

        stringAdapter.toJson(writer, value_.track_id)

        writer.name("name")

        stringAdapter.toJson(writer, value_.name)

        writer.name("movement_name")

        // Null values are passed to the writer, and its serializeNulls setting decides whether the
        // key appears.
        nullableStringAdapter.toJson(writer, value_.movement_name)

        writer.name("movement_number")

        nullableIntAdapter.toJson(writer, value_.movement_number)

        writer.name("duration_ms")

        nullableIntAdapter.toJson(writer, value_.duration_ms)

        writer.name("is_primary")

        booleanAdapter.toJson(writer, value_.is_primary)

        writer.endObject()
    }
}
