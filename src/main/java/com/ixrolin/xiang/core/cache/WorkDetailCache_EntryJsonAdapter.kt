/*
 * Converts WorkDetailCache.Entry to and from JSON. fromJson matches each key against options,
 * decodes the value with that field's delegate adapter, and clears the field's bit in a mask. At
 * the end, the mask chooses either the plain constructor or the Kotlin synthetic defaults
 * constructor; the latter is found by reflection once and cached in constructorRef. toJson writes
 * all nine fields in declaration order through the same delegate adapters.
 */
package com.ixrolin.xiang.core.cache

import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.PodcastEpisodeDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.data.dto.WorkInfoResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

public class WorkDetailCache_EntryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkDetailCache.Entry>() {
  @Volatile
  private var constructorRef: Constructor<WorkDetailCache.Entry>? = null

  /**
   * The index order here is the contract for the when branches in fromJson: schema_version is 0
   * and podcast_episodes is 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("schema_version", "cached_at",
      "work_mbid", "info", "recordings", "events", "total_event_count", "program_note",
      "podcast_episodes")

  /**
   * Shared by schema_version and total_event_count.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "schema_version")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "cached_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "work_mbid")

  private val nullableWorkInfoResponseAdapter: JsonAdapter<WorkInfoResponse?> =
      moshi.adapter(WorkInfoResponse::class.java, emptySet(), "info")

  private val listOfRecordingCandidateDtoAdapter:
      JsonAdapter<List<RecordingCandidateDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecordingCandidateDto::class.java),
      emptySet(), "recordings")

  private val listOfEventDtoAdapter: JsonAdapter<List<EventDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventDto::class.java), emptySet(),
      "events")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "program_note")

  private val listOfPodcastEpisodeDtoAdapter:
      JsonAdapter<List<PodcastEpisodeDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PodcastEpisodeDto::class.java),
      emptySet(), "podcast_episodes")

  /**
   * The capacity of 43 is exactly the length of "GeneratedJsonAdapter(WorkDetailCache.Entry)".
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WorkDetailCache.Entry").append(')') }

  public override fun fromJson(reader: JsonReader): WorkDetailCache.Entry {
    var schema_version: Int? = null
    var cached_at: Long? = null
    var work_mbid: String? = null
    var info: WorkInfoResponse? = null
    var recordings: List<RecordingCandidateDto>? = null
    var events: List<EventDto>? = null
    // Starts at 0 rather than null, unlike its neighbours. If the key is absent, bit 6 stays set
    // and the defaults constructor supplies the default instead.
    var total_event_count: Int? = 0
    var program_note: String? = null
    var podcast_episodes: List<PodcastEpisodeDto>? = null
    // A set bit means the constructor parameter at that index keeps its default value.
    var mask0 = -1
    // The input must be a JSON object, otherwise beginObject throws.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unlisted name. A repeated key
      // is decoded again, and its later value replaces the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // Required fields throw on an explicit JSON null and touch no mask bit, since they have no
        // defaults.
        0 -> schema_version = intAdapter.fromJson(reader) ?: throw
            JsonExceptions.unexpectedNull("schema_version", "schema_version", reader)
        1 -> cached_at = longAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("cached_at",
            "cached_at", reader)
        2 -> work_mbid = stringAdapter.fromJson(reader) ?: throw
            JsonExceptions.unexpectedNull("work_mbid", "work_mbid", reader)
        // Only info and program_note accept an explicit JSON null; the three list fields and
        // total_event_count throw on one.
        3 -> {
          info = nullableWorkInfoResponseAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          recordings = listOfRecordingCandidateDtoAdapter.fromJson(reader) ?: throw
              JsonExceptions.unexpectedNull("recordings", "recordings", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          events = listOfEventDtoAdapter.fromJson(reader) ?: throw
              JsonExceptions.unexpectedNull("events", "events", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          total_event_count = intAdapter.fromJson(reader) ?: throw
              JsonExceptions.unexpectedNull("total_event_count", "total_event_count", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          program_note = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          podcast_episodes = listOfPodcastEpisodeDtoAdapter.fromJson(reader) ?: throw
              JsonExceptions.unexpectedNull("podcast_episodes", "podcast_episodes", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
      }
    }
    reader.endObject()
    // -505 is -1 with bits 3 through 8 cleared (8+16+32+64+128+256 = 504), which means every
    // defaulted field was present. Bits 0 to 2 belong to the required fields and stay set. A
    // missing required field still throws missingProperty in either branch.
    if (mask0 == -505) {
      // All parameters with defaults are set, invoke the constructor directly.
      return WorkDetailCache.Entry(
          schema_version = schema_version ?: throw JsonExceptions.missingProperty("schema_version",
              "schema_version", reader),
          cached_at = cached_at ?: throw JsonExceptions.missingProperty("cached_at", "cached_at",
              reader),
          work_mbid = work_mbid ?: throw JsonExceptions.missingProperty("work_mbid", "work_mbid",
              reader),
          info = info,
          recordings = recordings as List<RecordingCandidateDto>,
          events = events as List<EventDto>,
          total_event_count = total_event_count as Int,
          program_note = program_note,
          podcast_episodes = podcast_episodes as List<PodcastEpisodeDto>,
      )
    } else {
      // Otherwise go through the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<WorkDetailCache.Entry> = this.constructorRef
          ?: WorkDetailCache.Entry::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, String::class.java, WorkInfoResponse::class.java,
              List::class.java, List::class.java, Int::class.javaPrimitiveType, String::class.java,
              List::class.java, Int::class.javaPrimitiveType,
              JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent optional fields are passed as null, and their set mask bits make the constructor
      // substitute the defaults. For example, if only recordings is missing, mask0 is -489, bit 4
      // is set, and recordings becomes an empty list. The trailing null fills the
      // DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          schema_version ?: throw JsonExceptions.missingProperty("schema_version", "schema_version",
              reader),
          cached_at ?: throw JsonExceptions.missingProperty("cached_at", "cached_at", reader),
          work_mbid ?: throw JsonExceptions.missingProperty("work_mbid", "work_mbid", reader),
          info,
          recordings,
          events,
          total_event_count,
          program_note,
          podcast_episodes,
          mask0,
          null,
      )
    }
  }

  /**
   * A null value throws rather than writing JSON null. Every field name is written, including null
   * info and program_note, which the writer may drop depending on its serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: WorkDetailCache.Entry?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("schema_version")
    intAdapter.toJson(writer, value.schema_version)
    writer.name("cached_at")
    longAdapter.toJson(writer, value.cached_at)
    writer.name("work_mbid")
    stringAdapter.toJson(writer, value.work_mbid)
    writer.name("info")
    nullableWorkInfoResponseAdapter.toJson(writer, value.info)
    writer.name("recordings")
    listOfRecordingCandidateDtoAdapter.toJson(writer, value.recordings)
    writer.name("events")
    listOfEventDtoAdapter.toJson(writer, value.events)
    writer.name("total_event_count")
    intAdapter.toJson(writer, value.total_event_count)
    writer.name("program_note")
    nullableStringAdapter.toJson(writer, value.program_note)
    writer.name("podcast_episodes")
    listOfPodcastEpisodeDtoAdapter.toJson(writer, value.podcast_episodes)
    writer.endObject()
  }
}
