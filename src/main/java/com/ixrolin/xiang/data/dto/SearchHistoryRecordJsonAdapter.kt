/*
 * Converts SearchHistoryRecord to and from a JSON object with the keys query and recorded_at.
 * fromJson matches each key against a fixed options table and keeps the values in locals. It skips
 * unknown keys and builds the record only after endObject, so key order in the input does not
 * matter. toJson writes both keys in a fixed order through the one shared String adapter.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

internal class SearchHistoryRecordJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchHistoryRecord>() {
  /**
   * Index order here fixes the when branches in fromJson: 0 is query and 1 is recorded_at.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "recorded_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "query")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SearchHistoryRecord").append(')')
    }

  public override fun fromJson(reader: JsonReader): SearchHistoryRecord {
    var query: String? = null
    var recordedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that is present but holds JSON null throws unexpectedNull. If a key repeats, the
      // later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> query = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("query",
            "query", reader)
        1 -> recordedAt = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
            "recorded_at", "recorded_at", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the object throws missingProperty instead of building a record with an
    // absent field.
    return SearchHistoryRecord(
        query = query ?: throw JsonExceptions.missingProperty("query", "query", reader),
        recorded_at = recordedAt ?: throw JsonExceptions.missingProperty("recorded_at",
            "recorded_at", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: SearchHistoryRecord?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, `value`.query)
    writer.name("recorded_at")
    stringAdapter.toJson(writer, `value`.recorded_at)
    writer.endObject()
  }
}
