/*
 * Reads and writes CuratedProgramsColumnDto as a JSON object with the keys duration_group and
 * cards, using a String adapter and a List<ExploreBase> adapter taken from the given Moshi.
 * fromJson gathers each field into a local first. It then builds the object directly when cards
 * was present, or through the Kotlin default-argument constructor when it was absent; that
 * constructor is found by reflection and cached. toJson always writes both keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import app.explore.ExploreBase
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class CuratedProgramsColumnDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CuratedProgramsColumnDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("duration_group", "cards")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "duration_group")

  private val listOfCuratedCardDtoAdapter: JsonAdapter<List<ExploreBase>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExploreBase::class.java),
      emptySet(), "cards")

  @Volatile
  private var constructorRef: Constructor<CuratedProgramsColumnDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CuratedProgramsColumnDto)"

  override fun fromJson(reader: JsonReader): CuratedProgramsColumnDto {
    var durationGroup: String? = null
    var cards: List<ExploreBase>? = null
    // A set bit means "use the default" for that constructor parameter; -1 starts with every bit
    // set, and reading cards clears bit 1 (value 2), giving -3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed there; a
      // repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> durationGroup = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("duration_group", "duration_group", reader)
        1 -> {
          cards = listOfCuratedCardDtoAdapter.fromJson(reader)
              ?: throw unexpectedNull("cards", "cards", reader)
          mask0 = mask0 and -3
        }
      }
    }
    reader.endObject()
    // -3 means cards was read, so the primary constructor gets every value and cards!! cannot
    // fail; a missing duration_group throws missingProperty in either branch.
    if (mask0 == -3) {
      return CuratedProgramsColumnDto(
        duration_group = durationGroup ?: throw missingProperty("duration_group", "duration_group",
            reader),
        cards = cards!!
      )
    } else {
      // Reached only when cards was absent: the synthetic constructor (String, List, int mask,
      // marker) receives a null cards and, because its mask bit is set, fills in the default.
      val localConstructor: Constructor<CuratedProgramsColumnDto> = this.constructorRef ?:
          CuratedProgramsColumnDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        durationGroup ?: throw missingProperty("duration_group", "duration_group", reader),
        cards,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CuratedProgramsColumnDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration_group")
    stringAdapter.toJson(writer, value_.duration_group)
    writer.name("cards")
    listOfCuratedCardDtoAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }
}
