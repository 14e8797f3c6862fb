/*
 * Converts between JSON and FavoriteWorkCreateRequest. fromJson reads keys through the option
 * table and records in a bit mask which optional keys appeared. It rejects a missing or null
 * work_name_zh, and the mask chooses between the plain constructor and the defaults-aware
 * constructor. toJson writes all seven keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class FavoriteWorkCreateRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FavoriteWorkCreateRequest>() {
  /**
   * The index selectName returns for each key here matches both the branch number in fromJson and
   * the bit in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("work_name_zh", "work_name_en", "composer_name_zh",
      "composer_name_en", "canonical_work_mbid", "apple_music_track_id", "composer_id")

  /**
   * Non-null adapter used only for the required work_name_zh.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "work_name_zh")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "work_name_en")

  @Volatile
  private var constructorRef: Constructor<FavoriteWorkCreateRequest>? = null

  override fun toString(): String {
    return buildString(47) { append("GeneratedJsonAdapter(").append("FavoriteWorkCreateRequest")
        append(')') }
  }

  override fun fromJson(reader: JsonReader): FavoriteWorkCreateRequest {
    var workNameZh: String? = null
    var workNameEn: String? = null
    var composerNameZh: String? = null
    var composerNameEn: String? = null
    var canonicalWorkMbid: String? = null
    var appleMusicTrackId: String? = null
    var composerId: String? = null
    // Bit 0 belongs to work_name_zh but is never cleared, because that parameter has no default.
    // Bits 1 to 6 are cleared as the optional keys arrive.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null here fails at once with unexpectedNull. A key that is absent is
          // caught later by missingProperty, whichever constructor path runs.
          workNameZh = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("work_name_zh",
              "work_name_zh", reader)
        }
        1 -> {
          workNameEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          composerNameZh = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          composerNameEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          canonicalWorkMbid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          appleMusicTrackId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          composerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffff81 has every bit set except bits 1 to 6, so it means every optional key appeared.
    // For example, a body with only work_name_zh and work_name_en gives 0xfffffffd, and the path
    // below builds the object with the other five fields left at their null defaults.
    if (mask0 == 0xffffff81.toInt()) {
      return FavoriteWorkCreateRequest(
        work_name_zh = workNameZh ?: throw JsonExceptions.missingProperty("work_name_zh", "work_name_zh", reader),
        work_name_en = workNameEn,
        composer_name_zh = composerNameZh,
        composer_name_en = composerNameEn,
        canonical_work_mbid = canonicalWorkMbid,
        apple_music_track_id = appleMusicTrackId,
        composer_id = composerId
      )
    } else {
      // Some optional fields were absent: use the synthetic constructor that applies the defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          FavoriteWorkCreateRequest::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask passed here still has bit 0 set, but work_name_zh declares no default, so the
      // value given here is used.
      return localConstructor.newInstance(
          workNameZh ?: throw JsonExceptions.missingProperty("work_name_zh", "work_name_zh", reader),
          workNameEn,
          composerNameZh,
          composerNameEn,
          canonicalWorkMbid,
          appleMusicTrackId,
          composerId,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects a null request, then writes work_name_zh through the non-null adapter and the six
   * optional fields through the nullable one.
   */
  override fun toJson(writer: JsonWriter, request: FavoriteWorkCreateRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("work_name_zh")
    stringAdapter.toJson(writer, request.work_name_zh)
    writer.name("work_name_en")
    nullableStringAdapter.toJson(writer, request.work_name_en)
    writer.name("composer_name_zh")
    nullableStringAdapter.toJson(writer, request.composer_name_zh)
    writer.name("composer_name_en")
    nullableStringAdapter.toJson(writer, request.composer_name_en)
    writer.name("canonical_work_mbid")
    nullableStringAdapter.toJson(writer, request.canonical_work_mbid)
    writer.name("apple_music_track_id")
    nullableStringAdapter.toJson(writer, request.apple_music_track_id)
    writer.name("composer_id")
    nullableStringAdapter.toJson(writer, request.composer_id)
    writer.endObject()
  }
}
