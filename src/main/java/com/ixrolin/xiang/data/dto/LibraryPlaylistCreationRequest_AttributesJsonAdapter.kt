/*
 * Converts LibraryPlaylistCreationRequest.Attributes to and from a JSON object with the keys
 * "name" and "description", which may come in any order. fromJson reads each key into a local
 * variable and records in a bitmask whether "description" appeared. It then calls the public
 * constructor if "description" was present. If it was absent, it calls a default-argument
 * constructor found by reflection, so the class's own default fills in "description". toJson
 * always writes both keys, in a fixed order.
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

public class LibraryPlaylistCreationRequest_AttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LibraryPlaylistCreationRequest.Attributes>() {
  /**
   * The order here sets the indices that selectName returns: 0 for "name" and 1 for "description".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  /**
   * Holds the default-argument constructor once it has been looked up the first time; volatile so
   * that later reads on other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<LibraryPlaylistCreationRequest.Attributes>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(${"LibraryPlaylistCreationRequest.Attributes"})"

  override fun fromJson(reader: JsonReader): LibraryPlaylistCreationRequest.Attributes {
    var name: String? = null

    var description: String? = null

    // Starts with every bit set, and clearing bit 1 marks "description" as read; bits left set
    // tell Kotlin's default-argument constructor which parameters take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // "name" may not be JSON null, so an explicit null throws here at once, while a missing
        // key is only caught after the object ends.
        0 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        1 -> {
          // description
          description = nullableStringAdapter.fromJson(reader)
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
    // 0xfffffffd is -1 with only bit 1 cleared, so this branch runs only when "description" was
    // read, even as null; {"name":"a"} leaves mask0 at -1 and takes the reflective path.
    if (mask0 == 0xfffffffd.toInt()) {
      return LibraryPlaylistCreationRequest.Attributes(
        name = name ?: throw missingProperty("name", "name", reader),
        description = description
      )
    } else {
      val localConstructor: Constructor<LibraryPlaylistCreationRequest.Attributes> =
          this.constructorRef ?:
          LibraryPlaylistCreationRequest.Attributes::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes mask0 and a null marker; with mask -1 the null passed for description is ignored
      // and the class default is used instead.
      return localConstructor.newInstance(
          name ?: throw missingProperty("name", "name", reader), description, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LibraryPlaylistCreationRequest.Attributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
