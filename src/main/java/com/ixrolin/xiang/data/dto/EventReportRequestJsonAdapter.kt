/*
 * Converts between the JSON body of an event report request and EventReportRequest. fromJson reads
 * category and comment in any order and ignores other keys. It always builds the object through
 * its constructor, since neither property has a default to fill. toJson writes both keys back.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JsonAdapter for EventReportRequest with generated-style structure.
 * comment is nullable but has no Kotlin default, so no default constructor is needed.
 */
class EventReportRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventReportRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("category", "comment")

    /**
     * category is required, so this adapter's null result is turned into an error below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "category")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "comment")

    override fun toString(): String = "GeneratedJsonAdapter(EventReportRequest)"

    override fun fromJson(reader: JsonReader): EventReportRequest? {
        reader.beginObject()
        var category: String? = null
        var comment: String? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for category throws unexpectedNull at once.
                    category =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("category", "category", reader)
                }

                1 -> {
                    // A missing comment and an explicit null both leave comment null, so the two
                    // cases cannot be told apart afterwards.
                    comment = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // A missing category key is reported here after the whole object has been read.
        if (category == null) {
            throw Util.missingProperty("category", "category", reader)
        }
        return EventReportRequest(category = category, comment = comment)
    }

    override fun toJson(
        writer: JsonWriter,
        value: EventReportRequest?,
    ) {
        // A null request is not written as JSON null. Wrap the adapter with nullSafe() for that.
        val value_ =
            value
                ?: throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.",
                )

        // comment is always named. A null value appears only if the writer serializes nulls.
        writer.beginObject()
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.endObject()
    }
}
