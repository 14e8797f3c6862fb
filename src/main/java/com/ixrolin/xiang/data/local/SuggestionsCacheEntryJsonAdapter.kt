/*
 * Converts SuggestionsCacheEntry to and from a JSON object with the keys cached_at_epoch_ms,
 * events and works, using Moshi delegate adapters for the Long and the two DTO lists. fromJson
 * reads the keys in any order into nullable locals, then picks a constructor. It uses the primary
 * constructor when works was present. Otherwise it uses a cached reflective constructor that takes
 * a bitmask, so the class supplies its own default for works. toJson writes all three keys in that
 * fixed order.
 */
package com.ixrolin.xiang.data.local

import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.WorkSuggestionDto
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
public class SuggestionsCacheEntryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SuggestionsCacheEntry>() {
  /**
   * selectName returns the index of a matching name (0, 1 or 2), or -1 for any other name, so this
   * order must match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cached_at_epoch_ms", "events",
      "works")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "cached_at_epoch_ms")

  private val listOfEventDtoAdapter: JsonAdapter<List<EventDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventDto::class.java), emptySet(),
      "events")

  private val listOfWorkSuggestionDtoAdapter: JsonAdapter<List<WorkSuggestionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WorkSuggestionDto::class.java),
      emptySet(), "works")

  @Volatile
  private var constructorRef: Constructor<SuggestionsCacheEntry>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SuggestionsCacheEntry").append(')') }

  public override fun fromJson(reader: JsonReader): SuggestionsCacheEntry {
    var cachedAtEpochMs: Long? = null
    var events: List<EventDto>? = null
    var works: List<WorkSuggestionDto>? = null
    // Cleared bits mark defaulted parameters that were present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key simply overwrites the earlier value, and an explicit JSON null for any of
      // the three keys throws at once.
      when (reader.selectName(this.options)) {
        0 -> cachedAtEpochMs = this.longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("cached_at_epoch_ms", "cached_at_epoch_ms", reader)
        1 -> events = this.listOfEventDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("events", "events", reader)
        2 -> {
          works = this.listOfWorkSuggestionDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("works", "works", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // (1 shl 2).inv() is -5, the value mask0 takes only after works was read, so the plain
    // constructor runs; if works never appeared, mask0 is still -1. A missing cached_at_epoch_ms
    // or events is reported only after the whole object has been consumed.
    if (mask0 == (1 shl 2).inv()) {
      return SuggestionsCacheEntry(
          cached_at_epoch_ms = cachedAtEpochMs ?: throw Util.missingProperty("cached_at_epoch_ms",
              "cached_at_epoch_ms", reader),
          events = events ?: throw Util.missingProperty("events", "events", reader),
          works = works as List<WorkSuggestionDto>
      )
    }
    // Missing defaulted parameters go through the synthetic defaults constructor.
    val localConstructor: Constructor<SuggestionsCacheEntry> = this.constructorRef
        ?: SuggestionsCacheEntry::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Passes mask0 (here -1), whose set bit 2 tells the class to use its own default for works;
    // the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        cachedAtEpochMs ?: throw Util.missingProperty("cached_at_epoch_ms", "cached_at_epoch_ms",
            reader),
        events ?: throw Util.missingProperty("events", "events", reader),
        works,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: SuggestionsCacheEntry?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cached_at_epoch_ms")
    this.longAdapter.toJson(writer, value.cachedAtEpochMs)
    writer.name("events")
    this.listOfEventDtoAdapter.toJson(writer, value.events)
    writer.name("works")
    this.listOfWorkSuggestionDtoAdapter.toJson(writer, value.works)
    writer.endObject()
  }
}
