/*
 * Reads and writes RecentlyPlayedItemDto as JSON with Moshi, where all three fields are nullable
 * and have defaults. fromJson tracks which keys it has seen in a bit mask, clearing bit 1, 2 or 4
 * for work, played_at and album_art_url. When all three keys appear, it calls the constructor
 * directly. Otherwise it calls the constructor that takes defaults by reflection, and caches that
 * constructor in a field shared across calls. toJson always writes all three keys, nulls included.
 */
package com.ixrolin.xiang.data.dto

import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "ArrayInDataClass", "REDUNDANT_VISIBILITY_MODIFIER",
    "RedundantVisibilityModifier")
@OptIn(kotlin.ExperimentalStdlibApi::class)
public class RecentlyPlayedItemDtoJsonAdapter(
  moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<RecentlyPlayedItemDto>() {
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("work", "played_at", "album_art_url")

  private val nullableWorkWithRecordingDtoAdapter:
      com.squareup.moshi.JsonAdapter<WorkWithRecordingDto?> =
      moshi.adapter(WorkWithRecordingDto::class.java, emptySet(), "work")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "played_at")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RecentlyPlayedItemDto").append(')') }

  /**
   * Cached after the first lookup, and volatile so that other threads see it, so a race at worst
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RecentlyPlayedItemDto>? = null

  public override fun fromJson(reader: com.squareup.moshi.JsonReader): RecentlyPlayedItemDto {
    var work: WorkWithRecordingDto? = null
    var playedAt: String? = null
    var albumArtUrl: String? = null
    // Starts as all ones, and a bit that stays set tells the constructor to use that parameter's
    // default.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          work = nullableWorkWithRecordingDtoAdapter.fromJson(reader)
          _mask0 = _mask0 and 1.inv()
        }
        1 -> {
          playedAt = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 2.inv()
        }
        2 -> {
          albumArtUrl = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that is present with a JSON null still clears its bit. For example, JSON with only
    // played_at gives -1 and not 2 = 0xfffffffd, which leaves bits 1 and 4 set, so the reflective
    // path fills in defaults for work and album_art_url.
    if (_mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RecentlyPlayedItemDto(
          work = work,
          played_at = playedAt,
          album_art_url = albumArtUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecentlyPlayedItemDto> = this.constructorRef ?:
          RecentlyPlayedItemDto::class.java.getDeclaredConstructor(WorkWithRecordingDto::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments follow the signature looked up above: the three values, then the mask, then
      // null for the marker parameter.
      return localConstructor.newInstance(
          work,
          playedAt,
          albumArtUrl,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: RecentlyPlayedItemDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("work")
    nullableWorkWithRecordingDtoAdapter.toJson(writer, value_.work)
    writer.name("played_at")
    nullableStringAdapter.toJson(writer, value_.played_at)
    writer.name("album_art_url")
    nullableStringAdapter.toJson(writer, value_.album_art_url)
    writer.endObject()
  }
}
