/*
 * Converts MatchResultDto to and from a JSON object with the keys mbid, canonical_name and
 * confidence. fromJson reads the keys in any order into nullable locals and skips unknown keys. It
 * builds the object only after the whole object is consumed, so a missing key is reported after
 * endObject. toJson writes the three keys in a fixed order. Both directions hand value handling to
 * adapters that are taken from the Moshi instance at construction.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class MatchResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MatchResultDto>() {
    /**
     * The indices 0, 1 and 2 are what selectName returns, and they must match the when branches in
     * fromJson. Reordering this list without changing the branches would swap fields.
     */
    private val options: Options =
        Options.of(
            "mbid",
            "canonical_name",
            "confidence",
        )

    /**
     * Both string fields share this adapter; the last argument only names the field in lookup
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "mbid",
        )

    /**
     * Looked up for the primitive double type, so it reads and writes a bare JSON number.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.javaPrimitiveType!!,
            emptySet(),
            "confidence",
        )

    override fun toString(): String = "GeneratedJsonAdapter(MatchResultDto)"

    override fun fromJson(reader: JsonReader): MatchResultDto {
        var mbid: String? = null
        var canonicalName: String? = null
        var confidence: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps the later value, because each branch simply overwrites its
            // local.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here at once, rather than waiting for the
                    // missing-key check.
                    mbid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "mbid",
                                "mbid",
                                reader,
                            )
                }

                1 -> {
                    canonicalName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "canonical_name",
                                "canonical_name",
                                reader,
                            )
                }

                2 -> {
                    confidence =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "confidence",
                                "confidence",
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
        // A local that is still null means its key never appeared. The first such key throws,
        // checked in the order mbid, canonical_name, confidence.
        return MatchResultDto(
            mbid = mbid ?: throw Util.missingProperty("mbid", "mbid", reader),
            canonical_name =
                canonicalName ?: throw Util.missingProperty(
                    "canonical_name",
                    "canonical_name",
                    reader,
                ),
            confidence =
                confidence ?: throw Util.missingProperty(
                    "confidence",
                    "confidence",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        `value`: MatchResultDto?,
    ) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mbid")
        stringAdapter.toJson(writer, `value`.mbid)
        writer.name("canonical_name")
        stringAdapter.toJson(writer, `value`.canonical_name)
        writer.name("confidence")
        doubleAdapter.toJson(writer, `value`.confidence)
        writer.endObject()
    }
}
