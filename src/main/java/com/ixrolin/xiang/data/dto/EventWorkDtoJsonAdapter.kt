/*
 * Converts EventWorkDto to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against options, whose order lines up with the constructor's parameter order.
 * It decodes each value with one of the typed delegate adapters taken from the shared Moshi
 * instance. When a parameter that has a default value is seen, it clears that parameter's bit in
 * mask0. After the object closes, the mask decides between the plain constructor and a cached
 * reflective constructor that fills in defaults, and toJson writes every property back under the
 * same keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class EventWorkDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventWorkDto>() {
  /**
   * selectName returns the index in this list, or -1 for an unknown key. Indices 0 to 19 follow
   * the constructor parameters in declaration order and give the bit positions used in mask0; for
   * example, composer_short_name_en is index 8 and bit 0x100.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("canonical_work_mbid",
      "work_id", "work_title_zh", "work_title", "work_title_en", "title_zh_abbr",
      "canonical_composer_mbid", "composer_short_name", "composer_short_name_en", "composer_name",
      "composer_name_en", "composer_profile_image_url", "sequence_order", "recording_candidates",
      "program_note", "program_note_en", "is_heavyweight", "is_user_liked", "movement_count",
      "duration_minutes")

  /**
   * One nullable String adapter serves every string key. The last argument only names the property
   * in Moshi's lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "work_mbid")

  /**
   * The boxed Integer type lets a JSON null decode to null rather than fail. work_id,
   * sequence_order, movement_count and duration_minutes all share this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "work_id")

  private val nullableListOfEventRecordingCandidateDtoAdapter:
      JsonAdapter<List<EventRecordingCandidateDto>?> =
      moshi.adapter(newParameterizedType(List::class.java, EventRecordingCandidateDto::class.java),
      emptySet(), "recording_candidates")

  /**
   * The boxed Boolean accepts null for is_heavyweight. booleanAdapter below uses the primitive
   * type for the non-null is_user_liked.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "is_heavyweight")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "is_user_liked")

  @Volatile
  private var constructorRef: Constructor<EventWorkDto>? = null

  /**
   * A capacity of 34 matches the length of the fixed text built here,
   * "GeneratedJsonAdapter(EventWorkDto)".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("EventWorkDto").append(')') }

  override fun fromJson(reader: JsonReader): EventWorkDto {
    var workMbid: String? = null
    var workId: Int? = null
    var titleZh: String? = null
    var titlePrimary: String? = null
    var titleEn: String? = null
    var titleAbbr: String? = null
    var composerMbid: String? = null
    var composerShortName: String? = null
    var composerShortNameEn: String? = null
    var composerName: String? = null
    var composerNameEn: String? = null
    var composerProfileImageUrl: String? = null
    var sequenceOrder: Int? = null
    var recordingCandidates: List<EventRecordingCandidateDto>? = null
    var programNoteZh: String? = null
    var programNoteEn: String? = null
    var isHeavyweight: Boolean? = null
    // This starts as false, matching the constructor default, so the reflective path passes a
    // valid value even when the key is absent.
    var isUserLiked: Boolean? = false
    var movementCount: Int? = null
    var durationMinutes: Int? = null
    // All 32 bits start set. A set bit tells the default-aware constructor to use that parameter's
    // default, so reading a default-bearing key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value and clears the same bit again, with no
      // further effect.
      when (reader.selectName(options)) {
        0 -> workMbid = nullableStringAdapter.fromJson(reader)
        1 -> workId = nullableIntAdapter.fromJson(reader)
        2 -> titleZh = nullableStringAdapter.fromJson(reader)
        3 -> titlePrimary = nullableStringAdapter.fromJson(reader)
        4 -> titleEn = nullableStringAdapter.fromJson(reader)
        5 -> titleAbbr = nullableStringAdapter.fromJson(reader)
        6 -> composerMbid = nullableStringAdapter.fromJson(reader)
        7 -> composerShortName = nullableStringAdapter.fromJson(reader)
        // Only keys whose constructor parameter has a default touch mask0. The others have no
        // default, so a missing one stays null on both construction paths.
        8 -> {
          composerShortNameEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> composerName = nullableStringAdapter.fromJson(reader)
        10 -> composerNameEn = nullableStringAdapter.fromJson(reader)
        11 -> {
          composerProfileImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> sequenceOrder = nullableIntAdapter.fromJson(reader)
        13 -> {
          recordingCandidates = nullableListOfEventRecordingCandidateDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          programNoteZh = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          programNoteEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          isHeavyweight = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        // is_user_liked must not be null: a JSON null becomes an unexpected-null error naming the
        // key instead of being stored.
        17 -> {
          isUserLiked = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("is_user_liked", "is_user_liked", reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          movementCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          durationMinutes = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00080000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed. skipName consumes the key and skipValue the whole value,
          // including nested objects or arrays, which keeps the reader aligned for the next
          // hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfff016ff is -1 with bits 8, 11 and 13 to 19 cleared, meaning every default-bearing key was
    // present. Example: JSON lacking only movement_count leaves bit 18 (0x40000) set, giving
    // 0xfff416ff, so the else branch runs and movement_count takes its default of null.
    if (mask0 == 0xfff016ff.toInt()) {
      // All parameters with default values are present
      @Suppress("UNCHECKED_CAST")
      return EventWorkDto(
        work_mbid = workMbid,
        work_id = workId,
        title_zh = titleZh,
        title_primary = titlePrimary,
        title_en = titleEn,
        title_abbr = titleAbbr,
        composer_mbid = composerMbid,
        composer_short_name = composerShortName,
        composer_short_name_en = composerShortNameEn,
        composer_name_zh = composerName,
        composer_name_en = composerNameEn,
        composer_profile_image_url = composerProfileImageUrl,
        position = sequenceOrder,
        recording_candidates = recordingCandidates,
        program_note_zh = programNoteZh,
        program_note_en = programNoteEn,
        is_heavyweight = isHeavyweight,
        is_user_liked = isUserLiked as Boolean,
        movement_count = movementCount,
        duration_minutes = durationMinutes
      )
    } else {
      // Reflection with default parameter values using bitmasks if one or more constructor
      //     parameter has a default value
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EventWorkDto> = this.constructorRef ?:
          EventWorkDto::class.java.getDeclaredConstructor(String::class.java,
          Integer::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Integer::class.javaObjectType,
          List::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaPrimitiveType, Integer::class.javaObjectType,
          Integer::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is found once by its full parameter list and reused through
      // constructorRef. That list uses boxed types for the nullable Int and Boolean values and
      // primitives for is_user_liked and the mask. It takes the twenty values, then mask0, then a
      // null marker, and any value whose bit is still set is replaced by its default.
      return localConstructor.newInstance(
        workMbid,
        workId,
        titleZh,
        titlePrimary,
        titleEn,
        titleAbbr,
        composerMbid,
        composerShortName,
        composerShortNameEn,
        composerName,
        composerNameEn,
        composerProfileImageUrl,
        sequenceOrder,
        recordingCandidates,
        programNoteZh,
        programNoteEn,
        isHeavyweight,
        isUserLiked,
        movementCount,
        durationMinutes,
        mask0,
        null
      )
    }
  }

  /**
   * Writes all twenty keys under the same names fromJson reads, so a decoded object round-trips.
   * Null values are passed to the writer, which drops or emits them according to its
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: EventWorkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("canonical_work_mbid")
    nullableStringAdapter.toJson(writer, value_.work_mbid)
    writer.name("work_id")
    nullableIntAdapter.toJson(writer, value_.work_id)
    writer.name("work_title_zh")
    nullableStringAdapter.toJson(writer, value_.title_zh)
    writer.name("work_title")
    nullableStringAdapter.toJson(writer, value_.title_primary)
    writer.name("work_title_en")
    nullableStringAdapter.toJson(writer, value_.title_en)
    writer.name("title_zh_abbr")
    nullableStringAdapter.toJson(writer, value_.title_abbr)
    writer.name("canonical_composer_mbid")
    nullableStringAdapter.toJson(writer, value_.composer_mbid)
    writer.name("composer_short_name")
    nullableStringAdapter.toJson(writer, value_.composer_short_name)
    writer.name("composer_short_name_en")
    nullableStringAdapter.toJson(writer, value_.composer_short_name_en)
    writer.name("composer_name")
    nullableStringAdapter.toJson(writer, value_.composer_name_zh)
    writer.name("composer_name_en")
    nullableStringAdapter.toJson(writer, value_.composer_name_en)
    writer.name("composer_profile_image_url")
    nullableStringAdapter.toJson(writer, value_.composer_profile_image_url)
    writer.name("sequence_order")
    nullableIntAdapter.toJson(writer, value_.position)
    writer.name("recording_candidates")
    nullableListOfEventRecordingCandidateDtoAdapter.toJson(writer, value_.recording_candidates)
    writer.name("program_note")
    nullableStringAdapter.toJson(writer, value_.program_note_zh)
    writer.name("program_note_en")
    nullableStringAdapter.toJson(writer, value_.program_note_en)
    writer.name("is_heavyweight")
    nullableBooleanAdapter.toJson(writer, value_.is_heavyweight)
    writer.name("is_user_liked")
    booleanAdapter.toJson(writer, value_.is_user_liked)
    writer.name("movement_count")
    nullableIntAdapter.toJson(writer, value_.movement_count)
    writer.name("duration_minutes")
    nullableIntAdapter.toJson(writer, value_.duration_minutes)
    writer.endObject()
  }
}
