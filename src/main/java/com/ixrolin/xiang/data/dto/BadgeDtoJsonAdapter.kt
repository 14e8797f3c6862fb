/*
 * Converts BadgeDto to and from JSON, handling two required strings and three optional fields that
 * have Kotlin defaults. fromJson records in a bitmask which optional keys appeared. When all three
 * appeared, it calls the ordinary constructor. Otherwise it calls the Kotlin defaults constructor,
 * found by reflection, and passes the mask so that absent fields take their declared defaults. The
 * reflected constructor is cached in a volatile field shared by all calls, and toJson writes all
 * five keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BadgeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BadgeDto>() {
  /**
   * Volatile so that a constructor looked up on one thread is visible to others; two threads may
   * both look it up, and either result works.
   */
  @Volatile
  private var constructorRef: Constructor<BadgeDto>? = null

  /**
   * Positions here are the case labels below, and the optional fields at positions 2 to 4 map to
   * mask bits 4, 8 and 0x10, matching their parameter order in BadgeDto.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("badge_type", "earned_at",
      "seen_at", "metadata", "display")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "badge_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "seen_at")

  /**
   * Metadata is read as a map with String keys and untyped values, so the value types come from
   * how Moshi maps raw JSON.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Any::class.java), emptySet(), "metadata")

  private val nullableMedalDisplayDtoAdapter: JsonAdapter<MedalDisplayDto?> =
      moshi.adapter(MedalDisplayDto::class.java, emptySet(), "display")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("BadgeDto").append(')') }

  public override fun fromJson(reader: JsonReader): BadgeDto {
    var badgeType: String? = null
    var earnedAt: String? = null
    var seenAt: String? = null
    var metadata: Map<String, Any?>? = null
    var display: MedalDisplayDto? = null
    // Each cleared bit marks an optional field that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> badgeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge_type",
            "badge_type", reader)

        1 -> earnedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("earned_at",
            "earned_at", reader)

        2 -> {
          // A JSON null here is accepted and still clears the bit, so an explicit null is passed
          // as the value instead of the default being used.
          seenAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          metadata = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          display = nullableMedalDisplayDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -29 equals -1 with bits 4, 8 and 16 cleared (-1 - 28), so it means all three optional keys
    // were read.
    if (mask0 == -29) {
      // All optional fields were present, so the primary constructor is used
      return BadgeDto(
          badge_type = badgeType ?: throw Util.missingProperty("badge_type", "badge_type", reader),
          earned_at = earnedAt ?: throw Util.missingProperty("earned_at", "earned_at", reader),
          seen_at = seenAt,
          metadata = metadata,
          display = display,
      )
    }
    // Missing optional fields take their defaults through the synthetic defaults constructor
    val localConstructor: Constructor<BadgeDto> = this.constructorRef
        ?: BadgeDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Map::class.java, MedalDisplayDto::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: JSON with only badge_type, earned_at and seen_at leaves mask0 = -1 and not 4, which
    // is -5. Bits 8 and 16 stay set, so metadata and display take their defaults. The trailing
    // null fills the marker parameter, and required fields still throw missingProperty if absent.
    return localConstructor.newInstance(
        badgeType ?: throw Util.missingProperty("badge_type", "badge_type", reader),
        earnedAt ?: throw Util.missingProperty("earned_at", "earned_at", reader),
        seenAt,
        metadata,
        display,
        mask0,
        null,
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: BadgeDto?) {
    // A null value is rejected here; nullSafe() is needed to write JSON null.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("badge_type")
    stringAdapter.toJson(writer, `value`.badge_type)
    writer.name("earned_at")
    stringAdapter.toJson(writer, `value`.earned_at)
    writer.name("seen_at")
    nullableStringAdapter.toJson(writer, `value`.seen_at)
    writer.name("metadata")
    nullableMapOfStringAnyAdapter.toJson(writer, `value`.metadata)
    writer.name("display")
    nullableMedalDisplayDtoAdapter.toJson(writer, `value`.display)
    writer.endObject()
  }
}
