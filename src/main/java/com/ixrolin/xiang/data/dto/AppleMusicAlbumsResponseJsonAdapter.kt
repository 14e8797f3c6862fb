/*
 * Converts AppleMusicAlbumsResponse to and from a JSON object whose only recognised key is data,
 * an array of album resources parsed by a list adapter fetched from Moshi once per adapter
 * instance. Parsing skips unknown keys, rejects an explicit null for data, and tracks with a bit
 * mask whether data was seen. A missing data falls back to the class's empty-list default through
 * a reflectively looked-up constructor that is cached after first use. Serialisation always writes
 * the data key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

public class AppleMusicAlbumsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppleMusicAlbumsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfAppleMusicAlbumResourceAdapter:
      JsonAdapter<List<AppleMusicAlbumResource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppleMusicAlbumResource::class.java),
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<AppleMusicAlbumsResponse>? = null

  override fun toString(): String =
      buildString(46) { append("GeneratedJsonAdapter("); append("AppleMusicAlbumsResponse"); append(')') }

  override fun fromJson(reader: JsonReader): AppleMusicAlbumsResponse {
    reader.beginObject()
    var data: List<AppleMusicAlbumResource>? = null
    var mask0 = -1
    // selectName returns 0 for data and -1 for any other name, leaving an unmatched name unread,
    // which is why the -1 branch must call skipName before skipValue.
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
    return if (mask0 == 0xfffffffe.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        AppleMusicAlbumsResponse(
            data = data as List<AppleMusicAlbumResource>
        )
    } else {
        // A concurrent first call may look the constructor up twice; either result works, and
        // @Volatile makes the stored reference visible to other threads.
        val localConstructor: Constructor<AppleMusicAlbumsResponse> = constructorRef ?:
            AppleMusicAlbumsResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        localConstructor.newInstance(
            data,
            mask0,
            null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppleMusicAlbumsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfAppleMusicAlbumResourceAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
