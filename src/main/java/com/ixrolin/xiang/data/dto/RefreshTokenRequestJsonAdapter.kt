/*
 * Reads and writes RefreshTokenRequest as a JSON object with a single refresh_token string. That
 * property has no default, so the object is built straight from the primary constructor, with no
 * mask and no reflection.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

@Suppress("unused")
class RefreshTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("refresh_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "refresh_token")

  /**
   * 41 is the length of GeneratedJsonAdapter(RefreshTokenRequest).
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RefreshTokenRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): RefreshTokenRequest {
    var refreshToken: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here, while an absent key throws missingProperty after the loop.
        0 -> refreshToken = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("refresh_token", "refresh_token", reader)
        -1 -> {
          reader.skipName()
          // Unknown names are dropped along with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RefreshTokenRequest(
      refresh_token = refreshToken ?: throw JsonExceptions.missingProperty("refresh_token", "refresh_token", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: RefreshTokenRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value.refresh_token)
    writer.endObject()
  }
}
