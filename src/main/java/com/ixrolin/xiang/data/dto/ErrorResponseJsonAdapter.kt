/*
 * Reads and writes ErrorResponse as a JSON object with the keys detail and error_id, both through
 * one nullable String adapter. Neither field has a default, so no constructor mask is needed. An
 * absent key, a JSON null or an empty object all leave the field null, and unknown keys are
 * skipped.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ErrorResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("detail", "error_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "detail")

  override fun toString(): String = "GeneratedJsonAdapter(ErrorResponse)"

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var detail: String? = null
    var errorId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the value read earlier.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> detail = nullableStringAdapter.fromJson(reader)
        1 -> errorId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ErrorResponse(
      detail = detail,
      error_id = errorId
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always named, even when their values are null.
    writer.beginObject()
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.name("error_id")
    nullableStringAdapter.toJson(writer, value_.error_id)
    writer.endObject()
  }
}
