/*
 * Converts between JSON and PerformerRecordingsPageDto, reading items through a list adapter that
 * moshi supplies for PerformerRecordingDto. fromJson uses the same mask scheme as the recording
 * adapter, but all four parameters have defaults: a fully populated object takes the direct
 * constructor, and any missing key takes the cached reflective defaults constructor. toJson writes
 * the four keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class PerformerRecordingsPageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PerformerRecordingsPageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "next_cursor", "has_more",
      "total_estimate")

  private val listOfPerformerRecordingDtoAdapter: JsonAdapter<List<PerformerRecordingDto>> =
      moshi.adapter(newParameterizedType(List::class.java, PerformerRecordingDto::class.java),
      emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next_cursor")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "has_more")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total_estimate")

  @Volatile
  private var constructorRef: Constructor<PerformerRecordingsPageDto>? = null

  /**
   * 48 is 21 for the prefix, 26 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PerformerRecordingsPageDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PerformerRecordingsPageDto {
    var items: List<PerformerRecordingDto>? = null
    var nextCursor: String? = null
    // Boxed only so the direct branch can unbox it with !!; that branch runs only when bit 2 was
    // cleared, which happens only after a non-null value is read.
    var hasMore: Boolean? = false
    var totalEstimate: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          items = listOfPerformerRecordingDtoAdapter.fromJson(reader)
          if (items == null) {
            throw unexpectedNull("items", "items", reader)
          }

          // items has a declared default in DTO; clearing the mask bit chooses the
          // parsed value over the default.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          nextCursor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          hasMore = booleanAdapter.fromJson(reader) ?: throw
              unexpectedNull("has_more", "has_more", reader)
          // hasMore has a declared default in DTO; clearing the mask bit chooses the
          // parsed value over the default.
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          totalEstimate = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 has bits 0 to 3 all cleared, meaning every key was read. Example: an object with only
    // items and has_more gives -1 and ~1 and ~4 = -6, so next_cursor and total_estimate take their
    // declared defaults through reflection.
    if (mask0 == -16) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      return PerformerRecordingsPageDto(
        items as List<PerformerRecordingDto>,
        nextCursor,
        hasMore!!,
        totalEstimate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazy-cached)
      val localConstructor: Constructor<PerformerRecordingsPageDto> = this.constructorRef ?:
          PerformerRecordingsPageDto::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          // The lookup runs on the first reflective decode and again only if threads race; its
          // signature is the four field types, the Int mask and DefaultConstructorMarker.
          this.constructorRef = it
      }
      // For an absent key the local passed here, null or the false placeholder, is ignored because
      // its mask bit is still set.
      return localConstructor.newInstance(
          items,
          nextCursor,
          hasMore,
          totalEstimate,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all four keys even when they hold default values; a null next_cursor or total_estimate
   * goes through writer.nullValue.
   */
  override fun toJson(writer: JsonWriter, `value`: PerformerRecordingsPageDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("items")
    listOfPerformerRecordingDtoAdapter.toJson(writer, `value`.items)
    writer.name("next_cursor")
    nullableStringAdapter.toJson(writer, `value`.next_cursor)
    writer.name("has_more")
    booleanAdapter.toJson(writer, `value`.has_more)
    writer.name("total_estimate")
    nullableIntAdapter.toJson(writer, `value`.total_estimate)
    writer.endObject()
  }
}
