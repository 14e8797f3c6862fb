/*
 * Converts between JSON objects and PerformerRecordingDto with Moshi, using one sub-adapter for
 * each value type. fromJson matches each key to its position in options, stores the value in a
 * local, and clears that key's bit in mask0 when its constructor parameter has a default. After
 * the object closes, the mask picks the path: the direct constructor when every defaulted key was
 * seen, otherwise the reflective defaults constructor cached in constructorRef. toJson writes all
 * 21 keys in one fixed order. Missing or null required values throw exceptions built by Moshi's
 * Util helpers.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class PerformerRecordingDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PerformerRecordingDto>() {
  /**
   * A name's index in this list is the selectName result that fromJson branches on, and it also
   * matches the constructor parameter position used for mask bits, so reordering or inserting a
   * name means renumbering the when branches and the bits together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recording_id", "storefront",
      "primary_track_id", "track_ids", "album_id", "album_name", "artist_name", "artwork_url",
      "record_label", "duration_ms", "release_date", "is_whitelisted", "like_count",
      "album_recording_count", "work_mbid", "work_title_zh", "work_title_en", "work_is_heavyweight",
      "composer_mbid", "composer_name_zh", "composer_name_en")

  /**
   * Shared by recording_id, storefront, primary_track_id and album_id, which all reject JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recording_id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(newParameterizedType(List::class.java, String::class.java), emptySet(),
      "track_ids")

  /**
   * Used for every nullable string key; an explicit JSON null is stored and still clears the key's
   * mask bit, so it replaces the declared default.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "album_name")

  /**
   * Boxed Int so duration_ms can hold null, unlike like_count and album_recording_count, which go
   * through the primitive intAdapter and reject null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration_ms")

  /**
   * Primitive Boolean; is_whitelisted and work_is_heavyweight both throw on JSON null instead of
   * falling back to their defaults.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_whitelisted")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "like_count")

  /**
   * Filled lazily by fromJson and volatile so other threads see the stored constructor; a race
   * only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PerformerRecordingDto>? = null

  /**
   * Capacity 43 is the exact length: 21 characters of prefix, 21 of type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PerformerRecordingDto").append(')')
  }

  /**
   * Keys may arrive in any order, a repeated key overwrites its earlier value, and unknown keys
   * are skipped.
   */
  override fun fromJson(reader: JsonReader): PerformerRecordingDto {
    var recordingId: String? = null
    var storefront: String? = null
    var primaryTrackId: String? = null
    var trackIds: List<String>? = null
    var albumId: String? = null
    var albumName: String? = null
    var artistName: String? = null
    var artworkUrl: String? = null
    var recordLabel: String? = null
    var durationMs: Int? = null
    var releaseDate: String? = null
    // These primitive starting values are placeholders: if the key is absent, its mask bit stays
    // set and the defaults constructor uses the declared default instead.
    var isWhitelisted = false
    var likeCount = 0
    var albumRecordingCount = 0
    var workMbid: String? = null
    var workTitleZh: String? = null
    var workTitleEn: String? = null
    var workIsHeavyweight = false
    var composerMbid: String? = null
    var composerNameZh: String? = null
    var composerNameEn: String? = null
    // All bits set means no defaulted parameter has been read yet; the bits for required
    // parameters 0, 1, 2 and 4 are never cleared.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // unexpectedNull handles a key that is present with JSON null; an absent key is caught
        // later by missingProperty.
        0 -> recordingId = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("recording_id", "recording_id", reader)
        1 -> storefront = stringAdapter.fromJson(reader) ?: throw unexpectedNull("storefront",
            "storefront", reader)
        2 -> primaryTrackId = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("primary_track_id", "primary_track_id", reader)
        3 -> {
          trackIds = listOfStringAdapter.fromJson(reader)
          if (trackIds == null) {
            throw unexpectedNull("track_ids", "track_ids", reader)
          }
          // Bit 3 is the track_ids parameter position; the list cannot be null here because a null
          // value already threw.
          mask0 = mask0 and 8.inv()
        }
        4 -> albumId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("album_id",
            "album_id", reader)
        5 -> {
          albumName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          artistName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          artworkUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          recordLabel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          durationMs = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          releaseDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          isWhitelisted = booleanAdapter.fromJson(reader) ?: throw
              unexpectedNull("is_whitelisted", "is_whitelisted", reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          likeCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("like_count",
              "like_count", reader)
          mask0 = mask0 and 4096.inv()
        }
        13 -> {
          albumRecordingCount = intAdapter.fromJson(reader) ?: throw
              unexpectedNull("album_recording_count", "album_recording_count", reader)
          mask0 = mask0 and 8192.inv()
        }
        14 -> {
          workMbid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16384.inv()
        }
        15 -> {
          workTitleZh = nullableStringAdapter.fromJson(reader)
          // -32769 equals 32768.inv(), which clears bit 15; the branches after it clear bits 16 to
          // 20 the same way.
          mask0 = mask0 and -32769
        }
        16 -> {
          workTitleEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -65537
        }
        17 -> {
          workIsHeavyweight = booleanAdapter.fromJson(reader) ?: throw
              unexpectedNull("work_is_heavyweight", "work_is_heavyweight", reader)
          mask0 = mask0 and -131073
        }
        18 -> {
          composerMbid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -262145
        }
        19 -> {
          composerNameZh = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -524289
        }
        20 -> {
          composerNameEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -1048577
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2097129 is the inverse of bits 3 and 5 through 20, so it matches only when all 17 defaulted
    // keys appeared. Example: the four required strings plus track_ids and like_count give -1 and
    // ~8 and ~4096 = -4105, so the reflective branch runs.
    if (mask0 == -2097129) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      return PerformerRecordingDto(
        
        recordingId ?: throw
            missingProperty("recording_id", "recording_id", reader),
        storefront ?: throw missingProperty("storefront", "storefront", reader),
        primaryTrackId ?: throw
            missingProperty("primary_track_id", "primary_track_id", reader),
        trackIds as List<String>,
        albumId ?: throw missingProperty("album_id", "album_id", reader),
        albumName,
        artistName,
        artworkUrl,
        recordLabel,
        durationMs,
        releaseDate,
        isWhitelisted,
        likeCount,
        albumRecordingCount,
        workMbid,
        workTitleZh,
        workTitleEn,
        workIsHeavyweight,
        composerMbid,
        composerNameZh,
        composerNameEn
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazy-cached)
      val localConstructor: Constructor<PerformerRecordingDto> = this.constructorRef ?:
          PerformerRecordingDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // Arguments follow constructor order, then mask0, whose set bits tell the synthetic
      // constructor to use defaults, then null for the DefaultConstructorMarker slot; required
      // keys are still checked first, so a missing one throws before construction.
      return localConstructor.newInstance(
          recordingId ?: throw missingProperty("recording_id", "recording_id", reader),
          storefront ?: throw missingProperty("storefront", "storefront", reader),
          primaryTrackId ?: throw missingProperty("primary_track_id", "primary_track_id", reader),
          trackIds,
          albumId ?: throw missingProperty("album_id", "album_id", reader),
          albumName,
          artistName,
          artworkUrl,
          recordLabel,
          durationMs,
          releaseDate,
          isWhitelisted,
          likeCount,
          albumRecordingCount,
          workMbid,
          workTitleZh,
          workTitleEn,
          workIsHeavyweight,
          composerMbid,
          composerNameZh,
          composerNameEn,
          mask0,
          null
      )
    }
  }

  /**
   * Emits every key regardless of which were present on input; nullable properties go through
   * writer.nullValue, so whether their keys appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, `value`: PerformerRecordingDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("recording_id")
    stringAdapter.toJson(writer, `value`.recording_id)
    writer.name("storefront")
    stringAdapter.toJson(writer, `value`.storefront)
    writer.name("primary_track_id")
    stringAdapter.toJson(writer, `value`.primary_track_id)
    writer.name("track_ids")
    listOfStringAdapter.toJson(writer, `value`.track_ids)
    writer.name("album_id")
    stringAdapter.toJson(writer, `value`.album_id)
    writer.name("album_name")
    nullableStringAdapter.toJson(writer, `value`.album_name)
    writer.name("artist_name")
    nullableStringAdapter.toJson(writer, `value`.artist_name)
    writer.name("artwork_url")
    nullableStringAdapter.toJson(writer, `value`.artwork_url)
    writer.name("record_label")
    nullableStringAdapter.toJson(writer, `value`.record_label)
    writer.name("duration_ms")
    nullableIntAdapter.toJson(writer, `value`.duration_ms)
    writer.name("release_date")
    nullableStringAdapter.toJson(writer, `value`.release_date)
    writer.name("is_whitelisted")
    booleanAdapter.toJson(writer, `value`.is_whitelisted)
    writer.name("like_count")
    intAdapter.toJson(writer, `value`.like_count)
    writer.name("album_recording_count")
    intAdapter.toJson(writer, `value`.album_recording_count)
    writer.name("work_mbid")
    nullableStringAdapter.toJson(writer, `value`.work_mbid)
    writer.name("work_title_zh")
    nullableStringAdapter.toJson(writer, `value`.work_title_zh)
    writer.name("work_title_en")
    nullableStringAdapter.toJson(writer, `value`.work_title_en)
    writer.name("work_is_heavyweight")
    booleanAdapter.toJson(writer, `value`.work_is_heavyweight)
    writer.name("composer_mbid")
    nullableStringAdapter.toJson(writer, `value`.composer_mbid)
    writer.name("composer_name_zh")
    nullableStringAdapter.toJson(writer, `value`.composer_name_zh)
    writer.name("composer_name_en")
    nullableStringAdapter.toJson(writer, `value`.composer_name_en)
    writer.endObject()
  }
}
