/*
 * Reads and writes ComposerListeningStatDto as JSON through Moshi. fromJson matches keys by their
 * position in options and requires composer_mbid, total_seconds and track_count to be present and
 * non-null. It tracks the two names and the image URL in mask, clearing a bit for each one seen.
 * When all three were seen, the primary constructor is called directly; otherwise the cached
 * defaults constructor fills the absent ones with null. toJson writes all six keys in declaration
 * order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class ComposerListeningStatDtoJsonAdapter(moshi: com.squareup.moshi.Moshi): com.squareup.moshi.JsonAdapter<com.ixrolin.xiang.data.dto.ComposerListeningStatDto>() {
  /**
   * The index order here fixes both the when branch numbers and the constructor positions that
   * bits 3 to 5 of mask refer to.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("composer_mbid", "total_seconds", "track_count",
      "composer_name_en", "composer_name_zh", "profile_image_url")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java, emptySet(), "composer_mbid")

  /**
   * Primitive int adapter used for both total_seconds and track_count.
   */
  private val intAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.javaPrimitiveType!!, emptySet(), "total_seconds")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "composer_name_en")

  override fun toString(): String = "GeneratedJsonAdapter(ComposerListeningStatDto)"

  override fun fromJson(reader: JsonReader): com.ixrolin.xiang.data.dto.ComposerListeningStatDto {
    var composerMbid: kotlin.String? = null
    // The required counts start at null so that an absent key can be detected and reported by
    // missingProperty.
    var totalSeconds: kotlin.Int? = null
    var trackCount: kotlin.Int? = null
    var composerNameEn: kotlin.String? = null
    var composerNameZh: kotlin.String? = null
    var profileImageUrl: kotlin.String? = null
    // A cleared bit marks a defaulted parameter whose value was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> composerMbid = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("composer_mbid",
            "composer_mbid", reader)
        // A JSON null for a required count throws immediately rather than reaching the
        // constructor.
        1 -> totalSeconds = intAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("total_seconds",
            "total_seconds", reader)
        2 -> trackCount = intAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("track_count",
            "track_count", reader)
        3 -> {
          composerNameEn = nullableStringAdapter.fromJson(reader)
          // Clears bit 3, which is composer_name_en's parameter index; reading an explicit null
          // still counts as present.
          mask = mask and 0xFFFFFFF7.toInt()
        }
        4 -> {
          composerNameZh = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFEF.toInt()
        }
        5 -> {
          profileImageUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFDF.toInt()
        }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // 0xFFFFFFC7 is -1 with bits 3, 4 and 5 cleared. An object without profile_image_url leaves
    // bit 5 set, so mask is 0xFFFFFFE7 and the defaults constructor supplies null for that field.
    @Suppress("DEPRECATION")
    if (mask == 0xFFFFFFC7.toInt()) {
      return ComposerListeningStatDto(
        composer_mbid = composerMbid ?: throw JsonExceptions.missingProperty("composer_mbid", "composer_mbid", reader),
        total_seconds = totalSeconds ?: throw JsonExceptions.missingProperty("total_seconds", "total_seconds", reader),
        track_count = trackCount ?: throw JsonExceptions.missingProperty("track_count", "track_count", reader),
        composer_name_en = composerNameEn,
        composer_name_zh = composerNameZh,
        profile_image_url = profileImageUrl,
      )
    } else {
      // Not every defaulted field was present: go through the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val constructorRef =
          this.constructorRef ?:
              (ComposerListeningStatDto::class.java.getDeclaredConstructor(kotlin.String::class.java,
      kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
      kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java,
      kotlin.Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)).also { this.constructorRef = it }
      // The looked-up signature is six parameter types, an Int mask and the
      // DefaultConstructorMarker type, so this passes the six values in parameter order, then
      // mask, then a null marker.
      return constructorRef.newInstance(
          composerMbid ?: throw JsonExceptions.missingProperty("composer_mbid", "composer_mbid", reader),
          totalSeconds ?: throw JsonExceptions.missingProperty("total_seconds", "total_seconds", reader),
          trackCount ?: throw JsonExceptions.missingProperty("track_count", "track_count", reader),
          composerNameEn,
          composerNameZh,
          profileImageUrl,
          mask,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: com.ixrolin.xiang.data.dto.ComposerListeningStatDto?) {
    // Null input throws; the nullSafe wrapper is the way to emit a JSON null.
    if (value_ == null) throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("composer_mbid")
    stringAdapter.toJson(writer, value_.composer_mbid)
    writer.name("total_seconds")
    intAdapter.toJson(writer, value_.total_seconds)
    writer.name("track_count")
    intAdapter.toJson(writer, value_.track_count)
    writer.name("composer_name_en")
    nullableStringAdapter.toJson(writer, value_.composer_name_en)
    writer.name("composer_name_zh")
    nullableStringAdapter.toJson(writer, value_.composer_name_zh)
    writer.name("profile_image_url")
    nullableStringAdapter.toJson(writer, value_.profile_image_url)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<com.ixrolin.xiang.data.dto.ComposerListeningStatDto>? =
      null
}
