/*
 * Converts RedeemResponse to and from JSON with Moshi. fromJson walks the object's names, keeps
 * each value in a local, and records in mask0 which of the five defaulted properties appeared. It
 * then builds the result through the primary constructor when all five appeared, or else through a
 * cached reflective constructor that fills in the missing ones from their defaults. toJson writes
 * all seven fields back in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

@Suppress("unused")
class RedeemResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemResponse>() {

  /**
   * selectName returns a name's position in this list, so this order must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "success", 
    "message", 
    "tier", 
    "status", 
    "expires_at", 
    "effects_applied", 
    "newly_awarded_badges"
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "success")

  /**
   * Shared by message, tier and status, although it is requested under the message name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "expires_at")

  private val listOfRedeemEffectResultAdapter: JsonAdapter<List<RedeemEffectResult>> = moshi.adapter<List<RedeemEffectResult>>(Types.newParameterizedType(List::class.java, RedeemEffectResult::class.java), emptySet(), "effects_applied")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "newly_awarded_badges")

  /**
   * Looked up on the first parse that lacks a defaulted property and reused after that; volatile
   * so that a value cached by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<RedeemResponse>? = null

  /**
   * 36 is the exact length of GeneratedJsonAdapter(RedeemResponse).
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RedeemResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RedeemResponse {
    var success: Boolean? = null
    var message: String? = null
    var tier: String? = null
    var status: String? = null
    var expiresAt: String? = null
    var effectsApplied: List<RedeemEffectResult>? = null
    var newlyAwardedBadges: List<String>? = null
    // All bits start set. Bit n is cleared when the property at parameter position n is read, so
    // bits 2 to 6 track tier through newly_awarded_badges.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value. An explicit JSON null for a non-null
      // property throws here and does not fall back to a default.
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("success", "success", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("message", "message", reader)
        2 -> {
          tier = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("tier", "tier", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          status = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("status", "status", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
            // A null here still clears the bit, so the null is kept as read rather than replaced
            // by a default.
            expiresAt = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          effectsApplied = listOfRedeemEffectResultAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("effects_applied", "effects_applied", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          newlyAwardedBadges = listOfStringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("newly_awarded_badges", "newly_awarded_badges", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          // An unknown name is skipped together with its value rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property with a default value was read, so the primary constructor can be used.
    if (mask0 == 0x0000007C.inv()) {
      // 0x7C is 0x04|0x08|0x10|0x20|0x40, so this branch runs only when all five bits were
      // cleared. That is what makes the casts below hold.
      return RedeemResponse(
        success = success ?: throw JsonExceptions.missingProperty("success", "success", reader),
        message = message ?: throw JsonExceptions.missingProperty("message", "message", reader),
        tier = tier as String,
        status = status as String,
        expires_at = expiresAt,
        effects_applied = effectsApplied as List<RedeemEffectResult>,
        newly_awarded_badges = newlyAwardedBadges as List<String>,
      )
    } else {
      // Example: a body with only success, message and tier leaves mask0 at 0xFFFFFFFB. Bits 3 to
      // 6 stay set, so status, expires_at, effects_applied and newly_awarded_badges take their
      // defaults, and the null locals passed for them are ignored.
      val localConstructor: Constructor<RedeemResponse> = this.constructorRef ?: RedeemResponse::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        List::class.java,
        List::class.java,
        Int::class.javaPrimitiveType,
        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      return localConstructor.newInstance(
        success ?: throw JsonExceptions.missingProperty("success", "success", reader),
        message ?: throw JsonExceptions.missingProperty("message", "message", reader),
        tier,
        status,
        expiresAt,
        effectsApplied,
        newlyAwardedBadges,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RedeemResponse?) {
    // A null value is refused instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("tier")
    stringAdapter.toJson(writer, value.tier)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("expires_at")
    nullableStringAdapter.toJson(writer, value.expires_at)
    writer.name("effects_applied")
    listOfRedeemEffectResultAdapter.toJson(writer, value.effects_applied)
    writer.name("newly_awarded_badges")
    listOfStringAdapter.toJson(writer, value.newly_awarded_badges)
    writer.endObject()
  }
}
