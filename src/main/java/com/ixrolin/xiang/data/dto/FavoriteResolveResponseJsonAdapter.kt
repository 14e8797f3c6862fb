/*
 * Converts between JSON objects and FavoriteResolveResponse. Reading matches each key against a
 * fixed option table, decodes the value with one of three shared delegate adapters, and clears one
 * bit of a presence mask for each key seen. The finished mask decides whether the plain
 * constructor or the defaults-aware constructor builds the result. Writing emits all fifteen keys
 * in a fixed order through the same delegates, and the only state kept across calls is the lazily
 * cached constructor.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class FavoriteResolveResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FavoriteResolveResponse>() {
  /**
   * The order of these keys fixes the index selectName returns, and index i also names bit i of
   * mask0, so reordering this list without renumbering the branches in fromJson would put values
   * into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("work_mbid", "composer_mbid", "performer_mbid",
      "canonical_work_name", "canonical_composer_name", "canonical_performer_name",
      "work_name_zh", "composer_name_zh", "performer_name_zh", "confidence",
      "composer_profile_image_url", "performer_apple_music_id", "performer_profile_image_url",
      "cache_status", "performers")

  /**
   * Serves all thirteen string-typed fields, both when reading and when writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "work_mbid")

  /**
   * Uses the boxed Double type, so a JSON null for confidence stays null instead of becoming a
   * primitive zero.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "confidence")

  /**
   * Decodes the performers array element by element through the adapter Moshi supplies for
   * FavoriteResolvePerformerDto.
   */
  private val nullableListOfFavoriteResolvePerformerDtoAdapter:
      JsonAdapter<List<FavoriteResolvePerformerDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteResolvePerformerDto::class.java), emptySet(),
      "performers")

  @Volatile
  private var constructorRef: Constructor<FavoriteResolveResponse>? = null

  /**
   * A capacity of 45 is exactly the length of the result, 21 + 23 + 1 characters, so the builder
   * never grows.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FavoriteResolveResponse").append(')') }

  override fun fromJson(reader: JsonReader): FavoriteResolveResponse {
    var workMbid: String? = null
    var composerMbid: String? = null
    var performerMbid: String? = null
    var canonicalWorkName: String? = null
    var canonicalComposerName: String? = null
    var canonicalPerformerName: String? = null
    var workNameZh: String? = null
    var composerNameZh: String? = null
    var performerNameZh: String? = null
    var confidence: Double? = null
    var composerProfileImageUrl: String? = null
    var performerAppleMusicId: String? = null
    var performerProfileImageUrl: String? = null
    var cacheStatus: String? = null
    var performers: List<FavoriteResolvePerformerDto>? = null
    // Starts with every bit set, and each recognized key clears its own bit, so a low bit still
    // set marks a key the JSON never mentioned. An explicit null still clears the bit, because the
    // mask records whether a key was present, not its value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          workMbid = nullableStringAdapter.fromJson(reader)
          // The constant is ~1 and clears bit 0. Each later branch clears the bit for its own
          // index: for example, index 9 (confidence) uses 0xfffffdff, which is ~(1 shl 9).
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          composerMbid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          performerMbid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          canonicalWorkName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          canonicalComposerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          canonicalPerformerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          workNameZh = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          composerNameZh = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          performerNameZh = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          confidence = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          composerProfileImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          performerAppleMusicId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          performerProfileImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          cacheStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          performers = nullableListOfFavoriteResolvePerformerDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Clearing all fifteen low bits leaves 0xffff8000, which means every key appeared. For
    // example, a body holding only work_mbid and confidence leaves 0xfffffdfe, fails this test and
    // takes the branch below.
    if (mask0 == 0xffff8000.toInt()) {
      return FavoriteResolveResponse(
        work_mbid = workMbid,
        composer_mbid = composerMbid,
        performer_mbid = performerMbid,
        canonical_work_name = canonicalWorkName,
        canonical_composer_name = canonicalComposerName,
        canonical_performer_name = canonicalPerformerName,
        work_name_zh = workNameZh,
        composer_name_zh = composerNameZh,
        performer_name_zh = performerNameZh,
        confidence = confidence,
        composer_profile_image_url = composerProfileImageUrl,
        performer_apple_music_id = performerAppleMusicId,
        performer_profile_image_url = performerProfileImageUrl,
        cache_status = cacheStatus,
        performers = performers
      )
    } else {
      // Some fields were absent: use the synthetic constructor that applies the defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          FavoriteResolveResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Double::class.javaObjectType, String::class.java, String::class.java,
              String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
              JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 goes in as the extra Int argument, so every parameter whose bit is still set
      // receives its declared default instead of the null placeholder passed for it. The final
      // null fills the marker parameter.
      return localConstructor.newInstance(
          workMbid,
          composerMbid,
          performerMbid,
          canonicalWorkName,
          canonicalComposerName,
          canonicalPerformerName,
          workNameZh,
          composerNameZh,
          performerNameZh,
          confidence,
          composerProfileImageUrl,
          performerAppleMusicId,
          performerProfileImageUrl,
          cacheStatus,
          performers,
          mask0,
          null
      )
    }
  }

  /**
   * Writes each property under the same key that fromJson reads it from, in option-table order.
   */
  override fun toJson(writer: JsonWriter, response: FavoriteResolveResponse?) {
    // A null response is rejected outright rather than written as a JSON null.
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("work_mbid")
    nullableStringAdapter.toJson(writer, response.work_mbid)
    writer.name("composer_mbid")
    nullableStringAdapter.toJson(writer, response.composer_mbid)
    writer.name("performer_mbid")
    nullableStringAdapter.toJson(writer, response.performer_mbid)
    writer.name("canonical_work_name")
    nullableStringAdapter.toJson(writer, response.canonical_work_name)
    writer.name("canonical_composer_name")
    nullableStringAdapter.toJson(writer, response.canonical_composer_name)
    writer.name("canonical_performer_name")
    nullableStringAdapter.toJson(writer, response.canonical_performer_name)
    writer.name("work_name_zh")
    nullableStringAdapter.toJson(writer, response.work_name_zh)
    writer.name("composer_name_zh")
    nullableStringAdapter.toJson(writer, response.composer_name_zh)
    writer.name("performer_name_zh")
    nullableStringAdapter.toJson(writer, response.performer_name_zh)
    writer.name("confidence")
    nullableDoubleAdapter.toJson(writer, response.confidence)
    writer.name("composer_profile_image_url")
    nullableStringAdapter.toJson(writer, response.composer_profile_image_url)
    writer.name("performer_apple_music_id")
    nullableStringAdapter.toJson(writer, response.performer_apple_music_id)
    writer.name("performer_profile_image_url")
    nullableStringAdapter.toJson(writer, response.performer_profile_image_url)
    writer.name("cache_status")
    nullableStringAdapter.toJson(writer, response.cache_status)
    writer.name("performers")
    nullableListOfFavoriteResolvePerformerDtoAdapter.toJson(writer, response.performers)
    writer.endObject()
  }
}
