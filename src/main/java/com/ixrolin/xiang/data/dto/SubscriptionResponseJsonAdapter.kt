/*
 * Converts SubscriptionResponse to and from JSON with the snake_case keys success, tier, status,
 * expires_at and message. No constructor parameter has a default, so fromJson keeps no mask and no
 * reflected constructor. It collects values into nullable locals and calls the constructor once at
 * the end. success, tier and status are required and non-null, while expires_at and message may be
 * null or absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class SubscriptionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("success", "tier", "status", "expires_at", "message")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "success",
        )

    /**
     * Shared by tier and status, each of which rejects JSON null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tier")

    /**
     * Shared by expires_at and message; an absent key and an explicit null both leave the property
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "expires_at")

    override fun fromJson(reader: JsonReader): SubscriptionResponse? {
        var success: Boolean? = null
        var tier: String? = null
        var status: String? = null
        var expiresAt: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are consumed together with their values, so the loop can go on to the
            // next name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> success = booleanAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("success", "success", reader)
                1 -> tier = stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("tier", "tier", reader)
                2 -> status = stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("status", "status", reader)
                3 -> expiresAt = nullableStringAdapter.fromJson(reader)
                4 -> message = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required keys are checked in the order success, tier, status, so only the first missing
        // one is reported.
        return SubscriptionResponse(
            success = success ?: throw JsonExceptions.missingProperty("success", "success", reader),
            tier = tier ?: throw JsonExceptions.missingProperty("tier", "tier", reader),
            status = status ?: throw JsonExceptions.missingProperty("status", "status", reader),
            expiresAt = expiresAt,
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, response: SubscriptionResponse?) {
        // Writing a null response throws; null values must go through a nullSafe() wrapper.
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, response.success)
        writer.name("tier")
        stringAdapter.toJson(writer, response.tier)
        writer.name("status")
        stringAdapter.toJson(writer, response.status)
        writer.name("expires_at")
        nullableStringAdapter.toJson(writer, response.expiresAt)
        writer.name("message")
        nullableStringAdapter.toJson(writer, response.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionResponse)"
}
