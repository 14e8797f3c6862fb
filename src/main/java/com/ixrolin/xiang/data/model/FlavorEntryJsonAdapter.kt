/*
 * Converts FlavorEntry to and from JSON with six keys, two required and four defaulted. fromJson
 * collects values into nullable locals and clears a bit in mask0 for each defaulted key it sees.
 * When all four appeared it uses the primary constructor. Otherwise it hands the mask to a cached
 * reflective constructor so FlavorEntry fills in its own defaults. toJson writes every key in
 * declaration order.
 */
package com.ixrolin.xiang.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier", "LocalVariableName", "ArrayInDataClass", "EnumEntryName",
    "RemoveRedundantQualifierName", "UnusedImport", "unchecked_cast", "ProtectedInFinal",
    "SpellCheckingInspection", "LocalVariableName")
public class FlavorEntryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FlavorEntry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("latestVersionCode",
      "latestVersionName", "apkUrl", "apkSha256", "apkSizeBytes", "releaseNotes")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "latestVersionCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "latestVersionName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "apkUrl")

  /**
   * The boxed Long class is requested so the delegate can return null for apkSizeBytes, unlike the
   * primitive Int used for the required version code.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "apkSizeBytes")

  /**
   * releaseNotes has a non-null type, so a null from this delegate is rejected in fromJson rather
   * than treated as the default empty map.
   */
  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "releaseNotes")

  @Volatile
  private var constructorRef: Constructor<FlavorEntry>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FlavorEntry").append(')') }

  public override fun fromJson(reader: JsonReader): FlavorEntry {
    // Cleared bits mark defaulted parameters that were present in the JSON.
    var mask0 = -1
    var latestVersionCode: Int? = null
    var latestVersionName: String? = null
    var apkUrl: String? = null
    var apkSha256: String? = null
    var apkSizeBytes: Long? = null
    var releaseNotes: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> latestVersionCode =
            this.intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("latestVersionCode", "latestVersionCode", reader)
        1 -> latestVersionName =
            this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("latestVersionName", "latestVersionName", reader)
        // JSON null is accepted for apkUrl, apkSha256 and apkSizeBytes and still clears the bit,
        // so the constructor receives null explicitly instead of the default.
        2 -> {
          apkUrl = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          apkSha256 = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          apkSizeBytes = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          releaseNotes = this.mapOfStringStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("releaseNotes", "releaseNotes", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -61 is -1 with bits 2 to 5 cleared (4 + 8 + 16 + 32 = 60). mask0 reaches it only when
    // apkUrl, apkSha256, apkSizeBytes and releaseNotes all appeared, which also guarantees
    // releaseNotes is non-null at the cast.
    if (mask0 == -61) {
      return FlavorEntry(
          latestVersionCode = latestVersionCode ?: throw Util.missingProperty("latestVersionCode",
              "latestVersionCode", reader),
          latestVersionName = latestVersionName ?: throw Util.missingProperty("latestVersionName",
              "latestVersionName", reader),
          apkUrl = apkUrl,
          apkSha256 = apkSha256,
          apkSizeBytes = apkSizeBytes,
          releaseNotes = releaseNotes as Map<String, String>
      )
    }
    // Missing defaulted parameters go through the synthetic defaults constructor.
    val localConstructor: Constructor<FlavorEntry> = this.constructorRef
        ?: FlavorEntry::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
            Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Example: JSON with only the two required keys and apkUrl clears just bit 2, leaving mask0 at
    // -5. Its set bits 3 to 5 then make FlavorEntry use its defaults for apkSha256, apkSizeBytes
    // and releaseNotes.
    return localConstructor.newInstance(
        latestVersionCode ?: throw Util.missingProperty("latestVersionCode", "latestVersionCode",
            reader),
        latestVersionName ?: throw Util.missingProperty("latestVersionName", "latestVersionName",
            reader),
        apkUrl,
        apkSha256,
        apkSizeBytes,
        releaseNotes,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: FlavorEntry?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latestVersionCode")
    this.intAdapter.toJson(writer, value.latestVersionCode)
    writer.name("latestVersionName")
    this.stringAdapter.toJson(writer, value.latestVersionName)
    // The nullable fields hand null straight to the writer, whose serializeNulls setting decides
    // whether those keys appear in the output.
    writer.name("apkUrl")
    this.nullableStringAdapter.toJson(writer, value.apkUrl)
    writer.name("apkSha256")
    this.nullableStringAdapter.toJson(writer, value.apkSha256)
    writer.name("apkSizeBytes")
    this.nullableLongAdapter.toJson(writer, value.apkSizeBytes)
    writer.name("releaseNotes")
    this.mapOfStringStringAdapter.toJson(writer, value.releaseNotes)
    writer.endObject()
  }
}
