/*
 * Reads and writes an UnknownCardDto as a JSON object that keeps only its card_type string. Every
 * other key in the card object is skipped on read, so writing the card back yields an object
 * containing just card_type. A missing or null card_type fails the read.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [UnknownCardDto].
 */
class UnknownCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnknownCardDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("card_type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "card_type")

    override fun toString(): String = "GeneratedJsonAdapter(UnknownCardDto)"

    override fun fromJson(reader: JsonReader): UnknownCardDto {
        var cardType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is the only option, card_type; a later duplicate key overwrites an
                // earlier one.
                0 -> cardType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("card_type", "card_type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnknownCardDto(
            card_type = cardType ?: throw Util.missingProperty("card_type", "card_type", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: UnknownCardDto?,
    ) {
        // Null is refused here; callers that want JSON null must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card_type")
        stringAdapter.toJson(writer, value.card_type)
        writer.endObject()
    }
}
