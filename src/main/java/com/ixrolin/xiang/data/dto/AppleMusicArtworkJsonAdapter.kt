/*
 * Maps AppleMusicArtwork to and from a JSON object with width, height and url, using a nullable
 * Int adapter for both dimensions and a String adapter for url. During parsing, width and height
 * each clear one bit of a mask when present, while url has no default and is checked only after
 * the object ends. If both dimensions were seen, the constructor is called directly; otherwise a
 * cached synthetic constructor receives the mask so absent dimensions take their null defaults.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

public class AppleMusicArtworkJsonAdapter(moshi: Moshi) : JsonAdapter<AppleMusicArtwork>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "url")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  @Volatile
  private var constructorRef: Constructor<AppleMusicArtwork>? = null

  override fun toString(): String =
      buildString(39) { append("GeneratedJsonAdapter("); append("AppleMusicArtwork"); append(')') }

  override fun fromJson(reader: JsonReader): AppleMusicArtwork {
    reader.beginObject()
    var width: Int? = null
    var height: Int? = null
    var url: String? = null
    // Bit 0 is width and bit 1 is height. For {"width":100,"url":"u"} the mask ends as 0xFFFFFFFE,
    // so height still has its bit set and defaults to null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // width
        0 -> {
            width = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        // height
        1 -> {
            height = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        // url
        2 -> url = stringAdapter.fromJson(reader) ?: throw JsonExceptions.missingProperty("url",
                "url", reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only width and height count here, because url has no bit. A url key that never appeared is
    // caught by the null checks in both branches, and an explicit JSON null for url was already
    // rejected in the loop.
    return if (mask0 == 0xfffffffc.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        AppleMusicArtwork(
            width = width,
            height = height,
            url = url ?: throw JsonExceptions.unexpectedNull("url", "url",
                    reader)
        )
    } else {
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<AppleMusicArtwork> = constructorRef ?:
            AppleMusicArtwork::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        localConstructor.newInstance(
            width,
            height,
            url ?: throw JsonExceptions.unexpectedNull("url", "url", reader),
            mask0,
            null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppleMusicArtwork?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null dimensions are passed unchanged to the Int adapter, so a null width or height reaches
    // the writer as a JSON null value.
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
