/*
 * Converts WeChatSignInRequest to and from a JSON object with one required string field, "code".
 * fromJson matches each name against the options table, keeps the value, and builds the request
 * only after endObject. toJson writes that single field.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WeChatSignInRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeChatSignInRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(WeChatSignInRequest)"

    override fun fromJson(reader: JsonReader): WeChatSignInRequest {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for code throws unexpectedNull right away, so it never reaches the
                // missing-property check below.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    // Unknown names are skipped along with their values, so
                    // {"code":"x","state":"y"} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent code throws missingProperty here; if code appears twice, the last value wins.
        return WeChatSignInRequest(code = code ?: throw Util.missingProperty("code", "code", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WeChatSignInRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
