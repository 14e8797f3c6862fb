/*
 * Reads and writes the single-key JSON object of BadgesCheckResponse, passing the list, and each
 * BadgeDto in it, to a Moshi list adapter. The key is required and must not be null, and other
 * keys are skipped.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BadgesCheckResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BadgesCheckResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("newly_awarded")

  /**
   * The list type is built from MutableList and BadgeDto, so each element goes through whichever
   * BadgeDto adapter Moshi resolves.
   */
  private val listOfBadgeDtoAdapter: JsonAdapter<List<BadgeDto>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, BadgeDto::class.java), emptySet(),
      "newly_awarded")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BadgesCheckResponse").append(')') }

  public override fun fromJson(reader: JsonReader): BadgesCheckResponse {
    var newlyAwarded: List<BadgeDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted as an empty list; only a JSON null throws here, and a missing
        // key throws after the loop.
        0 -> newlyAwarded = listOfBadgeDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("newly_awarded", "newly_awarded", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BadgesCheckResponse(
        newly_awarded = newlyAwarded ?: throw Util.missingProperty("newly_awarded", "newly_awarded",
            reader),
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: BadgesCheckResponse?) {
    // A null value is rejected here; nullSafe() is needed to write JSON null.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("newly_awarded")
    listOfBadgeDtoAdapter.toJson(writer, `value`.newly_awarded)
    writer.endObject()
  }
}
