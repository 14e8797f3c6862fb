/*
 * Converts ComposerRecommendedRecordingDto to and from JSON with Moshi, without reflecting over
 * its properties. fromJson reads keys in any order into local variables, using the index from
 * selectName to pick the field. It records in mask0 which defaulted parameters were present. After
 * the object closes, it checks the required fields and then either calls the constructor directly
 * or, when some defaults are needed, calls a reflected Kotlin default-arguments constructor that
 * is cached in constructorRef. toJson writes every property back under its wire name in a fixed
 * order, and both directions reuse the per-type adapters resolved once from the Moshi instance.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
public class ComposerRecommendedRecordingDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ComposerRecommendedRecordingDto>() {
    /**
     * The position of each name here is the index selectName returns and the when branches match,
     * and it equals that field's constructor parameter index. Inserting or reordering a name
     * therefore means renumbering both the branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "recording_id",
        "storefront",
        "primary_track_id",
        "track_ids",
        "album_id",
        "album_name",
        "artist_name",
        "artwork_url",
        "record_label",
        "composer_name",
        "work_name",
        "is_whitelisted",
        "duration_ms",
        "release_date",
        "score",
        "work_mbid",
        "work_title_zh",
        "work_title_en",
        "work_is_heavyweight",
    )

    /**
     * One String adapter serves every required string field; the third argument only labels the
     * lookup for Moshi's diagnostics and does not tie it to recording_id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "recording_id")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "track_ids")

    /**
     * Shared by every nullable string field; a JSON null comes back as Kotlin null instead of
     * failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "album_name")

    /**
     * Built from the primitive boolean type, so a JSON null is an error rather than a fallback to
     * the default.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "is_whitelisted")

    /**
     * The boxed Integer type, here and the boxed Double for score, lets a JSON null become Kotlin
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "duration_ms")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "score")

    @Volatile
    private var constructorRef: Constructor<ComposerRecommendedRecordingDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ComposerRecommendedRecordingDto)"

    override fun fromJson(reader: JsonReader): ComposerRecommendedRecordingDto {
        var recordingId: String? = null
        var storefront: String? = null
        var primaryTrackId: String? = null
        var trackIds: List<String>? = null
        var albumId: String? = null
        var albumName: String? = null
        var artistName: String? = null
        var artworkUrl: String? = null
        var recordLabel: String? = null
        var composerName: String? = null
        var workName: String? = null
        // Both flags start at false to match the data class defaults and are typed nullable only
        // so the read branches can run their null check.
        var isWhitelisted: Boolean? = false
        var durationMs: Int? = null
        var releaseDate: String? = null
        var score: Double? = null
        var workMbid: String? = null
        var workTitleZh: String? = null
        var workTitleEn: String? = null
        var workIsHeavyweight: Boolean? = false
        // mask0 starts with every bit set, and bit i stands for constructor parameter i. A
        // defaulted field clears its bit when read, even when the value is an explicit null, while
        // required fields never touch the mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // reading stays aligned on the next key.
                    reader.skipValue()
                }
                // Required fields throw as soon as they read a JSON null; a key that never appears
                // is detected only after the object ends.
                0 -> recordingId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("recording_id", "recording_id", reader)
                1 -> storefront = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("storefront", "storefront", reader)
                2 -> primaryTrackId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("primary_track_id", "primary_track_id", reader)
                3 -> trackIds = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("track_ids", "track_ids", reader)
                4 -> albumId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("album_id", "album_id", reader)
                5 -> {
                    albumName = nullableStringAdapter.fromJson(reader)
                    // album_name is parameter 5, so this clears bit 5: -1 and 0xFFFFFFDF leaves
                    // every bit set except 0x20.
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    artistName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    artworkUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    recordLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    composerName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    workName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    // A JSON null here throws instead of falling back to false.
                    isWhitelisted = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("is_whitelisted", "is_whitelisted", reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    durationMs = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    releaseDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    score = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }
                // work_mbid is required, so index 15 clears no mask bit, unlike the fields around
                // it.
                15 -> workMbid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("work_mbid", "work_mbid", reader)
                16 -> {
                    workTitleZh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    workTitleEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    workIsHeavyweight = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("work_is_heavyweight", "work_is_heavyweight", reader)
                    mask0 = mask0 and 0xFFFBFFFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFF8801F is -1 with bits 5 to 14 and 16 to 18 cleared, which means every defaulted
        // parameter was present, so the direct call needs no defaults. If only score is missing,
        // bit 14 stays set and mask0 is 0xFFF8C01F, so the reflective branch runs instead.
        if (mask0 == 0xFFF8801F.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ComposerRecommendedRecordingDto(
                recording_id = recordingId ?: throw
                        Util.missingProperty("recording_id", "recording_id", reader),
                storefront = storefront ?: throw
                        Util.missingProperty("storefront", "storefront", reader),
                primary_track_id = primaryTrackId ?: throw
                        Util.missingProperty("primary_track_id", "primary_track_id", reader),
                track_ids = trackIds ?: throw
                        Util.missingProperty("track_ids", "track_ids", reader),
                album_id = albumId ?: throw
                        Util.missingProperty("album_id", "album_id", reader),
                album_name = albumName,
                artist_name = artistName,
                artwork_url = artworkUrl,
                record_label = recordLabel,
                composer_name = composerName,
                work_name = workName,
                is_whitelisted = isWhitelisted!!,
                duration_ms = durationMs,
                release_date = releaseDate,
                score = score,
                work_mbid = workMbid ?: throw
                        Util.missingProperty("work_mbid", "work_mbid", reader),
                work_title_zh = workTitleZh,
                work_title_en = workTitleEn,
                work_is_heavyweight = workIsHeavyweight!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which uses a default marker
            // object
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ComposerRecommendedRecordingDto> =
                this.constructorRef ?:
                ComposerRecommendedRecordingDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The lookup above must list the parameter types as the JVM sees them, or
            // getDeclaredConstructor throws NoSuchMethodException. That means primitive boolean
            // for the two flags, boxed Integer and Double for the nullable numbers, then the int
            // mask and the marker type. For each set bit, the Kotlin default-arguments constructor
            // ignores the value passed here and applies the default. The required fields are still
            // checked first, so a missing required key throws Moshi's missing-property error in
            // both branches.
            return localConstructor.newInstance(
                recordingId ?: throw Util.missingProperty("recording_id", "recording_id", reader),
                storefront ?: throw Util.missingProperty("storefront", "storefront", reader),
                primaryTrackId ?: throw Util.missingProperty("primary_track_id", "primary_track_id", reader),
                trackIds ?: throw Util.missingProperty("track_ids", "track_ids", reader),
                albumId ?: throw Util.missingProperty("album_id", "album_id", reader),
                albumName,
                artistName,
                artworkUrl,
                recordLabel,
                composerName,
                workName,
                isWhitelisted,
                durationMs,
                releaseDate,
                score,
                workMbid ?: throw Util.missingProperty("work_mbid", "work_mbid", reader),
                workTitleZh,
                workTitleEn,
                workIsHeavyweight,
                mask0,
                null
            )
        }
    }

    /**
     * Null is refused outright; wrapping this adapter with nullSafe() makes Moshi write a JSON
     * null instead of calling this method.
     */
    override fun toJson(writer: JsonWriter, value_: ComposerRecommendedRecordingDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 19 properties are written in constructor order under their wire names, and the
        // camelCase getters are not written. For null values, whether the name appears at all
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("recording_id")
        stringAdapter.toJson(writer, value_.recording_id)
        writer.name("storefront")
        stringAdapter.toJson(writer, value_.storefront)
        writer.name("primary_track_id")
        stringAdapter.toJson(writer, value_.primary_track_id)
        writer.name("track_ids")
        listOfStringAdapter.toJson(writer, value_.track_ids)
        writer.name("album_id")
        stringAdapter.toJson(writer, value_.album_id)
        writer.name("album_name")
        nullableStringAdapter.toJson(writer, value_.album_name)
        writer.name("artist_name")
        nullableStringAdapter.toJson(writer, value_.artist_name)
        writer.name("artwork_url")
        nullableStringAdapter.toJson(writer, value_.artwork_url)
        writer.name("record_label")
        nullableStringAdapter.toJson(writer, value_.record_label)
        writer.name("composer_name")
        nullableStringAdapter.toJson(writer, value_.composer_name)
        writer.name("work_name")
        nullableStringAdapter.toJson(writer, value_.work_name)
        writer.name("is_whitelisted")
        booleanAdapter.toJson(writer, value_.is_whitelisted)
        writer.name("duration_ms")
        nullableIntAdapter.toJson(writer, value_.duration_ms)
        writer.name("release_date")
        nullableStringAdapter.toJson(writer, value_.release_date)
        writer.name("score")
        nullableDoubleAdapter.toJson(writer, value_.score)
        writer.name("work_mbid")
        stringAdapter.toJson(writer, value_.work_mbid)
        writer.name("work_title_zh")
        nullableStringAdapter.toJson(writer, value_.work_title_zh)
        writer.name("work_title_en")
        nullableStringAdapter.toJson(writer, value_.work_title_en)
        writer.name("work_is_heavyweight")
        booleanAdapter.toJson(writer, value_.work_is_heavyweight)
        writer.endObject()
    }
}
