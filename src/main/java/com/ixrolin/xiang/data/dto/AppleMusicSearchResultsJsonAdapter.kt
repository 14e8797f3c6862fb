/*
 * Converts AppleMusicSearchResults to and from JSON, where the only key, "albums", is optional and
 * may be null. An absent key and an explicit null both leave the variable null, so fromJson tracks
 * in mask0 whether "albums" appeared at all. Only absence uses the declared default. The defaults
 * constructor is looked up by reflection the first time it is needed and kept in constructorRef.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class AppleMusicSearchResultsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppleMusicSearchResults>() {
  private val options: JsonReader.Options = JsonReader.Options.of("albums")

  private val nullableAppleMusicAlbumsBlockAdapter: JsonAdapter<AppleMusicAlbumsBlock?> =
      moshi.adapter(AppleMusicAlbumsBlock::class.java, emptySet(), "albums")

  @Volatile
  private var constructorRef: Constructor<AppleMusicSearchResults>? = null

  override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("AppleMusicSearchResults").append(')') }

  override fun fromJson(reader: JsonReader): AppleMusicSearchResults {
    var albums: AppleMusicAlbumsBlock? = null
    // Bit 0x1 maps to albums. It is cleared even when the value read is null, so {"albums": null}
    // takes the primary-constructor path with a null albums.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          albums = this.nullableAppleMusicAlbumsBlockAdapter.fromJson(reader)
          // Clear the bit of the defaulted "albums" parameter.
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0x1.inv()) {
      // Every defaulted parameter was read, so the primary constructor can be used.
      return AppleMusicSearchResults(
          albums = albums,
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing values.
    val localConstructor: Constructor<AppleMusicSearchResults> = this.constructorRef ?:
        AppleMusicSearchResults::class.java.getDeclaredConstructor(AppleMusicAlbumsBlock::class.java,
        Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // Reached only when "albums" never appeared: mask0 is still -1, so the constructor substitutes
    // the declared default.
    return localConstructor.newInstance(albums, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: AppleMusicSearchResults?): Unit {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("albums")
    // A null albums is handed to the nullable adapter, which decides how it is written.
    this.nullableAppleMusicAlbumsBlockAdapter.toJson(writer, value.albums)
    writer.endObject()
  }
}
