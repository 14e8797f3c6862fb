/*
 * Converts between JSON and HandleCheckResponse, where available is a required boolean and reason
 * an optional, nullable string, and unknown keys are skipped. Neither constructor parameter has a
 * default, so fromJson keeps no bitmask and always uses the plain constructor.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class HandleCheckResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HandleCheckResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "available",
        "reason",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "available",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "reason",
    )

    /**
     * Capacity 41 equals the label's exact length.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("HandleCheckResponse").append(')') }

    override fun fromJson(reader: JsonReader): HandleCheckResponse {
        var available: Boolean? = null
        // Stays null when reason is absent, so an absent reason and an explicit JSON null give the
        // same object.
        var reason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for available throws unexpectedNull; absence throws missingProperty
                // below.
                0 -> available = booleanAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("available", "available", reader)
                1 -> reason = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HandleCheckResponse(
            reason = reason,
            available = available ?:
                    throw JsonExceptions.missingProperty("available", "available", reader),
        )
    }

    /**
     * Writes available then reason, and whether a null reason is emitted depends on the writer's
     * serializeNulls setting. A null response throws.
     */
    override fun toJson(writer: JsonWriter, response: HandleCheckResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        this.booleanAdapter.toJson(writer, response.available)
        writer.name("reason")
        this.nullableStringAdapter.toJson(writer, response.reason)
        writer.endObject()
    }
}
