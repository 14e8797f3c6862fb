/*
 * Converts between JSON objects and EventDto values with Moshi, in both directions. Reading
 * matches each key against a fixed name table and decodes its value with one of the child adapters
 * built in the constructor. While reading, it also keeps a bitmask of which defaulted keys were
 * present. After the object is read, that mask decides between a direct constructor call and a
 * reflective one that lets EventDto apply its own defaults. Writing emits every key in the same
 * order as the name table, using the same child adapters. The only mutable state shared between
 * calls is the cached reflective constructor.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every child adapter is fetched from the given Moshi once, here, and reused by every call. If
 * Moshi cannot supply an adapter for VenueDto, EventWorkDto, EventPerformerDto or
 * EventAttendanceDto, construction fails rather than a later decode.
 */
class EventDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EventDto>() {
  /**
   * A name's position is the index that selectName returns and that fromJson's when branches
   * switch on. For defaulted keys it is also the bit cleared in mask0. For example, "timezone" is
   * index 16, so its bit is 1 shl 16. Inserting or reordering a name shifts every later branch and
   * bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "venue_id", "venue",
      "title_zh", "title_en", "display_title", "display_title_en", "display_title_localized",
      "series", "series_en", "description_zh", "description_en", "is_active", "status",
      "event_date", "end_date", "timezone", "ticket_url", "source_url", "image_url", "works",
      "performers", "user_attendance", "highlight_summary", "tags", "tag_count", "program_note",
      "has_any_work_program_note", "temp_venue_name", "has_podcast_episodes", "is_promoting",
      "is_promoting_effective", "created_at", "updated_at")

  /**
   * One instance serves all four non-null string keys (id, status, created_at, updated_at). A JSON
   * null for any of them is turned into an error by the caller's ?: throw, not by this field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The boxed Integer type allows null. The instance is shared by venue_id and tag_count.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "venue_id")

  private val nullableVenueDtoAdapter: JsonAdapter<VenueDto?> =
      moshi.adapter(VenueDto::class.java, emptySet(), "venue")

  /**
   * Same String type as stringAdapter, but used only where a null result is accepted as is. It
   * covers most text keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title_zh")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "display_title_localized")

  /**
   * Boolean::class.java is the primitive boolean type; it backs is_active, is_promoting and
   * is_promoting_effective, which fromJson requires to be non-null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "is_active")

  private val nullableListOfEventWorkDtoAdapter: JsonAdapter<List<EventWorkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventWorkDto::class.java),
      emptySet(), "works")

  private val nullableListOfEventPerformerDtoAdapter: JsonAdapter<List<EventPerformerDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventPerformerDto::class.java),
      emptySet(), "performers")

  private val nullableEventAttendanceDtoAdapter: JsonAdapter<EventAttendanceDto?> =
      moshi.adapter(EventAttendanceDto::class.java, emptySet(), "user_attendance")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  /**
   * Values in program_note are decoded without a fixed shape, so nested objects become maps and
   * lists, and JSON numbers arrive as Double rather than Int.
   */
  private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "program_note")

  /**
   * javaObjectType asks for boxed Boolean so JSON null decodes to null. This matters for the three
   * optional flags that share this adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "has_any_work_program_note")

  /**
   * Caches the reflective defaults constructor after its first lookup. If two threads race, both
   * may look it up, and either result is stored; both describe the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<EventDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(EventDto)"

  /**
   * Throws if a required key (id, is_active, status, is_promoting, is_promoting_effective,
   * created_at, updated_at) is missing or explicitly null. Nullable keys may be absent or null.
   */
  override fun fromJson(reader: JsonReader): EventDto {
    reader.beginObject()
    var eventId: String? = null
    var venueId: Int? = null
    var venue: VenueDto? = null
    var titleZh: String? = null
    var titleEn: String? = null
    var displayTitle: String? = null
    var displayTitleEn: String? = null
    var displayTitleLocalized: Map<String, String>? = null
    var series: String? = null
    var seriesEn: String? = null
    var descriptionZh: String? = null
    var descriptionEn: String? = null
    var isActive: Boolean? = null
    var status: String? = null
    var eventDate: String? = null
    var endDate: String? = null
    var timezone: String? = null
    var ticketUrl: String? = null
    var sourceUrl: String? = null
    var imageUrl: String? = null
    var works: List<EventWorkDto>? = null
    var performers: List<EventPerformerDto>? = null
    var userAttendance: EventAttendanceDto? = null
    var highlightSummary: String? = null
    var tags: List<String>? = null
    var tagCount: Int? = null
    var programNote: Map<String, Any?>? = null
    var hasAnyWorkProgramNote: Boolean? = null
    var tempVenueName: String? = null
    var hasPodcastEpisodes: Boolean? = null
    var isPromoting: Boolean? = null
    var isPromotingEffective: Boolean? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    // A cleared bit marks a parameter with a default value that was present in the JSON.
    var mask0 = -1
    // If a key appears twice, the later value overwrites the earlier one and clears the same mask
    // bit again.
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for any name not in the table.
      when (reader.selectName(options)) {
        // unexpectedNull reports a key that is present with a JSON null, which differs from
        // missingProperty below for an absent key.
        0 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> venueId = nullableIntAdapter.fromJson(reader)
        2 -> venue = nullableVenueDtoAdapter.fromJson(reader)
        3 -> titleZh = nullableStringAdapter.fromJson(reader)
        4 -> titleEn = nullableStringAdapter.fromJson(reader)
        5 -> displayTitle = nullableStringAdapter.fromJson(reader)
        6 -> {
          displayTitleEn = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null. So "display_title_en": null
          // passes null to the constructor, whereas an absent key leaves the bit set and
          // EventDto's default applies.
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          displayTitleLocalized = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> series = nullableStringAdapter.fromJson(reader)
        9 -> {
          seriesEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> descriptionZh = nullableStringAdapter.fromJson(reader)
        11 -> descriptionEn = nullableStringAdapter.fromJson(reader)
        // Bool keys read here reject null even though the local variable is nullable; the variable
        // stays null only when the key is absent, which missingProperty catches after the loop.
        12 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_active",
            "is_active", reader)
        13 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        14 -> eventDate = nullableStringAdapter.fromJson(reader)
        15 -> endDate = nullableStringAdapter.fromJson(reader)
        16 -> {
          timezone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> ticketUrl = nullableStringAdapter.fromJson(reader)
        18 -> sourceUrl = nullableStringAdapter.fromJson(reader)
        19 -> imageUrl = nullableStringAdapter.fromJson(reader)
        20 -> {
          works = nullableListOfEventWorkDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          performers = nullableListOfEventPerformerDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> userAttendance = nullableEventAttendanceDtoAdapter.fromJson(reader)
        23 -> highlightSummary = nullableStringAdapter.fromJson(reader)
        24 -> tags = nullableListOfStringAdapter.fromJson(reader)
        25 -> tagCount = nullableIntAdapter.fromJson(reader)
        26 -> programNote = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
        27 -> {
          hasAnyWorkProgramNote = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 27).inv()
        }
        28 -> tempVenueName = nullableStringAdapter.fromJson(reader)
        29 -> hasPodcastEpisodes = nullableBooleanAdapter.fromJson(reader)
        30 -> isPromoting = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "is_promoting", "is_promoting", reader)
        31 -> isPromotingEffective = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("is_promoting_effective", "is_promoting_effective", reader)
        32 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created_at",
            "created_at", reader)
        33 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updated_at",
            "updated_at", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the entire value, including any nested object or array, so the next
          // hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    // Throws if the reader is not at the end of this object.
    reader.endObject()
    // Every parameter with a default value was present: call the primary constructor.
    if (mask0 == -137429697) {
      // The seven defaulted keys use bits 6, 7, 9, 16, 20, 21 and 27. Their sum is
      // 64+128+512+65536+1048576+2097152+134217728 = 137429696. Clearing those bits from -1 yields
      // -137429697. So this branch is taken only when every one of the seven keys appeared.
      return EventDto(
          id = eventId ?: throw Util.missingProperty("id", "id", reader),
          venue_id = venueId,
          venue = venue,
          title_zh = titleZh,
          title_en = titleEn,
          display_title = displayTitle,
          display_title_en = displayTitleEn,
          display_title_localized = displayTitleLocalized,
          series = series,
          series_en = seriesEn,
          description_zh = descriptionZh,
          description_en = descriptionEn,
          is_active = isActive ?: throw Util.missingProperty("is_active", "is_active", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          event_date = eventDate,
          end_date = endDate,
          timezone = timezone,
          ticket_url = ticketUrl,
          source_url = sourceUrl,
          image_url = imageUrl,
          works = works,
          performers = performers,
          user_attendance = userAttendance,
          highlight_summary = highlightSummary,
          tags = tags,
          tag_count = tagCount,
          program_note = programNote,
          has_any_work_program_note = hasAnyWorkProgramNote,
          temp_venue_name = tempVenueName,
          has_podcast_episodes = hasPodcastEpisodes,
          is_promoting = isPromoting ?: throw Util.missingProperty("is_promoting", "is_promoting",
              reader),
          is_promoting_effective = isPromotingEffective ?: throw
              Util.missingProperty("is_promoting_effective", "is_promoting_effective", reader),
          created_at = createdAt ?: throw Util.missingProperty("created_at", "created_at", reader),
          updated_at = updatedAt ?: throw Util.missingProperty("updated_at", "updated_at", reader)
      )
    }
    // Some defaults are needed: go through the synthetic defaults constructor.
    val localConstructor: Constructor<EventDto> = this.constructorRef ?:
        EventDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
        VenueDto::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Map::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, List::class.java,
        List::class.java, EventAttendanceDto::class.java, String::class.java, List::class.java,
        Int::class.javaObjectType, Map::class.java, Boolean::class.javaObjectType,
        String::class.java, Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow EventDto's parameter order, then two int masks, because each mask covers 32
    // parameters and there are 34. mask0 passes a set bit for each defaulted key that was absent,
    // telling the constructor to substitute its default. The final null fills the marker
    // parameter. Required keys are still checked before the call, so a missing id throws here as
    // well.
    return localConstructor.newInstance(
        eventId ?: throw Util.missingProperty("id", "id", reader),
        venueId,
        venue,
        titleZh,
        titleEn,
        displayTitle,
        displayTitleEn,
        displayTitleLocalized,
        series,
        seriesEn,
        descriptionZh,
        descriptionEn,
        isActive ?: throw Util.missingProperty("is_active", "is_active", reader),
        status ?: throw Util.missingProperty("status", "status", reader),
        eventDate,
        endDate,
        timezone,
        ticketUrl,
        sourceUrl,
        imageUrl,
        works,
        performers,
        userAttendance,
        highlightSummary,
        tags,
        tagCount,
        programNote,
        hasAnyWorkProgramNote,
        tempVenueName,
        hasPodcastEpisodes,
        isPromoting ?: throw Util.missingProperty("is_promoting", "is_promoting", reader),
        isPromotingEffective ?: throw Util.missingProperty("is_promoting_effective",
            "is_promoting_effective", reader),
        createdAt ?: throw Util.missingProperty("created_at", "created_at", reader),
        updatedAt ?: throw Util.missingProperty("updated_at", "updated_at", reader),
        mask0,
        -1,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * A null value is rejected rather than written as JSON null; callers needing that must use
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: EventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 34 keys are written in name-table order, including nullable ones. Whether a null
    // property produces "key": null or is dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("venue_id")
    nullableIntAdapter.toJson(writer, value_.venue_id)
    writer.name("venue")
    nullableVenueDtoAdapter.toJson(writer, value_.venue)
    writer.name("title_zh")
    nullableStringAdapter.toJson(writer, value_.title_zh)
    writer.name("title_en")
    nullableStringAdapter.toJson(writer, value_.title_en)
    writer.name("display_title")
    nullableStringAdapter.toJson(writer, value_.display_title)
    writer.name("display_title_en")
    nullableStringAdapter.toJson(writer, value_.display_title_en)
    writer.name("display_title_localized")
    nullableMapOfStringStringAdapter.toJson(writer, value_.display_title_localized)
    writer.name("series")
    nullableStringAdapter.toJson(writer, value_.series)
    writer.name("series_en")
    nullableStringAdapter.toJson(writer, value_.series_en)
    writer.name("description_zh")
    nullableStringAdapter.toJson(writer, value_.description_zh)
    writer.name("description_en")
    nullableStringAdapter.toJson(writer, value_.description_en)
    writer.name("is_active")
    booleanAdapter.toJson(writer, value_.is_active)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("event_date")
    nullableStringAdapter.toJson(writer, value_.event_date)
    writer.name("end_date")
    nullableStringAdapter.toJson(writer, value_.end_date)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.name("ticket_url")
    nullableStringAdapter.toJson(writer, value_.ticket_url)
    writer.name("source_url")
    nullableStringAdapter.toJson(writer, value_.source_url)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value_.image_url)
    writer.name("works")
    nullableListOfEventWorkDtoAdapter.toJson(writer, value_.works)
    writer.name("performers")
    nullableListOfEventPerformerDtoAdapter.toJson(writer, value_.performers)
    writer.name("user_attendance")
    nullableEventAttendanceDtoAdapter.toJson(writer, value_.user_attendance)
    writer.name("highlight_summary")
    nullableStringAdapter.toJson(writer, value_.highlight_summary)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("tag_count")
    nullableIntAdapter.toJson(writer, value_.tag_count)
    writer.name("program_note")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.program_note)
    writer.name("has_any_work_program_note")
    nullableBooleanAdapter.toJson(writer, value_.has_any_work_program_note)
    writer.name("temp_venue_name")
    nullableStringAdapter.toJson(writer, value_.temp_venue_name)
    writer.name("has_podcast_episodes")
    nullableBooleanAdapter.toJson(writer, value_.has_podcast_episodes)
    writer.name("is_promoting")
    booleanAdapter.toJson(writer, value_.is_promoting)
    writer.name("is_promoting_effective")
    booleanAdapter.toJson(writer, value_.is_promoting_effective)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.created_at)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updated_at)
    // Closes the object opened above. The output has no key beyond those in the name table, so it
    // can be read back by fromJson.
    writer.endObject()
  }
}
