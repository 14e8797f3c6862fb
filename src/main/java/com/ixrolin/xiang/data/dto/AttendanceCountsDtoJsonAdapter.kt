/*
 * Converts a JSON object holding five integer counts to and from AttendanceCountsDto with Moshi.
 * fromJson reads the keys in any order into nullable locals and builds the object only after the
 * JSON object closes. toJson writes the same five keys in a fixed order. A single Int adapter,
 * obtained from the Moshi instance at construction, serves every field.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AttendanceCountsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttendanceCountsDto>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so visited_count
   * is 0 and needs_rating_count is 4; reordering this list without changing the when branches
   * would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("visited_count",
      "interested_count", "purchased_count", "past_interested_count", "needs_rating_count")

  /**
   * One adapter for non-null Int is shared by all five counts; the third argument only names the
   * property in error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "visited_count")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AttendanceCountsDto").append(')') }

  public override fun fromJson(reader: JsonReader): AttendanceCountsDto {
    // Each local starts null so that a value still null after the loop means the key never
    // appeared, which is reported as a missing property rather than as a JSON null.
    var visitedCount: Int? = null
    var interestedCount: Int? = null
    var purchasedCount: Int? = null
    var pastInterestedCount: Int? = null
    var needsRatingCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a count throws unexpectedNull at once instead of being stored.
        0 -> visitedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visited_count",
            "visited_count", reader)

        1 -> interestedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interested_count",
            "interested_count", reader)

        2 -> purchasedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchased_count",
            "purchased_count", reader)

        3 -> pastInterestedCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("past_interested_count", "past_interested_count", reader)

        4 -> needsRatingCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("needs_rating_count", "needs_rating_count", reader)

        -1 -> {
          // Keys not in options (index -1) are consumed together with their values and ignored, so
          // extra fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appeared twice, the later value is used; any key that never appeared throws
    // missingProperty here.
    return AttendanceCountsDto(
        visited_count = visitedCount ?: throw Util.missingProperty("visited_count", "visited_count",
            reader),
        interested_count = interestedCount ?: throw Util.missingProperty("interested_count",
            "interested_count", reader),
        purchased_count = purchasedCount ?: throw Util.missingProperty("purchased_count",
            "purchased_count", reader),
        past_interested_count = pastInterestedCount ?: throw Util.missingProperty("past_interested_count",
            "past_interested_count", reader),
        needs_rating_count = needsRatingCount ?: throw Util.missingProperty("needs_rating_count",
            "needs_rating_count", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: AttendanceCountsDto?) {
    // A null value is rejected here; wrapping the adapter with nullSafe() writes JSON null
    // instead.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("visited_count")
    intAdapter.toJson(writer, `value`.visited_count)
    writer.name("interested_count")
    intAdapter.toJson(writer, `value`.interested_count)
    writer.name("purchased_count")
    intAdapter.toJson(writer, `value`.purchased_count)
    writer.name("past_interested_count")
    intAdapter.toJson(writer, `value`.past_interested_count)
    writer.name("needs_rating_count")
    intAdapter.toJson(writer, `value`.needs_rating_count)
    writer.endObject()
  }
}
