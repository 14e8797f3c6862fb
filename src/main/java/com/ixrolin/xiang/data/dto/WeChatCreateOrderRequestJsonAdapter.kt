/*
 * Maps WeChatCreateOrderRequest to and from a JSON object whose only known key is product_id, and
 * skips all other keys. No mask or reflection is needed because the single parameter has no
 * default.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class WeChatCreateOrderRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WeChatCreateOrderRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "product_id")

  /**
   * Capacity 46 is 21 + 24 + 1 characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WeChatCreateOrderRequest").append(')') }

  override fun fromJson(reader: JsonReader): WeChatCreateOrderRequest {
    var productId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null fails here with unexpectedNull. A repeated key keeps the last value, and
          // an absent key fails after endObject with missingProperty.
          productId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("product_id", "product_id", reader)
        }
      }
    }
    reader.endObject()
    return WeChatCreateOrderRequest(
      product_id = productId ?: throw Util.missingProperty("product_id", "product_id", reader)
    )
  }

  /**
   * A null request throws instead of writing JSON null; callers needing null use nullSafe().
   */
  override fun toJson(writer: JsonWriter, request: WeChatCreateOrderRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, request.product_id)
    writer.endObject()
  }
}
