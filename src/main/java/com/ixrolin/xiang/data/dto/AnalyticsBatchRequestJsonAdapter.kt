/*
 * Reads and writes AnalyticsBatchRequest as a JSON object through Moshi. fromJson sends each known
 * name to a string, nullable string, boolean or event-list adapter. For each of the four fields
 * that have Kotlin defaults, it clears a bit in an int mask when that field appears. After the
 * object ends, the mask picks the primary constructor if all four were present. Otherwise it uses
 * a cached reflective constructor that fills the missing ones with their defaults. toJson writes
 * the nine keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class AnalyticsBatchRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsBatchRequest>() {
    /**
     * Each name's position is the index selectName returns, so platform is 4 and events is 8 in
     * the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "session_id", "user_id", "city_slug", "country_code", "platform", "app_version", "os_version", "is_new_user", "events"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "session_id")
    /**
     * Serves user_id, city_slug and country_code, whose reads are never null-checked, so a JSON
     * null for them stays null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "user_id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "is_new_user")
    /**
     * Built for a List of AnalyticsEventRequest so the events array decodes into that element
     * type.
     */
    private val listOfAnalyticsEventRequestAdapter: JsonAdapter<List<AnalyticsEventRequest>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AnalyticsEventRequest::class.java),
        emptySet(),
        "events"
    )

    @Volatile
    private var constructorRef: Constructor<AnalyticsBatchRequest>? = null

    override fun fromJson(reader: JsonReader): AnalyticsBatchRequest? {
        reader.beginObject()

        var sessionId: String? = null
        var userId: String? = null
        var citySlug: String? = null
        var countryCode: String? = null
        var platform: String? = null
        var appVersion: String? = null
        var osVersion: String? = null
        // Required fields start null, so a key missing from the JSON is caught by the
        // missingProperty checks after the loop.
        var isNewUser: Boolean? = null
        var events: List<AnalyticsEventRequest>? = null
        // Bits 1 to 4 (values 2, 4, 8, 16) match the parameter positions of user_id, city_slug,
        // country_code and platform. Each bit is cleared when its key is read, and a set bit means
        // use the Kotlin default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw JsonExceptions.unexpectedNull("session_id", "session_id", reader)
                    }
                }
                1 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit null, which keeps that null; for
                    // these three fields the default is also null.
                    mask = mask and -3
                }
                2 -> {
                    citySlug = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    platform = stringAdapter.fromJson(reader)
                    if (platform == null) {
                        throw JsonExceptions.unexpectedNull("platform", "platform", reader)
                    }
                    // A JSON null platform throws; only an absent key lets "android" apply.
                    mask = mask and -17
                }
                5 -> {
                    appVersion = stringAdapter.fromJson(reader)
                    if (appVersion == null) {
                        throw JsonExceptions.unexpectedNull("app_version", "app_version", reader)
                    }
                }
                6 -> {
                    osVersion = stringAdapter.fromJson(reader)
                    if (osVersion == null) {
                        throw JsonExceptions.unexpectedNull("os_version", "os_version", reader)
                    }
                }
                7 -> {
                    isNewUser = booleanAdapter.fromJson(reader)
                    if (isNewUser == null) {
                        throw JsonExceptions.unexpectedNull("is_new_user", "is_new_user", reader)
                    }
                }
                8 -> {
                    events = listOfAnalyticsEventRequestAdapter.fromJson(reader)
                    if (events == null) {
                        throw JsonExceptions.unexpectedNull("events", "events", reader)
                    }
                }
            }
        }
        reader.endObject()

        // -31 is -1 with 2, 4, 8 and 16 cleared, so it holds only when all four defaulted keys
        // were read. For example, a batch missing just platform leaves mask at -15 and goes to the
        // else branch.
        if (mask == -31) {
            if (sessionId == null) {
                throw JsonExceptions.missingProperty("session_id", "session_id", reader)
            }
            if (appVersion == null) {
                throw JsonExceptions.missingProperty("app_version", "app_version", reader)
            }
            if (osVersion == null) {
                throw JsonExceptions.missingProperty("os_version", "os_version", reader)
            }
            if (isNewUser == null) {
                throw JsonExceptions.missingProperty("is_new_user", "is_new_user", reader)
            }
            if (events == null) {
                throw JsonExceptions.missingProperty("events", "events", reader)
            }
            // platform!! holds because reaching -31 requires the platform branch, which rejects
            // null.
            return AnalyticsBatchRequest(sessionId, userId, citySlug, countryCode, platform!!, appVersion, osVersion, isNewUser, events)
        } else {
            // Parameter types list the nine properties in declaration order, then the int mask and
            // marker that the synthetic default constructor adds.
            val constructor = constructorRef ?: AnalyticsBatchRequest::class.java
                .getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }

            // These checks run after the lookup, so a parse that then fails on a missing key still
            // caches the constructor.
            if (sessionId == null) {
                throw JsonExceptions.missingProperty("session_id", "session_id", reader)
            }
            if (appVersion == null) {
                throw JsonExceptions.missingProperty("app_version", "app_version", reader)
            }
            if (osVersion == null) {
                throw JsonExceptions.missingProperty("os_version", "os_version", reader)
            }
            if (isNewUser == null) {
                throw JsonExceptions.missingProperty("is_new_user", "is_new_user", reader)
            }
            if (events == null) {
                throw JsonExceptions.missingProperty("events", "events", reader)
            }

            // With mask -15, platform is passed as null and Kotlin substitutes "android" because
            // bit 16 is set, while the three optional fields that were read keep their values.
            return constructor.newInstance(sessionId, userId, citySlug, countryCode, platform, appVersion, osVersion, isNewUser, events, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsBatchRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow constructor order; the three optional strings go through the nullable
        // adapter, so a null property is accepted here.
        writer.beginObject()
        writer.name("session_id")
        stringAdapter.toJson(writer, value_.session_id)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.user_id)
        writer.name("city_slug")
        nullableStringAdapter.toJson(writer, value_.city_slug)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value_.country_code)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("app_version")
        stringAdapter.toJson(writer, value_.app_version)
        writer.name("os_version")
        stringAdapter.toJson(writer, value_.os_version)
        writer.name("is_new_user")
        booleanAdapter.toJson(writer, value_.is_new_user)
        writer.name("events")
        listOfAnalyticsEventRequestAdapter.toJson(writer, value_.events)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AnalyticsBatchRequest)"
    }
}
