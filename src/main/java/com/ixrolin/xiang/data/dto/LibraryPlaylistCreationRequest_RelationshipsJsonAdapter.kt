/*
 * Converts LibraryPlaylistCreationRequest.Relationships to and from a JSON object with one
 * required key, "tracks". The value of "tracks" is handed to whichever adapter the Moshi instance
 * resolves for TracksData. There is no default to apply, so fromJson builds the object directly.
 * It fails if "tracks" is missing or JSON null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class LibraryPlaylistCreationRequest_RelationshipsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LibraryPlaylistCreationRequest.Relationships>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tracks")

  private val tracksDataAdapter: JsonAdapter<LibraryPlaylistCreationRequest.TracksData> =
      moshi.adapter(LibraryPlaylistCreationRequest.TracksData::class.java, emptySet(), "tracks")

  override fun toString(): String = "GeneratedJsonAdapter(${"LibraryPlaylistCreationRequest.Relationships"})"

  override fun fromJson(reader: JsonReader): LibraryPlaylistCreationRequest.Relationships {
    var tracks: LibraryPlaylistCreationRequest.TracksData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for "tracks" throws right away; a missing key is only checked after
        // endObject.
        0 -> {
          // tracks
          tracks = tracksDataAdapter.fromJson(reader) ?: throw unexpectedNull("tracks", "tracks",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Other keys are skipped as a name and value pair, so the loop moves past them and they
          // are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "tracks" key ends in a JsonDataException here rather than a partly built object.
    return LibraryPlaylistCreationRequest.Relationships(
      tracks = tracks ?: throw missingProperty("tracks", "tracks", reader)
    )
  }

  /**
   * Writing a null Relationships throws; a caller that must write null has to wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: LibraryPlaylistCreationRequest.Relationships?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tracks")
    tracksDataAdapter.toJson(writer, value_.tracks)
    writer.endObject()
  }
}
