/*
 * Converts LibraryPlaylistResource to and from a JSON object with the keys "id", "type" and
 * "attributes". "id" and "type" are required non-null strings. "attributes" may be null or absent
 * and is handed to the adapter the Moshi instance resolves for LibraryPlaylistAttributes. fromJson
 * reads the keys in any order. It then calls the public constructor if "attributes" appeared, or a
 * cached default-argument constructor found by reflection if it did not. toJson writes all three
 * keys in a fixed order.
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

public class LibraryPlaylistResourceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LibraryPlaylistResource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

  /**
   * Shared by both "id" and "type".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableLibraryPlaylistAttributesAdapter:
      JsonAdapter<LibraryPlaylistAttributes?> =
      moshi.adapter(LibraryPlaylistAttributes::class.java, emptySet(), "attributes")

  /**
   * Looked up the first time an object lacks "attributes", then reused for later calls.
   */
  @Volatile
  private var constructorRef: Constructor<LibraryPlaylistResource>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"LibraryPlaylistResource"})"

  override fun fromJson(reader: JsonReader): LibraryPlaylistResource {
    var id: String? = null

    var type: String? = null

    var attributes: LibraryPlaylistAttributes? = null

    // Only bit 2, for "attributes", is ever cleared, because id and type have no defaults and need
    // no bits.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for id or type throws right away, while a missing key is caught after
        // endObject.
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          // type
          type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        }
        2 -> {
          // attributes
          attributes = nullableLibraryPlaylistAttributesAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb is -1 with bit 2 cleared, so this path means "attributes" was read, possibly as
    // null; {"id":"1","type":"t"} keeps mask0 at -1 and is built by reflection.
    if (mask0 == 0xfffffffb.toInt()) {
      return LibraryPlaylistResource(
        id = id ?: throw missingProperty("id", "id", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        attributes = attributes
      )
    } else {
      val localConstructor: Constructor<LibraryPlaylistResource> = this.constructorRef ?:
          LibraryPlaylistResource::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          LibraryPlaylistAttributes::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The required fields are checked here as well, so a missing id or type throws before the
      // constructor is called.
      return localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          type ?: throw missingProperty("type", "type", reader),
          attributes,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LibraryPlaylistResource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("attributes")
    // attributes may be null; whether the key is then written depends on the writer's
    // serializeNulls setting.
    nullableLibraryPlaylistAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
