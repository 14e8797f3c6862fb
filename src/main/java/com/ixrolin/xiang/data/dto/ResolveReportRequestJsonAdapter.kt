/*
 * Converts ResolveReportRequest to and from JSON with Moshi. Bit 0 of mask0 records whether
 * resolution_note appeared. fromJson uses the primary constructor if it did, or else a cached
 * reflective constructor that applies the property's default.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

@Suppress("unused")
class ResolveReportRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ResolveReportRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("resolution_note")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "resolution_note")

  @Volatile
  private var constructorRef: Constructor<ResolveReportRequest>? = null

  /**
   * 42 is the length of GeneratedJsonAdapter(ResolveReportRequest).
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ResolveReportRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): ResolveReportRequest {
    var resolutionNote: String? = null
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            resolutionNote = nullableStringAdapter.fromJson(reader)
            // An explicit JSON null also clears the bit, so that null is kept as read.
            mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The defaulted property was read, so the primary constructor can be used.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      // 0xFFFFFFFE is -1 with bit 0 cleared. For example, {"resolution_note": null} gives mask0 =
      // -2 and takes this path, while {} keeps -1 and goes to the reflective constructor.
      return ResolveReportRequest(
        resolution_note = resolutionNote,
      )
    } else {
      val localConstructor: Constructor<ResolveReportRequest> = this.constructorRef ?: ResolveReportRequest::class.java.getDeclaredConstructor(
        String::class.java,
        Int::class.javaPrimitiveType,
        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      return localConstructor.newInstance(
        resolutionNote,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ResolveReportRequest?) {
    // A null value is refused instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resolution_note")
    nullableStringAdapter.toJson(writer, value.resolution_note)
    writer.endObject()
  }
}
