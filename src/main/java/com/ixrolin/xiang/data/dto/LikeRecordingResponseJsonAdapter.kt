/*
 * Converts LikeRecordingResponse to and from a JSON object with a single activity_id key. fromJson
 * clears bit 0 when the key is present, whatever its value. With the key present it uses the
 * ordinary constructor; without it, the defaults constructor gets mask -1 and supplies the
 * declared null. Either way, an absent key and an explicit JSON null both produce a null
 * activity_id.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LikeRecordingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LikeRecordingResponse>() {
    /**
     * Holds the defaults constructor after its first lookup, for later objects built without
     * activity_id.
     */
    @Volatile
    private var constructorRef: Constructor<LikeRecordingResponse>? = null

    /**
     * The JSON key uses the snake_case name of the constructor parameter, not the activityId
     * getter.
     */
    private val options = JsonReader.Options.of("activity_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "activity_id")

    override fun toString(): String =
        buildString(43) { append("GeneratedJsonAdapter(LikeRecordingResponse)") }

    override fun fromJson(reader: JsonReader): LikeRecordingResponse {
        reader.beginObject()
        var activityId: String? = null
        // Bit 0 stays set while "activity_id" is absent from the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    activityId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning the activity_id key was read.
        if (mask == -2) {
            return LikeRecordingResponse(activityId)
        }
        // The synthetic defaults constructor supplies the missing value.
        val localConstructor: Constructor<LikeRecordingResponse> = this.constructorRef
            ?: LikeRecordingResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(activityId, mask, null)
    }

    /**
     * Writes only the activity_id property; the activityId getter is not serialized.
     */
    override fun toJson(writer: JsonWriter, value_: LikeRecordingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activity_id")
        nullableStringAdapter.toJson(writer, value_.activity_id)
        writer.endObject()
    }
}
