/*
 * Converts RecentAlbumRecord to and from a JSON object with Moshi, matching keys by their
 * snake_case names. fromJson reads the object once, stores each known key in a local and skips
 * unknown keys. It then builds the record and throws if a required field is absent. toJson writes
 * all five keys in a fixed order, and writes null for a missing artist or artwork_url. One
 * non-null String adapter serves the three required fields, and one nullable String adapter serves
 * the two optional ones.
 */
package com.ixrolin.xiang.data.dto

@Suppress("unused", "DEPRECATION", "ArrayInDataClass", "REDUNDANT_VISIBILITY_MODIFIER",
    "RedundantVisibilityModifier")
@OptIn(kotlin.ExperimentalStdlibApi::class)
public class RecentAlbumRecordJsonAdapter(
  moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<RecentAlbumRecord>() {
  /**
   * Each name's position is the case number that selectName returns in fromJson, so reordering
   * these names breaks the field mapping.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("apple_music_album_id", "title", "artist",
      "artwork_url", "recorded_at")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "apple_music_album_id")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "artist")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RecentAlbumRecord").append(')') }

  public override fun fromJson(reader: com.squareup.moshi.JsonReader): RecentAlbumRecord {
    var appleMusicAlbumId: String? = null
    var title: String? = null
    var artist: String? = null
    var artworkUrl: String? = null
    var recordedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws here, before the check for a missing property is
        // reached.
        0 -> appleMusicAlbumId = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("apple_music_album_id",
            "apple_music_album_id", reader)

        1 -> title = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)

        2 -> artist = nullableStringAdapter.fromJson(reader)
        3 -> artworkUrl = nullableStringAdapter.fromJson(reader)
        4 -> recordedAt = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("recorded_at", "recorded_at", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so that the reader lands on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the three required fields are checked. A key that never appeared leaves its local null,
    // which throws missingProperty, while an absent artist or artwork_url simply stays null.
    return RecentAlbumRecord(
        apple_music_album_id = appleMusicAlbumId ?: throw
            com.squareup.moshi.internal.Util.missingProperty("apple_music_album_id",
            "apple_music_album_id", reader),
        title = title ?: throw
            com.squareup.moshi.internal.Util.missingProperty("title", "title", reader),
        artist = artist,
        artwork_url = artworkUrl,
        recorded_at = recordedAt ?: throw
            com.squareup.moshi.internal.Util.missingProperty("recorded_at", "recorded_at", reader),
    )
  }

  public override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: RecentAlbumRecord?):
      Unit {
    // Null input is rejected here, so callers writing nullable values need the nullSafe wrapper
    // that the message names.
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apple_music_album_id")
    stringAdapter.toJson(writer, value_.apple_music_album_id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("artist")
    nullableStringAdapter.toJson(writer, value_.artist)
    writer.name("artwork_url")
    nullableStringAdapter.toJson(writer, value_.artwork_url)
    writer.name("recorded_at")
    stringAdapter.toJson(writer, value_.recorded_at)
    writer.endObject()
  }
}
