/*
 * Reads and writes RecordingShareQuickSubmitResponse as a JSON object with status and recording_id
 * keys. fromJson uses a bitmask to record whether recording_id appeared. If it did, the primary
 * constructor is called. Otherwise the default-argument constructor is looked up once by
 * reflection, cached in constructorRef and given the mask, so recording_id falls back to null.
 * toJson writes both keys.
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

class RecordingShareQuickSubmitResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordingShareQuickSubmitResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "recording_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "recording_id")

    /**
     * Set after the first lookup, so later calls skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<RecordingShareQuickSubmitResponse>? = null

    override fun toString(): String =
        buildString(55) { append("GeneratedJsonAdapter(").append("RecordingShareQuickSubmitResponse").append(')') }

    override fun fromJson(reader: JsonReader): RecordingShareQuickSubmitResponse {
        var status: String? = null
        var recordingId: String? = null
        // -1 sets every bit; bit value 2 stands for recording_id, the second constructor
        // parameter.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)

                1 -> {
                    recordingId = nullableStringAdapter.fromJson(reader)
                    // -3 is the inverse of 2; an explicit JSON null still clears the bit, so the
                    // key counts as present.
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()

        // The optional recording_id was present in the JSON.
        if (mask0 == -3) {
            return RecordingShareQuickSubmitResponse(
                status =
                    status
                        ?: throw missingProperty("status", "status", reader),
                recording_id = recordingId,
            )
        }

        // Otherwise use the synthetic constructor that fills in the default.
        var constructor = constructorRef
        if (constructor == null) {
            // The signature of the default-argument constructor: two String parameters, the int
            // mask, then the marker type.
            constructor =
                RecordingShareQuickSubmitResponse::class.java.getDeclaredConstructor(
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    Integer.TYPE,
                    JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                )
            constructorRef = constructor
        }

        // Bit value 1 for status also stays set, but status has no default, so only recording_id
        // is defaulted; the trailing null fills the marker parameter.
        return constructor.newInstance(
            status ?: throw missingProperty("status", "status", reader),
            recordingId,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecordingShareQuickSubmitResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")

        stringAdapter.toJson(writer, value_.status)

        writer.name("recording_id")

        // A null recording_id is passed to the writer, and its serializeNulls setting decides
        // whether the key is written.
        nullableStringAdapter.toJson(writer, value_.recording_id)

        writer.endObject()
    }
}
