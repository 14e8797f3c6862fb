/*
 * Reads and writes PersonDto as a JSON object through Moshi. fromJson matches each key against a
 * fixed name table and decodes its value with a shared String or Boolean adapter. It also records
 * in a bit mask which of the three defaulted flags appeared. If all three appeared it calls the
 * primary constructor; otherwise it calls the synthetic defaults constructor, which is looked up
 * once by reflection and then cached. toJson writes all ten keys in table order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as JsonExceptions

internal class PersonDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PersonDto>() {
  /**
   * selectName returns a key's index in this table, so this order must match the cases in
   * fromJson; index 4, profile_image_url, fills portrait_url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mbid", "name_zh", "name_en", "role",
      "profile_image_url", "byline_zh", "byline_en", "is_star", "is_composer", "is_performer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mbid")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name_zh")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_star")

  /**
   * Holds the cached synthetic constructor; volatile makes a value stored by one thread visible to
   * others, and a race only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PersonDto>? = null

  /**
   * Capacity 31 is the exact length of GeneratedJsonAdapter(PersonDto): 21 + 9 + 1 characters.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PersonDto").append(')') }

  public override fun fromJson(reader: JsonReader): PersonDto {
    var mbid: String? = null
    var name_zh: String? = null
    var name_en: String? = null
    var role: String? = null
    var portrait_url: String? = null
    var byline_zh: String? = null
    var byline_en: String? = null
    var is_star: Boolean? = null
    var is_composer: Boolean? = null
    var is_performer: Boolean? = null
    // A cleared bit marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the payload
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for mbid throws at once, while a missing mbid is caught only after the
        // object ends.
        0 -> mbid = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("mbid", "mbid",
            reader)
        1 -> name_zh = nullableStringAdapter.fromJson(reader)
        2 -> name_en = nullableStringAdapter.fromJson(reader)
        3 -> role = nullableStringAdapter.fromJson(reader)
        4 -> portrait_url = nullableStringAdapter.fromJson(reader)
        5 -> byline_zh = nullableStringAdapter.fromJson(reader)
        6 -> byline_en = nullableStringAdapter.fromJson(reader)
        7 -> {
          is_star = nullableBooleanAdapter.fromJson(reader)
          // Bit 7 is is_star's parameter position; clearing it marks the key as seen even when its
          // value is null.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          is_composer = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          is_performer = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffc7f is -1 with bits 7, 8 and 9 cleared, so all three flag keys appeared. If only
    // is_star is present, mask0 is 0xffffff7f, the test fails, and the else branch runs.
    if (mask0 == 0xfffffc7f.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PersonDto(
        mbid = mbid ?: throw JsonExceptions.missingProperty("mbid", "mbid", reader),
        name_zh = name_zh,
        name_en = name_en,
        role = role,
        portrait_url = portrait_url,
        byline_zh = byline_zh,
        byline_en = byline_en,
        is_star = is_star,
        is_composer = is_composer,
        is_performer = is_performer
      )
    } else {
      // Some defaulted parameters are missing: use the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PersonDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For flags whose bits are still set in mask0, the synthetic constructor uses the declared
      // defaults; the trailing null fills its marker parameter.
      return localConstructor.newInstance(
          mbid ?: throw JsonExceptions.missingProperty("mbid", "mbid", reader),
          name_zh,
          name_en,
          role,
          portrait_url,
          byline_zh,
          byline_en,
          is_star,
          is_composer,
          is_performer,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value_`: PersonDto?) {
    // A null value throws here; wrapping the adapter with nullSafe() writes JSON null instead.
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key name is written on each call, in the same order as the read table; the writer
    // decides how null values are emitted.
    writer.beginObject()
    writer.name("mbid")
    stringAdapter.toJson(writer, `value_`.mbid)
    writer.name("name_zh")
    nullableStringAdapter.toJson(writer, `value_`.name_zh)
    writer.name("name_en")
    nullableStringAdapter.toJson(writer, `value_`.name_en)
    writer.name("role")
    nullableStringAdapter.toJson(writer, `value_`.role)
    writer.name("profile_image_url")
    nullableStringAdapter.toJson(writer, `value_`.portrait_url)
    writer.name("byline_zh")
    nullableStringAdapter.toJson(writer, `value_`.byline_zh)
    writer.name("byline_en")
    nullableStringAdapter.toJson(writer, `value_`.byline_en)
    writer.name("is_star")
    nullableBooleanAdapter.toJson(writer, `value_`.is_star)
    writer.name("is_composer")
    nullableBooleanAdapter.toJson(writer, `value_`.is_composer)
    writer.name("is_performer")
    nullableBooleanAdapter.toJson(writer, `value_`.is_performer)
    writer.endObject()
  }
}
