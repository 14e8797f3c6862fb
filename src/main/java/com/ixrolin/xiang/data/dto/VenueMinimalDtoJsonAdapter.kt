/*
 * Reads and writes VenueMinimalDto as a JSON object with keys id, name_zh, name_en and city.
 * fromJson requires id and name_zh and records whether name_en and city were present in bits 2 and
 * 3 of mask0. After the object ends, it uses the plain constructor when both optional keys were
 * seen and the cached reflective constructor otherwise. One nullable string adapter serves both
 * optional keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class VenueMinimalDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VenueMinimalDto>() {
  /**
   * Indices 0 to 3 follow this order and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name_zh", "name_en", "city")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name_zh")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name_en")

  @Volatile
  private var constructorRef: Constructor<VenueMinimalDto>? = null

  /**
   * Capacity 37 is 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("VenueMinimalDto").append(')') }

  override fun fromJson(reader: JsonReader): VenueMinimalDto {
    var id: Int? = null
    var nameZh: String? = null
    var nameEn: String? = null
    var city: String? = null
    var mask0 = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // A JSON null for name_zh fails at once with unexpectedNull, while a missing key fails
          // after endObject with missingProperty.
          nameZh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name_zh",
              "name_zh", reader)
        }
        2 -> {
          nameEn = nullableStringAdapter.fromJson(reader)
          // Clears bit 2 even when the value is JSON null, so null is passed rather than the
          // default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is all ones minus bits 2 and 3. For example, if only city is absent, mask0 stays
    // at 0xfffffff7 with bit 3 set, so city takes its default of null.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return VenueMinimalDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name_zh = nameZh ?: throw Util.missingProperty("name_zh", "name_zh", reader),
        name_en = nameEn,
        city = city
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructorRef = this.constructorRef
      val constructorRef =
          if (localConstructorRef == null) {
        @Suppress("UNCHECKED_CAST")
        val constructorRef =
            VenueMinimalDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
        constructorRef
          } else {
            localConstructorRef
          }
      // The trailing null fills the marker slot.
      return constructorRef.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          nameZh ?: throw Util.missingProperty("name_zh", "name_zh", reader),
          nameEn,
          city,
          mask0,
          null
      )
    }
  }

  /**
   * A null dto throws rather than writing JSON null; nullable callers need nullSafe().
   */
  override fun toJson(writer: JsonWriter, dto: VenueMinimalDto?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, dto.id)
    writer.name("name_zh")
    stringAdapter.toJson(writer, dto.name_zh)
    writer.name("name_en")
    nullableStringAdapter.toJson(writer, dto.name_en)
    writer.name("city")
    nullableStringAdapter.toJson(writer, dto.city)
    writer.endObject()
  }
}
