/*
 * Converts ComposerEventAttendanceRowDto to and from JSON. fromJson reads each key by index into a
 * nullable local and requires event_id and status to be present and non-null. The other five
 * fields may be null or absent. toJson writes all seven keys in options order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ComposerEventAttendanceRowDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ComposerEventAttendanceRowDto>() {
    /**
     * The index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "event_id",
            "event_date",
            "title_zh",
            "venue_name_zh",
            "city_name_zh",
            "status",
            "star_rating",
        )

    /**
     * Shared by event_id and status, the two required strings; nullableStringAdapter below serves
     * the four optional strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "event_id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "event_date",
        )

    /**
     * Uses the boxed Int type so that star_rating can be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "star_rating",
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(ComposerEventAttendanceRowDto)"

    override fun fromJson(
        reader: JsonReader,
    ): ComposerEventAttendanceRowDto {
        reader.beginObject()

        // Every local starts null. After the loop, null means the key was absent or, for the
        // optional fields, also that it was sent as JSON null.
        var eventId: String? = null
        var eventDate: String? = null
        var titleZh: String? = null
        var venueNameZh: String? = null
        var cityNameZh: String? = null
        var status: String? = null
        var starRating: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once; a missing key fails only after the loop.
                0 -> eventId =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "event_id",
                            "event_id",
                            reader,
                        )

                // This field is nullable, so a JSON null and an absent key both leave eventDate
                // null.
                1 ->
                    eventDate =
                        nullableStringAdapter.fromJson(reader)

                2 ->
                    titleZh =
                        nullableStringAdapter.fromJson(reader)

                3 ->
                    venueNameZh =
                        nullableStringAdapter.fromJson(reader)

                4 ->
                    cityNameZh =
                        nullableStringAdapter.fromJson(reader)

                // status follows the same rule as event_id.
                5 -> status =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "status",
                            "status",
                            reader,
                        )

                6 ->
                    starRating =
                        nullableIntAdapter.fromJson(reader)

                -1 -> {
                    // Skips both the name and the value of an unrecognised key so the reader stays
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Passing null for absent optional fields gives the same result as the null defaults in
        // the data class, so no bit mask or reflective constructor is used here. For example,
        // {"event_id":"e1","status":"x"} yields a row with all five optional fields null.
        return ComposerEventAttendanceRowDto(
            event_id =
                eventId
                    ?: throw Util.missingProperty(
                        "event_id",
                        "event_id",
                        reader,
                    ),
            event_date = eventDate,
            title_zh = titleZh,
            venue_name_zh = venueNameZh,
            city_name_zh = cityNameZh,
            status =
                status
                    ?: throw Util.missingProperty(
                        "status",
                        "status",
                        reader,
                    ),
            star_rating = starRating,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ComposerEventAttendanceRowDto?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()

        // The output keys equal the options names, so fromJson can read back what toJson writes.
        writer.name("event_id")
        stringAdapter.toJson(
            writer,
            value.event_id,
        )

        writer.name("event_date")
        nullableStringAdapter.toJson(
            writer,
            value.event_date,
        )

        writer.name("title_zh")
        nullableStringAdapter.toJson(
            writer,
            value.title_zh,
        )

        writer.name("venue_name_zh")
        nullableStringAdapter.toJson(
            writer,
            value.venue_name_zh,
        )

        writer.name("city_name_zh")
        nullableStringAdapter.toJson(
            writer,
            value.city_name_zh,
        )

        writer.name("status")
        stringAdapter.toJson(
            writer,
            value.status,
        )

        // A null star_rating goes to the writer as a null value; whether it appears depends on the
        // writer's null-serialization setting.
        writer.name("star_rating")
        nullableIntAdapter.toJson(
            writer,
            value.star_rating,
        )

        writer.endObject()
    }
}
