/*
 * Maps HeroWorkDto to and from a JSON object with thirteen keys, handing each value to a Moshi
 * adapter for its type. fromJson reads the keys in any order into nullable locals and skips
 * unknown keys. mask0 tracks which of the five defaulted properties appeared. After the object
 * closes, the required values are checked and the instance is built. It goes through the primary
 * constructor when every defaulted key was read, and otherwise through Kotlin's synthetic defaults
 * constructor, found by reflection and cached in constructorRef. toJson writes every key in one
 * fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class HeroWorkDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HeroWorkDto>() {
  /**
   * selectName returns a key's index in this list, so the numbered branches in fromJson depend on
   * this order. Adding or moving a key means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("work_mbid", "work_title_zh",
      "work_title_en", "work_title_abbr", "work_title_abbr_en", "composer_mbid", "composer_name_zh",
      "composer_name_en", "composer_profile_image_url", "recording_candidate_count", "closest_event",
      "source", "featured_recording")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "work_mbid")

  /**
   * This is the same moshi.adapter call as stringAdapter. The difference lies at the call sites:
   * only the required keys turn a JSON null into an unexpectedNull error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "work_title_en")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "recording_candidate_count")

  private val heroWorkEventInfoDtoAdapter: JsonAdapter<HeroWorkEventInfoDto> =
      moshi.adapter(HeroWorkEventInfoDto::class.java, emptySet(), "closest_event")

  private val nullableFeaturedRecordingDtoAdapter: JsonAdapter<FeaturedRecordingDto?> =
      moshi.adapter(FeaturedRecordingDto::class.java, emptySet(), "featured_recording")

  @Volatile
  private var constructorRef: Constructor<HeroWorkDto>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HeroWorkDto").append(')') }

  override fun fromJson(reader: JsonReader): HeroWorkDto {
    var workMbid: String? = null
    var workTitleZh: String? = null
    var workTitleEn: String? = null
    var workTitleAbbr: String? = null
    var workTitleAbbrEn: String? = null
    var composerMbid: String? = null
    var composerNameZh: String? = null
    var composerNameEn: String? = null
    var composerProfileImageUrl: String? = null
    var recordingCandidateCount: Int? = null
    var closestEvent: HeroWorkEventInfoDto? = null
    var source: String? = null
    var featuredRecording: FeaturedRecordingDto? = null
    // All 32 bits start set. Only bits 2, 3, 4, 7 and 12 are ever cleared; these are the positions
    // of the defaulted constructor parameters, and each is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key with an explicit JSON null fails here at once. A required key that never
        // appears is reported only after the loop, by missingProperty.
        0 -> workMbid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("work_mbid", "work_mbid", reader)
        1 -> workTitleZh = stringAdapter.fromJson(reader) ?: throw unexpectedNull("work_title_zh",
            "work_title_zh", reader)
        2 -> {
          // A JSON null still clears the bit, so an explicit null is kept as null rather than
          // replaced by the default.
          workTitleEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          workTitleAbbr = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          workTitleAbbrEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> composerMbid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("composer_mbid",
            "composer_mbid", reader)
        6 -> composerNameZh = stringAdapter.fromJson(reader) ?: throw unexpectedNull("composer_name_zh",
            "composer_name_zh", reader)
        7 -> {
          composerNameEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> composerProfileImageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("composer_profile_image_url",
            "composer_profile_image_url", reader)
        9 -> recordingCandidateCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("recording_candidate_count",
            "recording_candidate_count", reader)
        10 -> closestEvent = heroWorkEventInfoDtoAdapter.fromJson(reader) ?: throw unexpectedNull("closest_event",
            "closest_event", reader)
        11 -> source = stringAdapter.fromJson(reader) ?: throw unexpectedNull("source", "source", reader)
        12 -> {
          featuredRecording = nullableFeaturedRecordingDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Together, skipName and skipValue drop the unmatched key and its whole value, including
          // any nested arrays or objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffef63 is -1 with bits 2, 3, 4, 7 and 12 cleared, meaning all five defaulted keys were
    // read. If only work_title_en is missing, bit 2 stays set, the mask is 0xffffef67, and the
    // defaults path runs instead.
    return if (mask0 == 0xffffef63.toInt()) {
      // Single-constructor path: all parameters are present.
      HeroWorkDto(
        work_mbid = workMbid ?: throw missingProperty("work_mbid", "work_mbid", reader),
        work_title_zh = workTitleZh ?: throw missingProperty("work_title_zh", "work_title_zh",
            reader),
        work_title_en = workTitleEn,
        work_title_abbr = workTitleAbbr,
        work_title_abbr_en = workTitleAbbrEn,
        composer_mbid = composerMbid ?: throw missingProperty("composer_mbid", "composer_mbid",
            reader),
        composer_name_zh = composerNameZh ?: throw missingProperty("composer_name_zh", "composer_name_zh", reader),
        composer_name_en = composerNameEn,
        composer_profile_image_url = composerProfileImageUrl ?: throw missingProperty("composer_profile_image_url", "composer_profile_image_url", reader),
        recording_candidate_count = recordingCandidateCount ?: throw missingProperty("recording_candidate_count", "recording_candidate_count", reader),
        closest_event = closestEvent ?: throw missingProperty("closest_event", "closest_event", reader),
        source = source ?: throw missingProperty("source", "source", reader),
        featured_recording = featuredRecording
      )
    } else {
      // Defaults path: some parameters used their Kotlin default values.
      val localConstructor = this.constructorRef ?:
          HeroWorkDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, HeroWorkEventInfoDto::class.java,
          String::class.java, FeaturedRecordingDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the thirteen properties, then the int mask, then the marker. Any bit
      // still set tells the constructor to use that parameter's declared default. Required values
      // are checked in parameter order before the call, so the first missing one is the one
      // reported.
      localConstructor.newInstance(
        workMbid ?: throw missingProperty("work_mbid", "work_mbid", reader),
        workTitleZh ?: throw missingProperty("work_title_zh", "work_title_zh", reader),
        workTitleEn,
        workTitleAbbr,
        workTitleAbbrEn,
        composerMbid ?: throw missingProperty("composer_mbid", "composer_mbid", reader),
        composerNameZh ?: throw missingProperty("composer_name_zh", "composer_name_zh", reader),
        composerNameEn,
        composerProfileImageUrl ?: throw missingProperty("composer_profile_image_url", "composer_profile_image_url", reader),
        recordingCandidateCount ?: throw missingProperty("recording_candidate_count", "recording_candidate_count", reader),
        closestEvent ?: throw missingProperty("closest_event", "closest_event", reader),
        source ?: throw missingProperty("source", "source", reader),
        featuredRecording,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: HeroWorkDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("work_mbid")
    stringAdapter.toJson(writer, value.work_mbid)
    writer.name("work_title_zh")
    stringAdapter.toJson(writer, value.work_title_zh)
    // A null optional value goes through writer.nullValue. Whether the key then appears with null
    // or is dropped depends on the writer's serializeNulls setting.
    writer.name("work_title_en")
    nullableStringAdapter.toJson(writer, value.work_title_en)
    writer.name("work_title_abbr")
    nullableStringAdapter.toJson(writer, value.work_title_abbr)
    writer.name("work_title_abbr_en")
    nullableStringAdapter.toJson(writer, value.work_title_abbr_en)
    writer.name("composer_mbid")
    stringAdapter.toJson(writer, value.composer_mbid)
    writer.name("composer_name_zh")
    stringAdapter.toJson(writer, value.composer_name_zh)
    writer.name("composer_name_en")
    nullableStringAdapter.toJson(writer, value.composer_name_en)
    writer.name("composer_profile_image_url")
    stringAdapter.toJson(writer, value.composer_profile_image_url)
    writer.name("recording_candidate_count")
    intAdapter.toJson(writer, value.recording_candidate_count)
    writer.name("closest_event")
    heroWorkEventInfoDtoAdapter.toJson(writer, value.closest_event)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("featured_recording")
    nullableFeaturedRecordingDtoAdapter.toJson(writer, value.featured_recording)
    writer.endObject()
  }
}
