/*
 * Converts AnalyticsEventRequest to and from a JSON object keyed event_type, event_category,
 * client_timestamp and properties. fromJson walks the object key by key. It matches names through
 * the options table and reads values with two delegate adapters, then builds the request only
 * after the closing brace. A bit mask records whether properties appeared, which decides which
 * constructor call is made. toJson writes the same four keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class AnalyticsEventRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnalyticsEventRequest>() {

    /**
     * selectName returns each name's position in this table, so the branches in fromJson must keep
     * the same indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("event_type", "event_category", "client_timestamp", "properties")

    /**
     * The required fields event_type, event_category and client_timestamp all share this one
     * String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "event_type")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "properties")

    /**
     * 43 is the exact result length: 21 characters of prefix, 21 of the type name, plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AnalyticsEventRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AnalyticsEventRequest {
        var eventType: String? = null
        var eventCategory: String? = null
        var clientTimestamp: String? = null
        var properties: Map<String, String>? = null
        // Starts with every bit set; clearing bit 3 (value 8) when properties is read turns -1
        // into -9, the value tested after the loop.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here at once; a repeated key simply
                // overwrites the earlier value.
                0 -> eventType = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("event_type", "event_type", reader)
                1 -> eventCategory = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("event_category", "event_category", reader)
                2 -> clientTimestamp = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("client_timestamp", "client_timestamp", reader)
                3 -> {
                    // An explicit JSON null still clears the bit, so null is passed to the
                    // constructor rather than its default.
                    properties = nullableMapOfStringStringAdapter.fromJson(reader)
                    // Clear the bit of the defaulted "properties" parameter
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    // An unknown key and its value are both consumed and then ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -9 means properties was present, possibly as null; -1 means the key never appeared.
        if (mask == -9) {
            return AnalyticsEventRequest(
                event_type = eventType ?: throw JsonExceptions.missingProperty("event_type", "event_type", reader),
                event_category = eventCategory ?: throw JsonExceptions.missingProperty("event_category", "event_category", reader),
                client_timestamp = clientTimestamp ?: throw JsonExceptions.missingProperty("client_timestamp", "client_timestamp", reader),
                properties = properties as Map<String?, Any?>?
            )
        }
        // "properties" was absent, so the constructor's default applies
        return AnalyticsEventRequest(
            event_type = eventType ?: throw JsonExceptions.missingProperty("event_type", "event_type", reader),
            event_category = eventCategory ?: throw JsonExceptions.missingProperty("event_category", "event_category", reader),
            client_timestamp = clientTimestamp ?: throw JsonExceptions.missingProperty("client_timestamp", "client_timestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsEventRequest?) {
        if (value_ == null) {
            // Null input is rejected instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_type")
        stringAdapter.toJson(writer, value_.eventType)
        writer.name("event_category")
        stringAdapter.toJson(writer, value_.eventCategory)
        writer.name("client_timestamp")
        stringAdapter.toJson(writer, value_.clientTimestamp)
        writer.name("properties")
        // Under Moshi's usual writer settings, a null map makes the writer drop this key unless
        // serializeNulls is on.
        @Suppress("UNCHECKED_CAST") nullableMapOfStringStringAdapter.toJson(writer, value_.properties as Map<String, String>?)
        writer.endObject()
    }
}
