/*
 * Reads and writes AppVersionManifest as a JSON object with two required keys, google and china,
 * each handled by the same FlavorEntry adapter. Unknown keys are skipped. There is no defaults
 * path because neither property has a default.
 */
package com.ixrolin.xiang.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("DEPRECATION", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier", "LocalVariableName", "ArrayInDataClass", "EnumEntryName",
    "RemoveRedundantQualifierName", "UnusedImport", "unchecked_cast", "ProtectedInFinal",
    "SpellCheckingInspection", "LocalVariableName")
public class AppVersionManifestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppVersionManifest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("google", "china")

  /**
   * One delegate serves both keys because both properties share the FlavorEntry type.
   */
  private val flavorEntryAdapter: JsonAdapter<FlavorEntry> = moshi.adapter(FlavorEntry::class.java,
      emptySet(), "google")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AppVersionManifest").append(')') }

  public override fun fromJson(reader: JsonReader): AppVersionManifest {
    var google: FlavorEntry? = null
    var china: FlavorEntry? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A key present with a JSON null fails here through unexpectedNull, while a key that never
        // appears fails after endObject through missingProperty; a repeated key keeps its last
        // value.
        0 -> google = this.flavorEntryAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("google", "google", reader)
        1 -> china = this.flavorEntryAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("china", "china", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AppVersionManifest(
        google = google ?: throw Util.missingProperty("google", "google", reader),
        china = china ?: throw Util.missingProperty("china", "china", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AppVersionManifest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both flavors are always written, google first, each through the shared FlavorEntry adapter.
    writer.beginObject()
    writer.name("google")
    this.flavorEntryAdapter.toJson(writer, value.google)
    writer.name("china")
    this.flavorEntryAdapter.toJson(writer, value.china)
    writer.endObject()
  }
}
