/*
 * Converts a FeaturedRecordingDto to and from a JSON object keyed by the six snake_case names in
 * options. fromJson reads the object in one pass, decodes each known key with one of two delegate
 * adapters and clears that key's bit in a mask. If every key was seen, it calls the primary
 * constructor. Otherwise it calls the default-argument constructor with the mask, so absent
 * properties take their declared defaults. That constructor is looked up once and then cached.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeaturedRecordingDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeaturedRecordingDto>() {
  /**
   * selectName returns each name's position here, so this order must match branches 0 to 5 in
   * fromJson and mask bits 0x1 to 0x20.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("track_ids",
      "artwork_url",
      "album_name",
      "performer_name",
      "recording_id",
      "apple_music_album_id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "track_ids")

  /**
   * One adapter serves all five optional string fields, and a JSON null decodes to null here
   * instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "artwork_url")

  /**
   * Volatile makes a constructor cached by one thread visible to the others; threads that race
   * each look up an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FeaturedRecordingDto>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(FeaturedRecordingDto)"

  public override fun fromJson(reader: JsonReader): FeaturedRecordingDto {
    var _reader = reader
    // Each bit is cleared once its property has been read from the JSON.
    var mask0 = -1
    var trackIds: List<String>? = null
    var artworkUrl: String? = null
    var albumName: String? = null
    var performerName: String? = null
    var recordingId: String? = null
    var appleMusicAlbumId: String? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> {
          // An explicit null is rejected for track_ids only; the string fields accept null.
          trackIds = listOfStringAdapter.fromJson(_reader)
              ?: throw Util.unexpectedNull("track_ids", "track_ids", _reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          artworkUrl = nullableStringAdapter.fromJson(_reader)
          // A key present with a null value still clears its bit, so an explicit null overrides
          // the default while an absent key keeps it.
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          albumName = nullableStringAdapter.fromJson(_reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          performerName = nullableStringAdapter.fromJson(_reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          recordingId = nullableStringAdapter.fromJson(_reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          appleMusicAlbumId = nullableStringAdapter.fromJson(_reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // All six properties were present, so no defaults are needed.
    if (mask0 == -64) {
      @Suppress("UNCHECKED_CAST")
      return FeaturedRecordingDto(
          track_ids = trackIds as List<String>,
          artwork_url = artworkUrl,
          album_name = albumName,
          performer_name = performerName,
          recording_id = recordingId,
          apple_music_album_id = appleMusicAlbumId,
      )
    }
    // Missing properties take their declared defaults via the synthetic constructor.
    val localConstructor: Constructor<FeaturedRecordingDto> = this.constructorRef
        ?: FeaturedRecordingDto::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The Int is the mask, where a set bit means use the default: if only album_name is missing,
    // bit 0x4 stays set and mask0 is -60. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        trackIds,
        artworkUrl,
        albumName,
        performerName,
        recordingId,
        appleMusicAlbumId,
        mask0,
        null,
    )
  }

  /**
   * Writes all six keys in the same order as options, whatever their values.
   */
  public override fun toJson(writer: JsonWriter, value_: FeaturedRecordingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("track_ids")
    listOfStringAdapter.toJson(writer, value_.track_ids)
    writer.name("artwork_url")
    nullableStringAdapter.toJson(writer, value_.artwork_url)
    writer.name("album_name")
    nullableStringAdapter.toJson(writer, value_.album_name)
    writer.name("performer_name")
    nullableStringAdapter.toJson(writer, value_.performer_name)
    writer.name("recording_id")
    nullableStringAdapter.toJson(writer, value_.recording_id)
    writer.name("apple_music_album_id")
    nullableStringAdapter.toJson(writer, value_.apple_music_album_id)
    writer.endObject()
  }
}
