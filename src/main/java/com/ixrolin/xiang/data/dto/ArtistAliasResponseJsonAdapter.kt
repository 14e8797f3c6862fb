/*
 * Reads and writes ArtistAliasResponse JSON with Moshi. The required Boolean "found" uses its own
 * adapter and must be present and non-null. mbid, name_en and name_zh share one nullable string
 * adapter, and each clears a bit in mask0 when its key appears. After the object ends, fromJson
 * uses the primary constructor if all three optional keys were seen, and otherwise the reflective
 * defaults constructor kept in constructorRef.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class ArtistAliasResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArtistAliasResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("found", "mbid", "name_en",
      "name_zh")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "found")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mbid")

  @Volatile
  private var constructorRef: Constructor<ArtistAliasResponse>? = null

  override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("ArtistAliasResponse").append(')') }

  override fun fromJson(reader: JsonReader): ArtistAliasResponse {
    var found: Boolean? = null
    var mbid: String? = null
    var name_en: String? = null
    var name_zh: String? = null
    // mbid, name_en and name_zh map to 0x2, 0x4 and 0x8, and the bit 0x1 for found stays set.
    // Example: an object with only found and name_zh leaves mask0 = ~0x8, which is not ~0xe, so
    // mbid and name_en take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> found = this.booleanAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
            "found", "found", reader)
        1 -> {
          mbid = this.nullableStringAdapter.fromJson(reader)
          // Clear the bit of the defaulted "mbid" parameter.
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          name_en = this.nullableStringAdapter.fromJson(reader)
          // Clear the bit of the defaulted "name_en" parameter.
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          name_zh = this.nullableStringAdapter.fromJson(reader)
          // Clear the bit of the defaulted "name_zh" parameter.
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A duplicate key overwrites the earlier value and clears the same bit again, so it does not
    // change which branch runs.
    if (mask0 == 0xe.inv()) {
      // Every defaulted parameter was read, so the primary constructor can be used.
      return ArtistAliasResponse(
          found = found ?: throw JsonExceptions.missingProperty("found", "found", reader),
          mbid = mbid,
          name_en = name_en,
          name_zh = name_zh,
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing values.
    val localConstructor: Constructor<ArtistAliasResponse> = this.constructorRef ?:
        ArtistAliasResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // getDeclaredConstructor names the primitive boolean type for found, so newInstance unboxes
    // the Boolean collected in the loop. The mask and a null marker follow the four values.
    return localConstructor.newInstance(
        found ?: throw JsonExceptions.missingProperty("found", "found", reader),
        mbid,
        name_en,
        name_zh,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ArtistAliasResponse?): Unit {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("found")
    this.booleanAdapter.toJson(writer, value.found)
    writer.name("mbid")
    this.nullableStringAdapter.toJson(writer, value.mbid)
    writer.name("name_en")
    this.nullableStringAdapter.toJson(writer, value.name_en)
    writer.name("name_zh")
    this.nullableStringAdapter.toJson(writer, value.name_zh)
    writer.endObject()
  }
}
