/*
 * Converts LibraryPlaylistCreationRequest.TracksData to and from a JSON object whose one required
 * key, "data", holds an array of TrackRef objects. The list adapter is built from a parameterized
 * List<TrackRef> type. So each element goes through whichever adapter the Moshi instance resolves
 * for TrackRef. fromJson fails when "data" is missing or null, but an empty array is accepted and
 * gives an empty list.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class LibraryPlaylistCreationRequest_TracksDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LibraryPlaylistCreationRequest.TracksData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * newParameterizedType keeps the element type, which a raw List class would lose to erasure, so
   * the elements decode as TrackRef.
   */
  private val listOfTrackRefAdapter:
      JsonAdapter<List<LibraryPlaylistCreationRequest.TrackRef>> =
      moshi.adapter(newParameterizedType(List::class.java,
      LibraryPlaylistCreationRequest.TrackRef::class.java), emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(${"LibraryPlaylistCreationRequest.TracksData"})"

  override fun fromJson(reader: JsonReader): LibraryPlaylistCreationRequest.TracksData {
    var data_: List<LibraryPlaylistCreationRequest.TrackRef>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error text names the property "data_" alongside the JSON key "data".
        0 -> {
          // data
          data_ = listOfTrackRefAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "data" key ends in a JsonDataException here.
    return LibraryPlaylistCreationRequest.TracksData(
      data = data_ ?: throw missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LibraryPlaylistCreationRequest.TracksData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // Elements are written in the list's own order, each through the TrackRef adapter.
    listOfTrackRefAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
