/*
 * Converts JSON objects to and from PerformerProfileDto using Moshi's reader and writer. fromJson
 * reads keys in any order, matches each against a fixed name table, and stores each value in a
 * local variable. It also tracks, in one bit mask, which parameters that have defaults were
 * actually seen. If every such parameter was seen, it calls the constructor directly. Otherwise it
 * passes the mask to the Kotlin defaults constructor, which it finds by reflection and caches.
 * toJson writes all 28 keys back in the same fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only during construction, to obtain the three delegate adapters; it
 * is not kept.
 */
public class PerformerProfileDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PerformerProfileDto>() {
  /**
   * Each name's position in this list is the index that selectName returns, so it must match the
   * when branches in fromJson. For indexes 2 to 27 it is also the bit position that the branch
   * clears in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mbid", "name",
      "name_zh_display", "name_zh_long", "name_en", "name_en_display", "disambiguation",
      "artist_type", "classical_role", "primary_instrument", "gender", "begin_date",
      "begin_date_precision", "end_date", "end_date_precision", "ended", "country_code",
      "country_name_zh", "country_name_en", "area_name", "bio", "bio_en", "official_bio",
      "official_bio_en", "profile_image_url", "is_star", "is_composer", "is_performer")

  /**
   * This adapter serves the non-null string keys (mbid, name, artist_type); when it returns null,
   * fromJson throws unexpectedNull rather than storing it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mbid")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name_zh_display")

  /**
   * This adapter serves ended and the three is_ flags; a null result from it is rejected in
   * fromJson just as for required strings.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "ended")

  /**
   * The defaults constructor is looked up once and reused. If two threads make their first call at
   * the same time, each may look it up and store it, and both store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PerformerProfileDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PerformerProfileDto)"

  /**
   * A JSON null for a nullable string is stored as null and still counts as present, so it
   * replaces any default. A null for mbid, name, artist_type or a boolean key throws as soon as it
   * is read. A missing mbid or name throws only after the whole object has been consumed.
   */
  override fun fromJson(reader: JsonReader): PerformerProfileDto {
    var mbid: String? = null
    var name: String? = null
    var nameZhDisplay: String? = null
    var nameZhLong: String? = null
    var nameEn: String? = null
    var nameEnDisplay: String? = null
    var disambiguation: String? = null
    var artistType: String? = null
    var classicalRole: String? = null
    var primaryInstrument: String? = null
    var gender: String? = null
    var beginDate: String? = null
    var beginDatePrecision: String? = null
    var endDate: String? = null
    var endDatePrecision: String? = null
    // The boolean locals start as false rather than null because the reflective path passes them
    // into primitive boolean parameters. When a key is absent, its mask bit stays set and the
    // constructor uses the declared default, so this false is never used.
    var ended: Boolean? = false
    var countryCode: String? = null
    var countryNameZh: String? = null
    var countryNameEn: String? = null
    var areaName: String? = null
    var bio: String? = null
    var bioEn: String? = null
    var officialBio: String? = null
    var officialBioEn: String? = null
    var profileImageUrl: String? = null
    var isStar: Boolean? = false
    var isComposer: Boolean? = false
    var isPerformer: Boolean? = false
    // All 32 bits start set. A set bit for parameter i tells the defaults constructor to use its
    // default value, and reading that key clears the bit.
    var mask0 = -1
    reader.beginObject()
    // If a key appears more than once, the later value overwrites the earlier one, and clearing
    // its bit a second time has no further effect.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // mbid and name have no defaults, so they leave mask0 alone; their presence is checked by
        // the missing-property test after the loop.
        0 -> {
          // mbid
          mbid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mbid", "mbid", reader)
        }
        1 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          // name_zh_display
          nameZhDisplay = nullableStringAdapter.fromJson(reader)
          // Index 2 clears bit 2: 0xfffffffb is every bit except value 4, so after this line -1
          // becomes 0xfffffffb.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // name_zh_long
          nameZhLong = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // name_en
          nameEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // name_en_display
          nameEnDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // disambiguation
          disambiguation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // artist_type
          artistType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artist_type",
              "artist_type", reader)
          // artist_type rejects null like a required key, yet it also has a default. Its bit 7 is
          // cleared only after a non-null read, which is why the direct path can cast it to String
          // without a null check.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // classical_role
          classicalRole = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // primary_instrument
          primaryInstrument = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // gender
          gender = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // begin_date
          beginDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // begin_date_precision
          beginDatePrecision = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // end_date
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          // end_date_precision
          endDatePrecision = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          // ended
          ended = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ended", "ended",
              reader)
          // Bit 15 is cleared only after a non-null boolean is read, so the later ended!! in the
          // direct path cannot fail.
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          // country_code
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          // country_name_zh
          countryNameZh = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          // country_name_en
          countryNameEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          // area_name
          areaName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          // bio
          bio = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          // bio_en
          bioEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          // official_bio
          officialBio = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          // official_bio_en
          officialBioEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          // profile_image_url
          profileImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          // is_star
          isStar = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_star",
              "is_star", reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          // is_composer
          isComposer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_composer",
              "is_composer", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          // is_performer
          isPerformer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_performer",
              "is_performer", reader)
          // Index 27 is the highest option, so bits 28 to 31 are never cleared in any branch.
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the unknown name and its value leaves the reader at the next key, so
          // unrecognised keys are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    // endObject comes before the missing-property checks, so those errors are raised only after
    // the object has been fully read.
    reader.endObject()
    // 0xf0000003 is the mask with bits 2 to 27 cleared. Bits 0 and 1 (mbid, name) and bits 28 to
    // 31 never change. If even one defaulted key is absent, for example gender, bit 10 stays set
    // and the reflective path is taken.
    if (mask0 == 0xf0000003.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PerformerProfileDto(
          mbid = mbid ?: throw Util.missingProperty("mbid", "mbid", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          name_zh_display = nameZhDisplay,
          name_zh_long = nameZhLong,
          name_en = nameEn,
          name_en_display = nameEnDisplay,
          disambiguation = disambiguation,
          artist_type = artistType as String,
          classical_role = classicalRole,
          primary_instrument = primaryInstrument,
          gender = gender,
          begin_date = beginDate,
          begin_date_precision = beginDatePrecision,
          end_date = endDate,
          end_date_precision = endDatePrecision,
          ended = ended!!,
          country_code = countryCode,
          country_name_zh = countryNameZh,
          country_name_en = countryNameEn,
          area_name = areaName,
          bio = bio,
          bio_en = bioEn,
          official_bio = officialBio,
          official_bio_en = officialBioEn,
          profile_image_url = profileImageUrl,
          is_star = isStar!!,
          is_composer = isComposer!!,
          is_performer = isPerformer!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (no access to the original main constructor)
      val localConstructor: Constructor<PerformerProfileDto> = this.constructorRef ?:
          PerformerProfileDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments must follow the parameter types listed in getDeclaredConstructor: 28 values,
      // then the mask, then a null marker. Unread nullable slots carry null, and the defaults
      // constructor replaces each one whose mask bit is still set.
      return localConstructor.newInstance(
          mbid ?: throw Util.missingProperty("mbid", "mbid", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          nameZhDisplay,
          nameZhLong,
          nameEn,
          nameEnDisplay,
          disambiguation,
          artistType,
          classicalRole,
          primaryInstrument,
          gender,
          beginDate,
          beginDatePrecision,
          endDate,
          endDatePrecision,
          ended,
          countryCode,
          countryNameZh,
          countryNameEn,
          areaName,
          bio,
          bioEn,
          officialBio,
          officialBioEn,
          profileImageUrl,
          isStar,
          isComposer,
          isPerformer,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Only a non-null value can be written, and every key is emitted in the same order as the
   * options table, including keys whose values are null.
   */
  override fun toJson(writer: JsonWriter, value_: PerformerProfileDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys match the names in options, so output from toJson can be read back by fromJson.
    writer.beginObject()
    writer.name("mbid")
    stringAdapter.toJson(writer, value_.mbid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("name_zh_display")
    nullableStringAdapter.toJson(writer, value_.name_zh_display)
    writer.name("name_zh_long")
    nullableStringAdapter.toJson(writer, value_.name_zh_long)
    writer.name("name_en")
    nullableStringAdapter.toJson(writer, value_.name_en)
    writer.name("name_en_display")
    nullableStringAdapter.toJson(writer, value_.name_en_display)
    writer.name("disambiguation")
    nullableStringAdapter.toJson(writer, value_.disambiguation)
    writer.name("artist_type")
    stringAdapter.toJson(writer, value_.artist_type)
    writer.name("classical_role")
    nullableStringAdapter.toJson(writer, value_.classical_role)
    writer.name("primary_instrument")
    nullableStringAdapter.toJson(writer, value_.primary_instrument)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.name("begin_date")
    nullableStringAdapter.toJson(writer, value_.begin_date)
    writer.name("begin_date_precision")
    nullableStringAdapter.toJson(writer, value_.begin_date_precision)
    writer.name("end_date")
    nullableStringAdapter.toJson(writer, value_.end_date)
    writer.name("end_date_precision")
    nullableStringAdapter.toJson(writer, value_.end_date_precision)
    writer.name("ended")
    booleanAdapter.toJson(writer, value_.ended)
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value_.country_code)
    writer.name("country_name_zh")
    nullableStringAdapter.toJson(writer, value_.country_name_zh)
    writer.name("country_name_en")
    nullableStringAdapter.toJson(writer, value_.country_name_en)
    writer.name("area_name")
    nullableStringAdapter.toJson(writer, value_.area_name)
    writer.name("bio")
    nullableStringAdapter.toJson(writer, value_.bio)
    writer.name("bio_en")
    nullableStringAdapter.toJson(writer, value_.bio_en)
    writer.name("official_bio")
    nullableStringAdapter.toJson(writer, value_.official_bio)
    writer.name("official_bio_en")
    nullableStringAdapter.toJson(writer, value_.official_bio_en)
    writer.name("profile_image_url")
    nullableStringAdapter.toJson(writer, value_.profile_image_url)
    writer.name("is_star")
    booleanAdapter.toJson(writer, value_.is_star)
    writer.name("is_composer")
    booleanAdapter.toJson(writer, value_.is_composer)
    writer.name("is_performer")
    booleanAdapter.toJson(writer, value_.is_performer)
    writer.endObject()
  }
}
