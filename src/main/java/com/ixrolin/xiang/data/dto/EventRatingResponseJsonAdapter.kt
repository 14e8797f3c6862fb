/*
 * Converts EventRatingResponse to and from JSON for four keys. fromJson reads the keys in any
 * order into local variables and skips unknown ones. Because the class declares no defaults, it
 * then calls the constructor directly, and absent nullable keys simply become null. Only event_id
 * is enforced, and toJson writes all four keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventRatingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventRatingResponse>() {

    private val options = JsonReader.Options.of(
        "event_id", "star_rating", "comment", "rated_at",
    )
    /**
     * Reused for event_id only; a JSON null still comes back as null here, which fromJson turns
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "event_id")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "star_rating"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "comment")

    override fun fromJson(reader: JsonReader): EventRatingResponse {
        var eventId: String? = null
        var starRating: Int? = null
        var comment: String? = null
        var ratedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit null fails here via unexpectedNull, separate from the
                // missingProperty error thrown later when the key never appears.
                0 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "event_id", "event_id", reader
                )
                1 -> starRating = nullableIntAdapter.fromJson(reader)
                2 -> comment = nullableStringAdapter.fromJson(reader)
                // rated_at shares the comment adapter because both are nullable strings.
                3 -> ratedAt = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // If a key repeats, the last value read wins, because each read overwrites the variable.
        return EventRatingResponse(
            event_id = eventId ?: throw Util.missingProperty("event_id", "event_id", reader),
            star_rating = starRating,
            comment = comment,
            rated_at = ratedAt,
        )
    }

    override fun toJson(writer: JsonWriter, value: EventRatingResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_id"); stringAdapter.toJson(writer, value.event_id)
        writer.name("star_rating"); nullableIntAdapter.toJson(writer, value.star_rating)
        writer.name("comment"); nullableStringAdapter.toJson(writer, value.comment)
        writer.name("rated_at"); nullableStringAdapter.toJson(writer, value.rated_at)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventRatingResponse)"
}
