/*
 * Moshi JSON adapter for CuratedProgramsListResponse, an object with a single columns array of
 * CuratedProgramsColumnDto. Unknown keys are skipped. An explicit null for columns throws, while
 * an absent key lets the data class fall back to its empty-list default. toJson always writes the
 * columns key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class CuratedProgramsListResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CuratedProgramsListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("columns")

  private val listOfCuratedProgramsColumnDtoAdapter: JsonAdapter<List<CuratedProgramsColumnDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CuratedProgramsColumnDto::class.java), emptySet(), "columns")

  @Volatile
  private var constructorRef: Constructor<CuratedProgramsListResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CuratedProgramsListResponse)"

  override fun fromJson(reader: JsonReader): CuratedProgramsListResponse {
    var columns: List<CuratedProgramsColumnDto>? = null
    // Reading columns clears bit 0, turning -1 into -2; a bit that is still set tells the
    // default-argument constructor to use emptyList().
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          columns = listOfCuratedProgramsColumnDtoAdapter.fromJson(reader)
              ?: throw unexpectedNull("columns", "columns", reader)
          mask0 = mask0 and -2
        }
      }
    }
    reader.endObject()
    if (mask0 == -2) {
      return CuratedProgramsListResponse(
        columns = columns!!
      )
    } else {
      // Reached only when columns was absent: the constructor taking (List, int mask, marker) is
      // looked up once and kept in the volatile field for later calls. It is called with a null
      // list, which the mask makes it replace with the default.
      val localConstructor: Constructor<CuratedProgramsListResponse> = this.constructorRef ?:
          CuratedProgramsListResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        columns,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CuratedProgramsListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("columns")
    listOfCuratedProgramsColumnDtoAdapter.toJson(writer, value_.columns)
    writer.endObject()
  }
}
