/*
 * Converts between JSON objects and TimelineResponse using the two keys entries and total_count.
 * The constructor builds the key table and both value adapters once from the given Moshi instance,
 * and every call reuses them. fromJson reads fields in any order into nullable locals and skips
 * unknown keys. It builds the object only after the closing brace, so a missing key or a JSON null
 * fails the read instead of producing a partial value. toJson writes both keys in a fixed order
 * and refuses a null value.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [TimelineResponse].
 */
class TimelineResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TimelineResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entries", "total_count")

    private val listOfFeedEntryDtoAdapter: JsonAdapter<List<FeedEntryDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FeedEntryDto::class.java),
            emptySet(),
            "entries",
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total_count")

    override fun toString(): String = "GeneratedJsonAdapter(TimelineResponse)"

    override fun fromJson(reader: JsonReader): TimelineResponse {
        var entries: List<FeedEntryDto>? = null
        var totalCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index (0 for entries, 1 for total_count) or -1 for any
            // other key.
            when (reader.selectName(options)) {
                0 -> entries =
                    listOfFeedEntryDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entries", "entries", reader)
                1 -> totalCount =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total_count", "total_count", reader)
                -1 -> {
                    // On -1 the unmatched name has not been consumed, so it must be skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TimelineResponse(
            entries = entries ?: throw Util.missingProperty("entries", "entries", reader),
            total_count = totalCount ?: throw Util.missingProperty("total_count", "total_count", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TimelineResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entries")
        listOfFeedEntryDtoAdapter.toJson(writer, value.entries)
        writer.name("total_count")
        intAdapter.toJson(writer, value.total_count)
        writer.endObject()
    }
}
