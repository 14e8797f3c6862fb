/*
 * Converts EventsResponse to and from JSON. Each element of the events array goes through the
 * EventDto list adapter, and total_count goes through the primitive Int adapter. fromJson records
 * in mask0 whether total_count appeared. It then calls either the plain constructor or a cached
 * reflective one that supplies the default.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class EventsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("events", "total_count")

  private val listOfEventDtoAdapter: JsonAdapter<List<EventDto>> =
      moshi.adapter(newParameterizedType(List::class.java, EventDto::class.java), emptySet(),
      "events")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total_count")

  @Volatile
  private var constructorRef: Constructor<EventsResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EventsResponse").append(')') }

  override fun fromJson(reader: JsonReader): EventsResponse {
    var events: List<EventDto>? = null
    // Preset to 0, the same as the constructor default, so the reflective branch always receives
    // an int.
    var totalCount: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // events is required on both paths. An explicit null throws unexpectedNull here, and a
        // missing key throws missingProperty when the object is built.
        0 -> events = listOfEventDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("events", "events", reader)
        1 -> {
          totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_count",
              "total_count", reader)
          // 0xfffffffd clears bit 1, the position of total_count among the constructor parameters.
          // events has no default, so its bit 0 is never cleared.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"events":[]} leaves mask0 at -1, so the else branch runs and total_count becomes
    // 0. With "total_count":5 present, the direct constructor receives 5.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return EventsResponse(
        events = events ?: throw Util.missingProperty("events", "events", reader),
        total_count = totalCount as Int
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EventsResponse> = this.constructorRef ?:
          EventsResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the list, the int, mask0 and a null marker, matching the signature
      // looked up above. A set bit 1 makes the constructor use its default of 0.
      return localConstructor.newInstance(
        events ?: throw Util.missingProperty("events", "events", reader),
        totalCount,
        mask0,
        null
      )
    }
  }

  /**
   * Both keys are always written, so a total_count filled in by default reappears as an explicit
   * 0.
   */
  override fun toJson(writer: JsonWriter, value_: EventsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    listOfEventDtoAdapter.toJson(writer, value_.events)
    writer.name("total_count")
    intAdapter.toJson(writer, value_.total_count)
    writer.endObject()
  }
}
