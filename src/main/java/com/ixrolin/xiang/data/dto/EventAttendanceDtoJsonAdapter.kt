/*
 * Converts between a JSON object and EventAttendanceDto using Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed name table and decodes its value with one of three
 * delegate adapters, which are fetched once from Moshi at construction. The DTO is built only
 * after the whole object is consumed, so the required event_id check runs last. toJson writes all
 * seven keys in a fixed order, including those whose value is null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

/**
 * Reads and writes EventAttendanceDto. event_id must be present and non-null, while status,
 * star_rating, comment, rated_at, created_at and event_date may be null or absent.
 */
@Suppress("RedundantExplicitType", "LocalVariableName")
class EventAttendanceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventAttendanceDto>() {

    /**
     * The position of each name here is the number matched in fromJson's when, so adding or
     * reordering a name means shifting those branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "event_id",
            "status",
            "star_rating",
            "comment",
            "rated_at",
            "created_at",
            "event_date",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "event_id")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "star_rating")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "comment")

    override fun toString(): String = "GeneratedJsonAdapter(EventAttendanceDto)"

    /**
     * Each field stays null until its key appears, and a repeated key overwrites the earlier
     * value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): EventAttendanceDto {
        var eventId: String? = null
        var status: String? = null
        var starRating: Int? = null
        var comment: String? = null
        var ratedAt: String? = null
        var createdAt: String? = null
        var eventDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for any name not listed,
            // which is then skipped along with its value.
            when (reader.selectName(options)) {
                // An explicit null for event_id fails here at once, with the error naming the JSON
                // path.
                0 -> eventId = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("event_id", "event_id", reader)
                1 -> status = nullableStringAdapter.fromJson(reader)
                2 -> starRating = nullableIntAdapter.fromJson(reader)
                3 -> comment = nullableStringAdapter.fromJson(reader)
                4 -> ratedAt = nullableStringAdapter.fromJson(reader)
                5 -> createdAt = nullableStringAdapter.fromJson(reader)
                6 -> eventDate = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A missing event_id is detected only here, after endObject, and is reported as a missing
        // property rather than an unexpected null.
        return EventAttendanceDto(
            event_id = eventId ?: throw JsonExceptions.missingProperty("event_id", "event_id", reader),
            status = status,
            comment = comment,
            rated_at = ratedAt,
            created_at = createdAt,
            event_date = eventDate,
            star_rating = starRating,
        )
    }

    override fun toJson(writer: JsonWriter, value: EventAttendanceDto?) {
        if (value == null) {
            // Writing a null DTO is rejected, so callers that want null output must wrap the
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_id")
        stringAdapter.toJson(writer, value.event_id)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("star_rating")
        nullableIntAdapter.toJson(writer, value.star_rating)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.name("rated_at")
        nullableStringAdapter.toJson(writer, value.rated_at)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.created_at)
        writer.name("event_date")
        nullableStringAdapter.toJson(writer, value.event_date)
        writer.endObject()
    }
}
