/*
 * Converts SubscriptionStatusResponse to and from JSON with the keys tier, status, expires_at,
 * will_renew and source_platform, and skips any others. No parameter has a default, so fromJson
 * simply gathers values into nullable locals and builds the object once the JSON object ends. tier
 * and status must be present and non-null, while the other three become null when absent or null.
 * toJson writes all five keys every time, null values included.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class SubscriptionStatusResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionStatusResponse>() {
    /**
     * Index positions here drive the when branches below, so reordering the keys needs matching
     * branch changes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tier", "status", "expires_at", "will_renew", "source_platform")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tier")

    /**
     * Shared by expires_at and source_platform.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "expires_at")

    /**
     * Uses the boxed Boolean type, so a JSON null for will_renew is read as null instead of
     * failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "will_renew")

    override fun fromJson(reader: JsonReader): SubscriptionStatusResponse? {
        var tier: String? = null
        var status: String? = null
        var expiresAt: String? = null
        var willRenew: Boolean? = null
        var sourcePlatform: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> tier = stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("tier", "tier", reader)
                1 -> status = stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("status", "status", reader)
                2 -> expiresAt = nullableStringAdapter.fromJson(reader)
                3 -> willRenew = nullableBooleanAdapter.fromJson(reader)
                4 -> sourcePlatform = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A duplicate key keeps the last value read, since each branch simply overwrites its
        // local.
        return SubscriptionStatusResponse(
            tier = tier ?: throw JsonExceptions.missingProperty("tier", "tier", reader),
            status = status ?: throw JsonExceptions.missingProperty("status", "status", reader),
            expiresAt = expiresAt,
            willRenew = willRenew,
            sourcePlatform = sourcePlatform,
        )
    }

    override fun toJson(writer: JsonWriter, response: SubscriptionStatusResponse?) {
        // Null input throws; wrap the adapter with nullSafe() to allow it.
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("tier")
        stringAdapter.toJson(writer, response.tier)
        writer.name("status")
        stringAdapter.toJson(writer, response.status)
        writer.name("expires_at")
        nullableStringAdapter.toJson(writer, response.expiresAt)
        writer.name("will_renew")
        nullableBooleanAdapter.toJson(writer, response.willRenew)
        writer.name("source_platform")
        nullableStringAdapter.toJson(writer, response.sourcePlatform)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionStatusResponse)"
}
