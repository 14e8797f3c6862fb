/*
 * Reads and writes AppleMusicAlbumsBlock as a JSON object with a single data array of album
 * resources, passing the array to a list adapter that Moshi supplies at construction. fromJson
 * walks the object's names, fills data when present and records in a bit mask which defaulted
 * parameters were seen. It then builds the block either directly or through a cached synthetic
 * constructor that applies the declared default for unseen ones. toJson emits the same single key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

public class AppleMusicAlbumsBlockJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppleMusicAlbumsBlock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfAppleMusicAlbumResourceAdapter:
      JsonAdapter<List<AppleMusicAlbumResource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppleMusicAlbumResource::class.java),
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<AppleMusicAlbumsBlock>? = null

  override fun toString(): String =
      buildString(43) { append("GeneratedJsonAdapter("); append("AppleMusicAlbumsBlock"); append(')') }

  override fun fromJson(reader: JsonReader): AppleMusicAlbumsBlock {
    reader.beginObject()
    var data: List<AppleMusicAlbumResource>? = null
    // Bit 0 stands for data. It starts set, meaning "use the default", and is cleared once the key
    // is read, so {"data":[]} ends with 0xFFFFFFFE and {} keeps -1.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // data
        0 -> {
            data = listOfAppleMusicAlbumResourceAdapter.fromJson(reader) ?:
                throw JsonExceptions.missingProperty("data_", "data", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The cast holds because this branch needs bit 0 cleared, and that happens only after the
    // adapter returned a non-null list.
    return if (mask0 == 0xfffffffe.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        AppleMusicAlbumsBlock(
            data = data as List<AppleMusicAlbumResource>
        )
    } else {
        val localConstructor: Constructor<AppleMusicAlbumsBlock> = constructorRef ?:
            AppleMusicAlbumsBlock::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        localConstructor.newInstance(
            data,
            mask0,
            null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppleMusicAlbumsBlock?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfAppleMusicAlbumResourceAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
