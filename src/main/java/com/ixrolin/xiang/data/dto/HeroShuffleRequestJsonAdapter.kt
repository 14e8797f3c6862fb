/*
 * Converts HeroShuffleRequest to and from a JSON object whose only key is seen_work_mbids, and
 * hands the string list to a Moshi list adapter. fromJson uses a bit mask to record whether the
 * key was read. If it was, fromJson calls the primary constructor directly. If it was absent,
 * fromJson calls Kotlin's synthetic defaults constructor through reflection, so the class's own
 * default applies. toJson always writes the key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class HeroShuffleRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HeroShuffleRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("seen_work_mbids")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "seen_work_mbids")

  @Volatile
  private var constructorRef: Constructor<HeroShuffleRequest>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("HeroShuffleRequest").append(')') }

  override fun fromJson(reader: JsonReader): HeroShuffleRequest {
    var seenWorkMbids: List<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          seenWorkMbids = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("seen_work_mbids",
              "seen_work_mbids", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so the direct path runs only when the key appeared. For
    // {} the mask stays -1 and is passed on unchanged, and the set bit 0 tells the defaults
    // constructor to supply seen_work_mbids itself.
    return if (mask0 == 0xfffffffe.toInt()) {
      // Single-constructor path: all parameters are present.
      @Suppress("UNCHECKED_CAST")
      HeroShuffleRequest(
        seen_work_mbids = seenWorkMbids as List<String>
      )
    } else {
      // Defaults path: some parameters used their Kotlin default values.
      val localConstructor = this.constructorRef ?:
          HeroShuffleRequest::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        seenWorkMbids,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: HeroShuffleRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("seen_work_mbids")
    listOfStringAdapter.toJson(writer, value.seen_work_mbids)
    writer.endObject()
  }
}
