/*
 * Reads and writes FeatureFlagsResponse, in which both boolean flags are required and both strings
 * are optional. fromJson keeps each flag in a Boolean? local so that null can mean the flag has
 * not been seen yet. A JSON null for a flag throws unexpectedNull at once, and a flag still null
 * after the object ends throws missingProperty. The version and store-URL strings accept either
 * null or absence and then stay null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class FeatureFlagsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeatureFlagsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("iap_enabled", "paywall_test_mode", "minimum_app_version", "app_store_url")

    /**
     * One boolean adapter serves both flags and one string adapter serves both strings, and each
     * use decides how null is handled.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "iap_enabled")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "minimum_app_version")

    override fun toString(): String = "GeneratedJsonAdapter(FeatureFlagsResponse)"

    override fun fromJson(reader: JsonReader): FeatureFlagsResponse {
        var iapEnabled: Boolean? = null
        var paywallTestMode: Boolean? = null
        var minimumAppVersion: String? = null
        var appStoreUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"iap_enabled":null} stops here, but an object with no iap_enabled key
                // gets past the loop and fails when the response is built.
                0 -> iapEnabled = booleanAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("iap_enabled", "iap_enabled", reader)
                1 -> paywallTestMode = booleanAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("paywall_test_mode", "paywall_test_mode", reader)
                2 -> minimumAppVersion = nullableStringAdapter.fromJson(reader)
                3 -> appStoreUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeatureFlagsResponse(
            iap_enabled = iapEnabled ?: throw JsonExceptions.missingProperty("iap_enabled", "iap_enabled", reader),
            paywall_test_mode = paywallTestMode ?: throw JsonExceptions.missingProperty("paywall_test_mode", "paywall_test_mode", reader),
            minimum_app_version = minimumAppVersion,
            app_store_url = appStoreUrl,
        )
    }

    /**
     * Writes the flags under the same keys fromJson reads, in options order.
     */
    override fun toJson(writer: JsonWriter, value_: FeatureFlagsResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("iap_enabled")
        booleanAdapter.toJson(writer, value_.iap_enabled)
        writer.name("paywall_test_mode")
        booleanAdapter.toJson(writer, value_.paywall_test_mode)
        writer.name("minimum_app_version")
        nullableStringAdapter.toJson(writer, value_.minimum_app_version)
        writer.name("app_store_url")
        nullableStringAdapter.toJson(writer, value_.app_store_url)
        writer.endObject()
    }
}
