/*
 * Converts ProgramEventWorkDto to and from a JSON object with eight keys that match its
 * constructor properties. fromJson clears one bit of mask0 for each key present. It calls the
 * primary constructor when all eight keys appeared, and otherwise a default-argument constructor
 * found by reflection and cached in constructorRef. sequence_order is the only non-null key: a
 * JSON null there fails, while a missing key leaves its default. toJson writes all eight keys in a
 * fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

public class ProgramEventWorkDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramEventWorkDto>() {
  /**
   * The position of each key here is both its selectName index and its bit in mask0. Reordering
   * keys therefore needs matching changes to the masks and to the constructor arguments in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("composer_name",
      "composer_name_en", "work_title_zh", "work_title_en", "canonical_work_mbid",
      "canonical_composer_mbid", "sequence_order", "featured_track_ids")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "composer_name")

  /**
   * Non-null Int adapter for sequence_order. A JSON null there ends in an exception rather than a
   * null field.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sequence_order")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "featured_track_ids")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProgramEventWorkDto").append(')') }

  @Volatile
  private var constructorRef: Constructor<ProgramEventWorkDto>? = null

  public override fun fromJson(reader: JsonReader): ProgramEventWorkDto {
    // sequenceOrder starts at 0 and is typed Int? so the read can pass through a null check. When
    // the key is absent, bit 6 stays set and the default-argument constructor supplies the
    // declared default.
    var sequenceOrder: Int? = 0
    reader.beginObject()
    var composerName: String? = null
    var composerNameEn: String? = null
    var workTitleZh: String? = null
    var workTitleEn: String? = null
    var canonicalWorkMbid: String? = null
    var canonicalComposerMbid: String? = null
    var featuredTrackIds: List<String>? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are discarded with their values and leave mask0 unchanged.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          composerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          composerNameEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          workTitleZh = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          workTitleEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          canonicalWorkMbid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          canonicalComposerMbid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          sequenceOrder = intAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
              "sequence_order", "sequence_order", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          featuredTrackIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means all eight low bits are cleared, so every key was present. The cast of
    // sequenceOrder to Int cannot fail here because it was read as non-null.
    if (mask0 == 0xffffff00.toInt()) {
      return ProgramEventWorkDto(
        composerName,
        composerNameEn,
        workTitleZh,
        workTitleEn,
        canonicalWorkMbid,
        canonicalComposerMbid,
        sequenceOrder as Int,
        featuredTrackIds
      )
    } else {
      // When any key is missing, mask0 goes to the constructor whose trailing Int and marker
      // parameters let Kotlin apply defaults for the bits still set. For example,
      // {"work_title_en":"X","sequence_order":2} clears bits 3 and 6, giving 0xffffffb7. The
      // constructor is looked up once and reused.
      val localConstructorRef = this.constructorRef
      @Suppress("UNCHECKED_CAST")
      if (localConstructorRef == null) {
        @Suppress("UNCHECKED_CAST")
        val constructorRef =
            ProgramEventWorkDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, List::class.java,
            Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
        return constructorRef.newInstance(
            composerName,
            composerNameEn,
            workTitleZh,
            workTitleEn,
            canonicalWorkMbid,
            canonicalComposerMbid,
            sequenceOrder,
            featuredTrackIds,
            mask0,
            null
        )
      } else {
        return localConstructorRef.newInstance(
            composerName,
            composerNameEn,
            workTitleZh,
            workTitleEn,
            canonicalWorkMbid,
            canonicalComposerMbid,
            sequenceOrder,
            featuredTrackIds,
            mask0,
            null
        )
      }
    }
  }

  /**
   * Throws on a null DTO. Otherwise every key is written, and sequence_order is always written as
   * a number.
   */
  public override fun toJson(writer: JsonWriter, value_: ProgramEventWorkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("composer_name")
    nullableStringAdapter.toJson(writer, value_.composer_name)
    writer.name("composer_name_en")
    nullableStringAdapter.toJson(writer, value_.composer_name_en)
    writer.name("work_title_zh")
    nullableStringAdapter.toJson(writer, value_.work_title_zh)
    writer.name("work_title_en")
    nullableStringAdapter.toJson(writer, value_.work_title_en)
    writer.name("canonical_work_mbid")
    nullableStringAdapter.toJson(writer, value_.canonical_work_mbid)
    writer.name("canonical_composer_mbid")
    nullableStringAdapter.toJson(writer, value_.canonical_composer_mbid)
    writer.name("sequence_order")
    intAdapter.toJson(writer, value_.sequence_order)
    writer.name("featured_track_ids")
    nullableListOfStringAdapter.toJson(writer, value_.featured_track_ids)
    writer.endObject()
  }
}
