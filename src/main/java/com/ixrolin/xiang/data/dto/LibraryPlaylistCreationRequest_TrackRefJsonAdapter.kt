/*
 * Converts LibraryPlaylistCreationRequest.TrackRef to and from a JSON object with the string keys
 * "id" and "type". Neither value may be JSON null. "id" must be present, but "type" may be left
 * out, and then TrackRef's default for it is used. That default is applied through a
 * default-argument constructor found by reflection and cached after the first lookup. toJson
 * writes "id" and then "type".
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class LibraryPlaylistCreationRequest_TrackRefJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LibraryPlaylistCreationRequest.TrackRef>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

  /**
   * A single non-null String adapter serves both "id" and "type".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<LibraryPlaylistCreationRequest.TrackRef>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"LibraryPlaylistCreationRequest.TrackRef"})"

  override fun fromJson(reader: JsonReader): LibraryPlaylistCreationRequest.TrackRef {
    var id: String? = null

    var type: String? = null

    // Bit 1 stands for "type"; it stays set while type is unread, so the default-argument
    // constructor puts in the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          // type
          type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
          // type cannot be null at this point, because a JSON null was rejected on the line above.
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 means "type" was read: {"id":"x","type":"songs"} takes this branch, while {"id":"x"}
    // keeps mask0 at -1 and goes below; the cast holds because type was given a non-null string.
    if (mask0 == 0xfffffffd.toInt()) {
      return LibraryPlaylistCreationRequest.TrackRef(
        id = id ?: throw missingProperty("id", "id", reader),
        type = type as String
      )
    } else {
      val localConstructor: Constructor<LibraryPlaylistCreationRequest.TrackRef> =
          this.constructorRef ?:
          LibraryPlaylistCreationRequest.TrackRef::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // type is still null here and is ignored, because its mask bit is still set.
      return localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LibraryPlaylistCreationRequest.TrackRef?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
