/*
 * Decodes and encodes EventCitiesResponse as an object with one required cities array, delegating
 * each element to the adapter Moshi provides for CityDto. Unknown keys are skipped on read, and
 * writing emits only the cities key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

@Suppress("RedundantExplicitType", "LocalVariableName")
class EventCitiesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventCitiesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cities")

    /**
     * Built once per adapter instance from a MutableList of CityDto type, so element decoding
     * follows Moshi's registered CityDto adapter.
     */
    private val listOfCityDtoAdapter: JsonAdapter<List<CityDto>> =
        moshi.adapter<List<CityDto>>(
            Types.newParameterizedType(
                MutableList::class.java,
                CityDto::class.java,
            ),
            emptySet(),
            "cities",
        )

    override fun toString(): String = "GeneratedJsonAdapter(EventCitiesResponse)"

    override fun fromJson(reader: JsonReader): EventCitiesResponse {
        var cities: List<CityDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for cities is rejected here, while an empty array passes and gives
                // an empty list.
                0 -> cities = listOfCityDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("cities", "cities", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A missing key is reported only after the object ends, as a missing property.
        return EventCitiesResponse(
            cities = cities ?: throw JsonExceptions.missingProperty("cities", "cities", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: EventCitiesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cities")
        listOfCityDtoAdapter.toJson(writer, value.cities)
        writer.endObject()
    }
}
