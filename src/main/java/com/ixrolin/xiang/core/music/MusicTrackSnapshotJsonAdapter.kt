/*
 * Converts MusicTrackSnapshot to and from a JSON object with Moshi. fromJson reads each known key
 * into a local variable, matched by its position in options, and builds the snapshot once the
 * object closes. toJson writes the fourteen keys in the same fixed order through the same three
 * value adapters, so both directions agree on names and types.
 */
package com.ixrolin.xiang.core.music

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class MusicTrackSnapshotJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MusicTrackSnapshot>() {
  /**
   * The order of these names fixes the indices selectName returns in fromJson, so adding or
   * reordering a name means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apple_music_track_id",
      "apple_music_album_id", "work_mbid", "composer_mbid", "work_name_zh", "composer_name_zh",
      "composer_name", "composer_profile_image_url", "recording_id", "title", "performer_name",
      "album_title", "artwork_url", "duration_ms")

  /**
   * Non-null adapter used only for apple_music_track_id, the one required field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "apple_music_track_id")

  /**
   * Shared by all twelve nullable string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "apple_music_album_id")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null can be read into
   * duration_ms.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration_ms")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("MusicTrackSnapshot").append(')') }

  /**
   * Every local starts as null so an absent key can be told apart after the loop; a repeated key
   * simply overwrites the earlier value, so the last one wins.
   */
  public override fun fromJson(reader: JsonReader): MusicTrackSnapshot {
    var appleMusicTrackId: String? = null
    var appleMusicAlbumId: String? = null
    var workMbid: String? = null
    var composerMbid: String? = null
    var workNameZh: String? = null
    var composerNameZh: String? = null
    var composerName: String? = null
    var composerProfileImageUrl: String? = null
    var recordingId: String? = null
    var title: String? = null
    var performerName: String? = null
    var albumTitle: String? = null
    var artworkUrl: String? = null
    var durationMs: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A track ID that is present but JSON null throws at once, naming the key and the reader's
        // path.
        0 -> appleMusicTrackId = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("apple_music_track_id", "apple_music_track_id", reader)
        // Nullable keys treat an explicit null and an absent key alike: the field stays null.
        1 -> appleMusicAlbumId = nullableStringAdapter.fromJson(reader)
        2 -> workMbid = nullableStringAdapter.fromJson(reader)
        3 -> composerMbid = nullableStringAdapter.fromJson(reader)
        4 -> workNameZh = nullableStringAdapter.fromJson(reader)
        5 -> composerNameZh = nullableStringAdapter.fromJson(reader)
        6 -> composerName = nullableStringAdapter.fromJson(reader)
        7 -> composerProfileImageUrl = nullableStringAdapter.fromJson(reader)
        8 -> recordingId = nullableStringAdapter.fromJson(reader)
        9 -> title = nullableStringAdapter.fromJson(reader)
        10 -> performerName = nullableStringAdapter.fromJson(reader)
        11 -> albumTitle = nullableStringAdapter.fromJson(reader)
        12 -> artworkUrl = nullableStringAdapter.fromJson(reader)
        13 -> durationMs = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader on the next name, so extra
          // keys in the input are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    // The object is fully consumed before the required-field check below, so a missing track ID is
    // reported only after the closing brace.
    reader.endObject()
    // An absent apple_music_track_id throws missingProperty; every other absent key becomes null.
    // For example, {"title":"X"} throws, while {"apple_music_track_id":"1"} yields a snapshot
    // whose other thirteen fields are null.
    return MusicTrackSnapshot(
        apple_music_track_id = appleMusicTrackId ?: throw missingProperty("apple_music_track_id",
            "apple_music_track_id", reader),
        apple_music_album_id = appleMusicAlbumId,
        work_mbid = workMbid,
        composer_mbid = composerMbid,
        work_name_zh = workNameZh,
        composer_name_zh = composerNameZh,
        composer_name = composerName,
        composer_profile_image_url = composerProfileImageUrl,
        recording_id = recordingId,
        title = title,
        performer_name = performerName,
        album_title = albumTitle,
        artwork_url = artworkUrl,
        duration_ms = durationMs
    )
  }

  /**
   * The parameter type admits null but this method rejects it; writing a null snapshot needs the
   * adapter wrapped with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: MusicTrackSnapshot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each key is written as a name followed by its value, in options order; null fields go
    // through the nullable adapters.
    writer.name("apple_music_track_id")
    stringAdapter.toJson(writer, value_.apple_music_track_id)
    writer.name("apple_music_album_id")
    nullableStringAdapter.toJson(writer, value_.apple_music_album_id)
    writer.name("work_mbid")
    nullableStringAdapter.toJson(writer, value_.work_mbid)
    writer.name("composer_mbid")
    nullableStringAdapter.toJson(writer, value_.composer_mbid)
    writer.name("work_name_zh")
    nullableStringAdapter.toJson(writer, value_.work_name_zh)
    writer.name("composer_name_zh")
    nullableStringAdapter.toJson(writer, value_.composer_name_zh)
    writer.name("composer_name")
    nullableStringAdapter.toJson(writer, value_.composer_name)
    writer.name("composer_profile_image_url")
    nullableStringAdapter.toJson(writer, value_.composer_profile_image_url)
    writer.name("recording_id")
    nullableStringAdapter.toJson(writer, value_.recording_id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("performer_name")
    nullableStringAdapter.toJson(writer, value_.performer_name)
    writer.name("album_title")
    nullableStringAdapter.toJson(writer, value_.album_title)
    writer.name("artwork_url")
    nullableStringAdapter.toJson(writer, value_.artwork_url)
    writer.name("duration_ms")
    nullableIntAdapter.toJson(writer, value_.duration_ms)
    writer.endObject()
  }
}
