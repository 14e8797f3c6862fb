/*
 * Converts LibraryPlaylistDescription to and from a JSON object with the optional string keys
 * "standard" and "short". fromJson records in a bitmask which of the two keys appeared. When both
 * did, it calls the constructor directly. Otherwise it uses the cached default-argument
 * constructor so that omitted fields take the class defaults. toJson always writes both keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class LibraryPlaylistDescriptionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LibraryPlaylistDescription>() {
  private val options: JsonReader.Options = JsonReader.Options.of("standard", "short")

  /**
   * A single nullable adapter serves both keys, so JSON null is accepted for either one.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "standard")

  @Volatile
  private var constructorRef: Constructor<LibraryPlaylistDescription>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"LibraryPlaylistDescription"})"

  override fun fromJson(reader: JsonReader): LibraryPlaylistDescription {
    var standardDescription: String? = null

    var shortDescription: String? = null

    // Bit 0 stands for "standard" and bit 1 for "short"; a cleared bit means the key was read,
    // even if its value was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // standard
          standardDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          // short
          shortDescription = nullableStringAdapter.fromJson(reader)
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
    // 0xfffffffc is -1 with bits 0 and 1 cleared, so both keys were present; {"short":"x"} leaves
    // mask0 at -3 and takes the reflective path, where "standard" gets its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return LibraryPlaylistDescription(
        standard = standardDescription,
        short = shortDescription
      )
    } else {
      val localConstructor: Constructor<LibraryPlaylistDescription> =
          this.constructorRef ?:
          LibraryPlaylistDescription::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The still-set bits in mask0 make the constructor ignore the nulls passed for any key that
      // was not read.
      return localConstructor.newInstance(
          standardDescription,
          shortDescription,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LibraryPlaylistDescription?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // When a field is null, whether its key shows up in the output depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("standard")
    nullableStringAdapter.toJson(writer, value_.standard)
    writer.name("short")
    nullableStringAdapter.toJson(writer, value_.short)
    writer.endObject()
  }
}
