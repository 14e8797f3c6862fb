/*
 * Decodes and encodes EventAttendanceListResponse, a single-key object whose attendances array is
 * handed to a list adapter that Moshi builds for EventAttendanceDto elements. Each array item is
 * decoded by whatever adapter Moshi resolves for EventAttendanceDto. Unknown keys are skipped when
 * reading.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

@Suppress("RedundantExplicitType", "LocalVariableName")
class EventAttendanceListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventAttendanceListResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("attendances")

    /**
     * The list type is declared as a MutableList of EventAttendanceDto, so Moshi resolves both its
     * collection adapter and the element adapter for the DTO.
     */
    private val listOfEventAttendanceDtoAdapter: JsonAdapter<List<EventAttendanceDto>> =
        moshi.adapter<List<EventAttendanceDto>>(
            Types.newParameterizedType(
                MutableList::class.java,
                EventAttendanceDto::class.java,
            ),
            emptySet(),
            "attendances",
        )

    override fun toString(): String = "GeneratedJsonAdapter(EventAttendanceListResponse)"

    override fun fromJson(reader: JsonReader): EventAttendanceListResponse {
        var attendances: List<EventAttendanceDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null attendances value fails immediately, while an empty array is accepted and
                // yields an empty list.
                0 -> attendances = listOfEventAttendanceDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("attendances", "attendances", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // If the key never appeared, construction fails with a missing property error instead of
        // defaulting to an empty list.
        return EventAttendanceListResponse(
            attendances = attendances ?: throw JsonExceptions.missingProperty("attendances", "attendances", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: EventAttendanceListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendances")
        listOfEventAttendanceDtoAdapter.toJson(writer, value.attendances)
        writer.endObject()
    }
}
