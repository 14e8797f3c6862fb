/*
 * Converts AppleMusicPlaylistsResponse to and from JSON with Moshi, handling its single "data"
 * key, which holds a list of playlist resources decoded by a delegate list adapter. fromJson
 * records in a bit mask whether "data" appeared. If it did, fromJson calls the primary
 * constructor. Otherwise it calls the Kotlin defaults constructor, which is found by reflection
 * once and then cached in constructorRef.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class AppleMusicPlaylistsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppleMusicPlaylistsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Built from the parameterized type List<AppleMusicPlaylistResource>, so each element is decoded
   * by whatever adapter Moshi resolves for the element class.
   */
  private val listOfAppleMusicPlaylistResourceAdapter:
      JsonAdapter<List<AppleMusicPlaylistResource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AppleMusicPlaylistResource::class.java), emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<AppleMusicPlaylistsResponse>? = null

  override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("AppleMusicPlaylistsResponse").append(')') }

  override fun fromJson(reader: JsonReader): AppleMusicPlaylistsResponse {
    var data_: List<AppleMusicPlaylistResource>? = null
    // All bits start set, and bit 0x1 stands for the "data" parameter. The bit is cleared only
    // after a non-null list is read, so a JSON null for "data" throws instead of falling back to
    // the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          data_ = this.listOfAppleMusicPlaylistResourceAdapter.fromJson(reader) ?:
              throw JsonExceptions.unexpectedNull("data_", "data", reader)
          // Clear the bit of the defaulted "data" parameter.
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
      return AppleMusicPlaylistsResponse(
          data_ as List<AppleMusicPlaylistResource>
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing values.
    val localConstructor: Constructor<AppleMusicPlaylistsResponse> = this.constructorRef ?:
        AppleMusicPlaylistsResponse::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // The trailing null fills the DefaultConstructorMarker slot. Because mask0 is still -1 here,
    // the constructor applies the declared default for data.
    return localConstructor.newInstance(data_, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: AppleMusicPlaylistsResponse?): Unit {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("data")
    this.listOfAppleMusicPlaylistResourceAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
