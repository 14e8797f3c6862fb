/*
 * Converts between JSON and ComposerWorkCountDto. Both composer and count are required, so there
 * is no bit mask or reflective path: fromJson reads the whole object, then calls the constructor
 * directly. toJson writes both fields in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class ComposerWorkCountDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComposerWorkCountDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("composer", "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "composer")

    /**
     * Requested for the primitive int type because count is a non-null Int. Its result is held in
     * a nullable local until the object ends.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "count")

    /**
     * The capacity 42 is the exact length of the result: 21 characters of prefix, 20 of type name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ComposerWorkCountDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ComposerWorkCountDto {
        var composer: String? = null
        var count: Int? = null
        reader.beginObject()
        // Keys may come in any order. Unknown keys are skipped, and a repeated key overwrites the
        // earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> composer = stringAdapter.fromJson(reader) ?:
                        throw JsonExceptions.unexpectedNull("composer", "composer", reader)
                // A null result for count throws unexpectedNull instead of falling back to zero.
                1 -> count = intAdapter.fromJson(reader) ?:
                        throw JsonExceptions.unexpectedNull("count", "count", reader)
            }
        }
        reader.endObject()
        // A missing key fails with missingProperty. For example, {"composer":"x"} passes the
        // composer check but fails on count.
        return ComposerWorkCountDto(composer = composer ?: throw JsonExceptions.missingProperty("composer",
                "composer", reader), count = count ?: throw JsonExceptions.missingProperty("count", "count",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ComposerWorkCountDto?) {
        // A null response is rejected. Writing null requires wrapping the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("composer")
        stringAdapter.toJson(writer, value.composer)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
