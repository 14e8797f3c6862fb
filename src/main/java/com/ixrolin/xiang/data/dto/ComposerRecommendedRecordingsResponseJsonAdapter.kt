/*
 * Converts between a JSON object and ComposerRecommendedRecordingsResponse using Moshi, and all
 * three keys are required. fromJson copies each known key into a local variable and skips unknown
 * keys. It builds the response only after the closing brace, so the keys can come in any order.
 * toJson writes the same three keys in a fixed order through the same delegate adapters.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class ComposerRecommendedRecordingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComposerRecommendedRecordingsResponse>() {
    /**
     * selectName returns an index in this order: 0 composer_mbid, 1 storefront, 2 recordings.
     * Changing the order here without changing the when branches would send values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("composer_mbid", "storefront",
        "recordings")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "composer_mbid")

    /**
     * Requested for a parameterized List type, so Moshi reads each element with its adapter for
     * ComposerRecommendedRecordingDto.
     */
    private val listOfComposerRecommendedRecordingDtoAdapter:
            JsonAdapter<List<ComposerRecommendedRecordingDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ComposerRecommendedRecordingDto::class.java), emptySet(),
            "recordings")

    /**
     * The capacity 59 is the exact length of the result: 21 characters of prefix, 37 of type name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("ComposerRecommendedRecordingsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ComposerRecommendedRecordingsResponse {
        var composerMbid: String? = null
        var storefront: String? = null
        var recordings: List<ComposerRecommendedRecordingDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a required key holds a null result, unexpectedNull is thrown at once. If a
                // key is repeated, the later value overwrites the earlier one.
                0 -> composerMbid = stringAdapter.fromJson(reader) ?:
                        throw JsonExceptions.unexpectedNull("composer_mbid", "composer_mbid", reader)
                1 -> storefront = stringAdapter.fromJson(reader) ?:
                        throw JsonExceptions.unexpectedNull("storefront", "storefront", reader)
                2 -> recordings =
                    listOfComposerRecommendedRecordingDtoAdapter.fromJson(reader) ?:
                            throw JsonExceptions.unexpectedNull("recordings", "recordings", reader)
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and fails with missingProperty, which names
        // the JSON key.
        return ComposerRecommendedRecordingsResponse(
            composer_mbid = composerMbid ?: throw JsonExceptions.missingProperty("composer_mbid",
                    "composer_mbid", reader),
            storefront = storefront ?: throw JsonExceptions.missingProperty("storefront", "storefront", reader),
            recordings = recordings ?: throw JsonExceptions.missingProperty("recordings", "recordings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ComposerRecommendedRecordingsResponse?) {
        // A null response is rejected outright. As the message says, callers that need to write
        // null must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("composer_mbid")
        stringAdapter.toJson(writer, value.composerMbid)
        writer.name("storefront")
        stringAdapter.toJson(writer, value.storefront)
        writer.name("recordings")
        listOfComposerRecommendedRecordingDtoAdapter.toJson(writer, value.recordings)
        writer.endObject()
    }
}
