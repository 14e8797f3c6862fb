/*
 * Converts DeviceTokenRequest to and from a JSON object with the keys device_token, bundle_id,
 * platform and jpush_registration_id. bundle_id and platform must be present and non-null.
 * device_token and jpush_registration_id may be null, but only jpush_registration_id may be left
 * out so that its default applies. One String adapter and one nullable String adapter from the
 * given Moshi serve all four fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class DeviceTokenRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceTokenRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("device_token", "bundle_id",
      "platform", "jpush_registration_id")

  /**
   * Shared by device_token and jpush_registration_id; for a JSON null it returns null instead of
   * throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "device_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bundle_id")

  @Volatile
  private var constructorRef: Constructor<DeviceTokenRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DeviceTokenRequest)"

  override fun fromJson(reader: JsonReader): DeviceTokenRequest {
    var deviceToken: String? = null
    var bundleId: String? = null
    var platform: String? = null
    var jpushRegistrationId: String? = null
    // Reading jpush_registration_id clears bit 3 (value 8), so -1 becomes -9; the other parameters
    // have no default, and no bit is tested for them.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // device_token has no default, so an absent key and a JSON null both leave it null.
        0 -> deviceToken = nullableStringAdapter.fromJson(reader)
        1 -> bundleId = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("bundle_id", "bundle_id", reader)
        2 -> platform = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("platform", "platform", reader)
        3 -> {
          jpushRegistrationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
      }
    }
    reader.endObject()
    // -9 means jpush_registration_id was read, even as null, so its value is passed as is;
    // otherwise the synthetic constructor uses the mask to substitute the default null.
    if (mask0 == -9) {
      return DeviceTokenRequest(
        device_token = deviceToken,
        bundle_id = bundleId ?: throw missingProperty("bundle_id", "bundle_id", reader),
        platform = platform ?: throw missingProperty("platform", "platform", reader),
        jpush_registration_id = jpushRegistrationId
      )
    } else {
      val localConstructor: Constructor<DeviceTokenRequest> = this.constructorRef ?:
          DeviceTokenRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
        deviceToken,
        bundleId ?: throw missingProperty("bundle_id", "bundle_id", reader),
        platform ?: throw missingProperty("platform", "platform", reader),
        jpushRegistrationId,
        mask0,
        null
      )
    }
  }

  /**
   * Writes all four names in declaration order; null values go to the nullable adapter, and how
   * they appear in the output is left to the writer's null handling.
   */
  override fun toJson(writer: JsonWriter, value_: DeviceTokenRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_token")
    nullableStringAdapter.toJson(writer, value_.device_token)
    writer.name("bundle_id")
    stringAdapter.toJson(writer, value_.bundle_id)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("jpush_registration_id")
    nullableStringAdapter.toJson(writer, value_.jpush_registration_id)
    writer.endObject()
  }
}
