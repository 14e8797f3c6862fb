/*
 * Converts MusicDeveloperTokenResponse to and from a two-key JSON object. fromJson collects token
 * and expires_at in any order, skips other keys, and throws if either key is null or absent.
 * toJson writes both keys in that order. expires_at stays a raw string and is not parsed as a
 * date.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class MusicDeveloperTokenResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MusicDeveloperTokenResponse>() {
    /**
     * Index 0 is token and index 1 is expires_at, matching the when branches in fromJson.
     */
    private val options: Options =
        Options.of(
            "token",
            "expires_at",
        )

    /**
     * One adapter serves both fields; its label only appears in lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "token",
        )

    override fun toString(): String = "GeneratedJsonAdapter(MusicDeveloperTokenResponse)"

    override fun fromJson(reader: JsonReader): MusicDeveloperTokenResponse {
        var token: String? = null
        var expiresAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here immediately, with the field's name in the error.
                    token =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "token",
                                "token",
                                reader,
                            )
                }

                1 -> {
                    // A repeated key overwrites the earlier value.
                    expiresAt =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "expires_at",
                                "expires_at",
                                reader,
                            )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so when both keys are missing, the error names token.
        return MusicDeveloperTokenResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            expires_at =
                expiresAt ?: throw Util.missingProperty(
                    "expires_at",
                    "expires_at",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        `value`: MusicDeveloperTokenResponse?,
    ) {
        // Null input throws; wrap the adapter with nullSafe() to allow it.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, `value`.token)
        writer.name("expires_at")
        stringAdapter.toJson(writer, `value`.expires_at)
        writer.endObject()
    }
}
