/*
 * Converts PinnedMedalKeysResponse to and from a JSON object whose only recognised key is
 * pinned_medal_keys, with the value handled by a Moshi List<String> adapter. Unrecognised keys are
 * skipped, a null or absent list makes fromJson throw, and toJson refuses a null response before
 * writing the key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonExceptions

internal class PinnedMedalKeysResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PinnedMedalKeysResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pinned_medal_keys")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "pinned_medal_keys")

  /**
   * Capacity 45 matches GeneratedJsonAdapter(PinnedMedalKeysResponse): 21 + 23 + 1 characters.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PinnedMedalKeysResponse").append(')') }

  public override fun fromJson(reader: JsonReader): PinnedMedalKeysResponse {
    var pinned_medal_keys: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A null list in the JSON throws immediately rather than being stored.
        0 -> pinned_medal_keys = listOfStringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
            "pinned_medal_keys", "pinned_medal_keys", reader)
      }
    }
    reader.endObject()
    // An absent key throws missingProperty only after the whole object has been read; an empty
    // array gives an empty list.
    return PinnedMedalKeysResponse(
      pinned_medal_keys = pinned_medal_keys ?: throw JsonExceptions.missingProperty("pinned_medal_keys",
          "pinned_medal_keys", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value_`: PinnedMedalKeysResponse?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pinned_medal_keys")
    listOfStringAdapter.toJson(writer, `value_`.pinned_medal_keys)
    writer.endObject()
  }
}
