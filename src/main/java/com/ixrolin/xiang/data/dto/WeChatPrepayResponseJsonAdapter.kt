/*
 * Converts WeChatPrepayResponse to and from a JSON object with seven string keys, all required and
 * non-null, and one string adapter serves every key. fromJson keeps the values in locals while
 * scanning and skips unknown keys. It builds the object only after endObject, so a missing key is
 * detected only once the whole object has been read. toJson writes the seven keys in constructor
 * order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class WeChatPrepayResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WeChatPrepayResponse>() {
  /**
   * Indices 0 to 6 follow this order and match the when branches; timestamp, for instance, is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app_id", "partner_id", "prepay_id", "package_value",
      "nonce_str", "timestamp", "sign")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "app_id")

  /**
   * Capacity 42 is 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WeChatPrepayResponse").append(')') }

  override fun fromJson(reader: JsonReader): WeChatPrepayResponse {
    var appId: String? = null
    var partnerId: String? = null
    var prepayId: String? = null
    var packageValue: String? = null
    var nonceStr: String? = null
    var timestamp: String? = null
    var sign: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and then skipValue discard an unrecognized key together with its whole value,
          // including any nested objects.
          reader.skipValue()
        }
        0 -> {
          // Each branch rejects an explicit JSON null at once with unexpectedNull naming the key.
          // A duplicate key overwrites the earlier value.
          appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_id", "app_id",
              reader)
        }
        1 -> {
          partnerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partner_id",
              "partner_id", reader)
        }
        2 -> {
          prepayId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prepay_id",
              "prepay_id", reader)
        }
        3 -> {
          packageValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("package_value",
              "package_value", reader)
        }
        4 -> {
          nonceStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonce_str",
              "nonce_str", reader)
        }
        5 -> {
          timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
        }
        6 -> {
          sign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sign", "sign", reader)
        }
      }
    }
    reader.endObject()
    // Properties are checked in parameter order, so if both app_id and sign are missing, the error
    // names app_id.
    return WeChatPrepayResponse(
      app_id = appId ?: throw Util.missingProperty("app_id", "app_id", reader),
      partner_id = partnerId ?: throw Util.missingProperty("partner_id", "partner_id", reader),
      prepay_id = prepayId ?: throw Util.missingProperty("prepay_id", "prepay_id", reader),
      package_value = packageValue ?: throw Util.missingProperty("package_value", "package_value",
          reader),
      nonce_str = nonceStr ?: throw Util.missingProperty("nonce_str", "nonce_str", reader),
      timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
      sign = sign ?: throw Util.missingProperty("sign", "sign", reader)
    )
  }

  /**
   * A null response throws rather than writing JSON null. Every property is non-null, so all seven
   * names are always written.
   */
  override fun toJson(writer: JsonWriter, response: WeChatPrepayResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_id")
    stringAdapter.toJson(writer, response.app_id)
    writer.name("partner_id")
    stringAdapter.toJson(writer, response.partner_id)
    writer.name("prepay_id")
    stringAdapter.toJson(writer, response.prepay_id)
    writer.name("package_value")
    stringAdapter.toJson(writer, response.package_value)
    writer.name("nonce_str")
    stringAdapter.toJson(writer, response.nonce_str)
    writer.name("timestamp")
    stringAdapter.toJson(writer, response.timestamp)
    writer.name("sign")
    stringAdapter.toJson(writer, response.sign)
    writer.endObject()
  }
}
