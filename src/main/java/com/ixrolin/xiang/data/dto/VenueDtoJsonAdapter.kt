/*
 * Converts VenueDto to and from a JSON object with ten snake_case keys, using a child adapter from
 * the given Moshi for each value type. fromJson reads the object in one pass and keeps each value
 * in a local. For the keys wechat_miniapp_url, address and website_url it also clears one bit in
 * mask0. After endObject it calls the plain constructor when all three of those keys were seen.
 * Otherwise it calls the cached reflective constructor, so the absent ones take their defaults.
 * toJson writes all ten keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class VenueDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VenueDto>() {
  /**
   * selectName returns an index into this list, or -1 for an unknown key, so this order must match
   * the when branches in fromJson; for example, "city" is index 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name_zh", "name_en", "city_id", "city",
      "latitude", "longitude", "wechat_miniapp_url", "address", "website_url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name_zh")

  /**
   * The boxed Int type lets a JSON null read as null, unlike intAdapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "city_id")

  private val nullableCityDtoAdapter: JsonAdapter<CityDto?> =
      moshi.adapter(CityDto::class.java, emptySet(), "city")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

  @Volatile
  private var constructorRef: Constructor<VenueDto>? = null

  /**
   * Capacity 30 is the exact length of the result: 21 + 8 + 1 characters.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("VenueDto").append(')') }

  override fun fromJson(reader: JsonReader): VenueDto {
    var id: Int? = null
    var nameZh: String? = null
    var nameEn: String? = null
    var cityId: Int? = null
    var city: CityDto? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var wechatMiniappUrl: String? = null
    var address: String? = null
    var websiteUrl: String? = null
    // All bits start set. A bit still set at 7, 8 or 9 means that key was absent, and only those
    // three bits are ever cleared.
    var mask0 = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key runs its branch again, so the last value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for id fails here with unexpectedNull, while an absent id fails
          // only after endObject with missingProperty.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          nameZh = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          nameEn = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          cityId = nullableIntAdapter.fromJson(reader)
        }
        4 -> {
          city = nullableCityDtoAdapter.fromJson(reader)
        }
        5 -> {
          latitude = nullableDoubleAdapter.fromJson(reader)
        }
        6 -> {
          longitude = nullableDoubleAdapter.fromJson(reader)
        }
        7 -> {
          wechatMiniappUrl = nullableStringAdapter.fromJson(reader)
          // Clears bit 7 even when the value is JSON null, so null is passed rather than the
          // default.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          websiteUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffc7f is all ones with bits 7, 8 and 9 cleared, so equality means all three keys were
    // present. For example, with only address absent, mask0 ends as 0xfffffd7f and the else branch
    // runs.
    if (mask0 == 0xfffffc7f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return VenueDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name_zh = nameZh,
        name_en = nameEn,
        city_id = cityId,
        city = city,
        latitude = latitude,
        longitude = longitude,
        wechat_miniapp_url = wechatMiniappUrl,
        address = address,
        website_url = websiteUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructorRef = this.constructorRef
      // The types must match VenueDto's ten parameters exactly, with id as primitive int and the
      // rest as reference types, followed by the mask Int and the marker class that Kotlin's
      // default-filling constructor takes; otherwise getDeclaredConstructor throws
      // NoSuchMethodException.
      val constructorRef =
          if (localConstructorRef == null) {
        @Suppress("UNCHECKED_CAST")
        val constructorRef =
            VenueDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaObjectType, CityDto::class.java,
            Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
        constructorRef
          } else {
            localConstructorRef
          }
      // Each set bit in mask0 makes that parameter take its default instead of the passed value,
      // and the trailing null fills the marker slot.
      return constructorRef.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          nameZh,
          nameEn,
          cityId,
          city,
          latitude,
          longitude,
          wechatMiniappUrl,
          address,
          websiteUrl,
          mask0,
          null
      )
    }
  }

  /**
   * A null dto throws instead of writing JSON null, so callers must use nullSafe(). Null
   * properties go to the child adapters, and whether they appear as JSON null depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, dto: VenueDto?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, dto.id)
    writer.name("name_zh")
    nullableStringAdapter.toJson(writer, dto.name_zh)
    writer.name("name_en")
    nullableStringAdapter.toJson(writer, dto.name_en)
    writer.name("city_id")
    nullableIntAdapter.toJson(writer, dto.city_id)
    writer.name("city")
    nullableCityDtoAdapter.toJson(writer, dto.city)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, dto.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, dto.longitude)
    writer.name("wechat_miniapp_url")
    nullableStringAdapter.toJson(writer, dto.wechat_miniapp_url)
    writer.name("address")
    nullableStringAdapter.toJson(writer, dto.address)
    writer.name("website_url")
    nullableStringAdapter.toJson(writer, dto.website_url)
    writer.endObject()
  }
}
