/*
 * Reads and writes SearchWorkDto as a JSON object keyed by its six snake_case field names.
 * fromJson gathers values into locals by options index, skips unknown keys, then constructs the
 * DTO once the object closes. Only work_mbid goes through the non-null String adapter, so it must
 * be present and non-null. The other five fields use the nullable adapter and stay null when
 * absent. toJson emits all six keys in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

internal class SearchWorkDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchWorkDto>() {
  /**
   * Positions 0 to 5 here must line up with the when branches in fromJson, or values land in the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("work_mbid", "title_zh",
      "title_en", "composer_name_zh", "composer_name_en", "hero_image_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "work_mbid")

  /**
   * This adapter handles the same String type as stringAdapter but accepts JSON null, so an
   * explicit null reads as null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title_zh")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SearchWorkDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): SearchWorkDto {
    var workMbid: String? = null
    var titleZh: String? = null
    var titleEn: String? = null
    var composerNameZh: String? = null
    var composerNameEn: String? = null
    var heroImageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> workMbid = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
            "work_mbid", "work_mbid", reader)
        // For example, {"work_mbid":"x","title_zh":null} yields titleZh as null, and the four
        // absent optional fields are null as well.
        1 -> titleZh = nullableStringAdapter.fromJson(reader)
        2 -> titleEn = nullableStringAdapter.fromJson(reader)
        3 -> composerNameZh = nullableStringAdapter.fromJson(reader)
        4 -> composerNameEn = nullableStringAdapter.fromJson(reader)
        5 -> heroImageUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchWorkDto(
        work_mbid = workMbid ?: throw JsonExceptions.missingProperty("work_mbid", "work_mbid",
            reader),
        title_zh = titleZh,
        title_en = titleEn,
        composer_name_zh = composerNameZh,
        composer_name_en = composerNameEn,
        hero_image_url = heroImageUrl
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: SearchWorkDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("work_mbid")
    stringAdapter.toJson(writer, `value`.work_mbid)
    writer.name("title_zh")
    // Null fields reach the writer as null values. Whether their key still appears in the output
    // then depends on the JsonWriter's serializeNulls setting.
    nullableStringAdapter.toJson(writer, `value`.title_zh)
    writer.name("title_en")
    nullableStringAdapter.toJson(writer, `value`.title_en)
    writer.name("composer_name_zh")
    nullableStringAdapter.toJson(writer, `value`.composer_name_zh)
    writer.name("composer_name_en")
    nullableStringAdapter.toJson(writer, `value`.composer_name_en)
    writer.name("hero_image_url")
    nullableStringAdapter.toJson(writer, `value`.hero_image_url)
    writer.endObject()
  }
}
