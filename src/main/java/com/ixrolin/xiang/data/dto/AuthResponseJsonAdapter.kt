/*
 * Reads and writes AuthResponse JSON with Moshi, passing the strings, the Int expiry, the Boolean
 * flag and the nested user object to adapters looked up at construction. fromJson gathers the six
 * keys into nullable locals, skips unknown keys, and builds the response only after the object
 * closes. Every field is required and must be non-null. toJson emits the keys in the same order as
 * options.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AuthResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthResponse>() {
  /**
   * Positions in this list are the case labels in fromJson: access_token is 0 and is_new_user is
   * 5, so both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "expires_in", "token_type", "user", "is_new_user")

  /**
   * The same String adapter handles access_token, refresh_token and token_type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "access_token")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expires_in")

  /**
   * The nested user object is parsed by whichever UserDto adapter the Moshi instance supplies, so
   * that adapter's rules apply inside this call.
   */
  private val userDtoAdapter: JsonAdapter<UserDto> = moshi.adapter(UserDto::class.java, emptySet(),
      "user")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "is_new_user")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthResponse").append(')') }

  public override fun fromJson(reader: JsonReader): AuthResponse {
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Int? = null
    var tokenType: String? = null
    var user: UserDto? = null
    var isNewUser: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null in any field throws immediately, naming the property and the reader's
        // current path.
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access_token",
            "access_token", reader)

        1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh_token",
            "refresh_token", reader)

        2 -> expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires_in",
            "expires_in", reader)

        3 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token_type",
            "token_type", reader)

        4 -> user = userDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)

        5 -> isNewUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_new_user",
            "is_new_user", reader)

        -1 -> {
          // Unknown keys are consumed with their values and ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a reply with every key except is_new_user reads the other five fields, then throws
    // missingProperty for is_new_user here.
    return AuthResponse(
        access_token = accessToken ?: throw Util.missingProperty("access_token", "access_token", reader),
        refresh_token = refreshToken ?: throw Util.missingProperty("refresh_token", "refresh_token",
            reader),
        expires_in = expiresIn ?: throw Util.missingProperty("expires_in", "expires_in", reader),
        token_type = tokenType ?: throw Util.missingProperty("token_type", "token_type", reader),
        user = user ?: throw Util.missingProperty("user", "user", reader),
        is_new_user = isNewUser ?: throw Util.missingProperty("is_new_user", "is_new_user", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: AuthResponse?) {
    // A null value is rejected here; wrapping the adapter with nullSafe() writes JSON null
    // instead.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, `value`.access_token)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, `value`.refresh_token)
    writer.name("expires_in")
    intAdapter.toJson(writer, `value`.expires_in)
    writer.name("token_type")
    stringAdapter.toJson(writer, `value`.token_type)
    writer.name("user")
    userDtoAdapter.toJson(writer, `value`.user)
    writer.name("is_new_user")
    booleanAdapter.toJson(writer, `value`.is_new_user)
    writer.endObject()
  }
}
