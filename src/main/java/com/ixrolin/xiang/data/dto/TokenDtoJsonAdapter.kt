/*
 * Converts between JSON objects and TokenDto using the four keys access_token, refresh_token,
 * expires_in and token_type. One String adapter serves all three string fields and one Int adapter
 * serves expires_in; both come from Moshi once. fromJson accepts the keys in any order and ignores
 * others. It requires all four to be present and non-null before it builds the result. toJson
 * writes the four keys back in declared order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [TokenDto].
 */
class TokenDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TokenDto>() {
    /**
     * This order fixes the indexes selectName returns: 0 access_token, 1 refresh_token, 2
     * expires_in, 3 token_type. Reordering it without changing the when branches would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("access_token", "refresh_token", "expires_in", "token_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "access_token")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expires_in")

    override fun toString(): String = "GeneratedJsonAdapter(TokenDto)"

    override fun fromJson(reader: JsonReader): TokenDto {
        var accessToken: String? = null
        var refreshToken: String? = null
        var expiresIn: Int? = null
        var tokenType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one in its local.
            when (reader.selectName(options)) {
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access_token", "access_token", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh_token", "refresh_token", reader)
                2 -> expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires_in", "expires_in", reader)
                3 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token_type", "token_type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in parameter order and the first one throws, so if both tokens
        // are absent the error names access_token.
        return TokenDto(
            access_token = accessToken ?: throw Util.missingProperty("access_token", "access_token", reader),
            refresh_token = refreshToken ?: throw Util.missingProperty("refresh_token", "refresh_token", reader),
            expires_in = expiresIn ?: throw Util.missingProperty("expires_in", "expires_in", reader),
            token_type = tokenType ?: throw Util.missingProperty("token_type", "token_type", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TokenDto?,
    ) {
        // A null top-level value throws instead of writing JSON null; wrapping the adapter with
        // nullSafe() allows null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.access_token)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refresh_token)
        writer.name("expires_in")
        intAdapter.toJson(writer, value.expires_in)
        writer.name("token_type")
        stringAdapter.toJson(writer, value.token_type)
        writer.endObject()
    }
}
