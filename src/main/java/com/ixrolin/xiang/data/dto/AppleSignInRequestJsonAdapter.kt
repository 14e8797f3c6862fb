/*
 * Reads and writes AppleSignInRequest JSON with Moshi. identity_token and authorization_code are
 * required non-null strings that share one adapter, while full_name and email are optional and
 * share a nullable adapter. fromJson collects values in a loop over the known keys and skips any
 * others. It then uses the primary constructor when both optional keys were seen, or the
 * reflective defaults constructor cached in constructorRef when either was absent. toJson passes
 * all four properties to their adapters in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class AppleSignInRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppleSignInRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("identity_token",
      "authorization_code", "full_name", "email")

  /**
   * Serves both required string fields. The callers turn a JSON null from either field into
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identity_token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "full_name")

  @Volatile
  private var constructorRef: Constructor<AppleSignInRequest>? = null

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("AppleSignInRequest").append(')') }

  override fun fromJson(reader: JsonReader): AppleSignInRequest {
    var identity_token: String? = null
    var authorization_code: String? = null
    var full_name: String? = null
    var email: String? = null
    // Bits follow constructor parameter positions: 0x4 is full_name (index 2) and 0x8 is email
    // (index 3), while bits 0 and 1 of the required fields are never cleared. Example: JSON with
    // only the two tokens and email leaves mask0 = ~0x8 with bit 0x4 still set, so full_name gets
    // its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> identity_token = this.stringAdapter.fromJson(reader) ?: throw
            JsonExceptions.unexpectedNull("identity_token", "identity_token", reader)
        1 -> authorization_code = this.stringAdapter.fromJson(reader) ?: throw
            JsonExceptions.unexpectedNull("authorization_code", "authorization_code", reader)
        2 -> {
          full_name = this.nullableStringAdapter.fromJson(reader)
          // Clear the bit of the defaulted "full_name" parameter.
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          email = this.nullableStringAdapter.fromJson(reader)
          // Clear the bit of the defaulted "email" parameter.
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xc.inv() means both optional bits were cleared. Whether the required fields are present is
    // checked separately by the null checks below.
    if (mask0 == 0xc.inv()) {
      // Every defaulted parameter was read, so the primary constructor can be used.
      return AppleSignInRequest(
          identity_token = identity_token ?: throw JsonExceptions.missingProperty("identity_token",
              "identity_token", reader),
          authorization_code = authorization_code ?: throw JsonExceptions.missingProperty(
              "authorization_code", "authorization_code", reader),
          full_name = full_name,
          email = email,
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing values.
    val localConstructor: Constructor<AppleSignInRequest> = this.constructorRef ?:
        AppleSignInRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments mirror the getDeclaredConstructor signature: four strings, the mask that
    // selects which defaults apply, and null for the marker parameter. A missing required token
    // still throws before the call.
    return localConstructor.newInstance(
        identity_token ?: throw JsonExceptions.missingProperty("identity_token", "identity_token",
            reader),
        authorization_code ?: throw JsonExceptions.missingProperty("authorization_code",
            "authorization_code", reader),
        full_name,
        email,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: AppleSignInRequest?): Unit {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("identity_token")
    this.stringAdapter.toJson(writer, value.identity_token)
    writer.name("authorization_code")
    this.stringAdapter.toJson(writer, value.authorization_code)
    writer.name("full_name")
    this.nullableStringAdapter.toJson(writer, value.full_name)
    writer.name("email")
    this.nullableStringAdapter.toJson(writer, value.email)
    writer.endObject()
  }
}
