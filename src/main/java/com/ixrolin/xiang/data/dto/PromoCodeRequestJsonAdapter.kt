/*
 * Converts PromoCodeRequest to and from a JSON object whose only key is code, a required string.
 * With no defaults to track, fromJson keeps no mask and calls the constructor directly. toJson
 * writes the one key and rejects a null request.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

public class PromoCodeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PromoCodeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PromoCodeRequest").append(')') }

  public override fun fromJson(reader: JsonReader): PromoCodeRequest {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for code fails here, while a missing code fails at construction below.
        // Unknown keys are skipped above.
        0 -> code = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("code",
          "code", reader)
      }
    }
    reader.endObject()
    return PromoCodeRequest(
      code = code ?: throw JsonExceptions.missingProperty("code", "code", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PromoCodeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
