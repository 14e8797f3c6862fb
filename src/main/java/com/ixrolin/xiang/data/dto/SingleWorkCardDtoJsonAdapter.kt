/*
 * Converts SingleWorkCardDto to and from a JSON object with Moshi, passing each field's value to
 * an adapter taken from the Moshi instance given at construction. fromJson matches keys against a
 * fixed name list and keeps the values in locals. It also keeps a bit mask of which constructor
 * parameters that have defaults were present. If all of them were, it calls the constructor
 * directly. Otherwise it calls Kotlin's synthetic defaults constructor, looked up by reflection
 * once and cached, so absent parameters take their declared defaults. work_mbid, work_title_zh,
 * composer_name_zh and composer_mbid are required, and a JSON null or a missing key for any of
 * them throws.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class SingleWorkCardDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleWorkCardDto>() {

    @Volatile
    private var constructorRef: Constructor<SingleWorkCardDto>? = null

    /**
     * selectName returns a name's position in this list. fromJson's branches 0 to 14 and each
     * defaulted field's mask bit follow that position, so reordering names here means changing
     * both.
     */
    private val options = JsonReader.Options.of(
        "card_type", "work_mbid", "work_title_zh", "work_title_en",
        "work_title_abbr", "work_title_abbr_en",
        "composer_name_zh", "composer_name_en", "composer_mbid",
        "composer_profile_image_url",
        "duration_minutes", "featured_recording",
        "flare_type", "flare_data", "has_podcast",
    )

    /**
     * Used for the non-null string fields. A JSON null can still come back from it as null, and
     * each call site turns that into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "card_type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "work_title_en")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration_minutes")
    private val nullableSingleWorkRecordingDtoAdapter: JsonAdapter<SingleWorkRecordingDto?> = moshi.adapter(SingleWorkRecordingDto::class.java, emptySet(), "featured_recording")
    /**
     * Map with String keys and Any values. Each value is whatever Moshi's adapter for Any builds
     * from the JSON, and the whole map may be null.
     */
    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "flare_data"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "has_podcast")

    override fun toString() = "GeneratedJsonAdapter(SingleWorkCardDto)"

    override fun fromJson(reader: JsonReader): SingleWorkCardDto {
        reader.beginObject()
        // A cleared bit marks a parameter with a default that was read; set bits take their defaults.
        var mask = -1
        var cardType: String? = null
        var workMbid: String? = null
        var workTitleZh: String? = null
        var workTitleEn: String? = null
        var workTitleAbbr: String? = null
        var workTitleAbbrEn: String? = null
        var composerNameZh: String? = null
        var composerNameEn: String? = null
        var composerMbid: String? = null
        var composerProfileImageUrl: String? = null
        var durationMinutes: Int? = null
        var featuredRecording: SingleWorkRecordingDto? = null
        var flareType: String? = null
        var flareData: Map<String, Any?>? = null
        var hasPodcast: Boolean? = null

        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values. A repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // card_type rejects a JSON null but still clears bit 0 because it has a default,
                // so a missing key is allowed and falls back to that default.
                0 -> { cardType = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("card_type", "card_type", reader); mask = mask and 0x1.inv() }
                // Required fields have no default and so no mask bit; bits 1, 2, 6 and 8 always
                // stay set, and their presence is only checked when the object is built.
                1 -> workMbid = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("work_mbid", "work_mbid", reader)
                2 -> workTitleZh = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("work_title_zh", "work_title_zh", reader)
                // An explicit JSON null clears the bit too, so the null is passed on as read
                // instead of being replaced by the default.
                3 -> { workTitleEn = nullableStringAdapter.fromJson(reader); mask = mask and 0x8.inv() }
                4 -> { workTitleAbbr = nullableStringAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { workTitleAbbrEn = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> composerNameZh = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("composer_name_zh", "composer_name_zh", reader)
                7 -> { composerNameEn = nullableStringAdapter.fromJson(reader); mask = mask and 0x80.inv() }
                8 -> composerMbid = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("composer_mbid", "composer_mbid", reader)
                9 -> { composerProfileImageUrl = nullableStringAdapter.fromJson(reader); mask = mask and 0x200.inv() }
                10 -> { durationMinutes = nullableIntAdapter.fromJson(reader); mask = mask and 0x400.inv() }
                11 -> { featuredRecording = nullableSingleWorkRecordingDtoAdapter.fromJson(reader); mask = mask and 0x800.inv() }
                12 -> { flareType = nullableStringAdapter.fromJson(reader); mask = mask and 0x1000.inv() }
                13 -> { flareData = nullableMapOfStringNullableAnyAdapter.fromJson(reader); mask = mask and 0x2000.inv() }
                14 -> { hasPodcast = nullableBooleanAdapter.fromJson(reader); mask = mask and 0x4000.inv() }
            }
        }
        reader.endObject()
        // -32442 is -1 with bits 0, 3, 4, 5, 7 and 9 to 14 cleared (those bits sum to 32441). It
        // means every defaulted field was present, so reflection is skipped.
        if (mask == -32442) {
            return SingleWorkCardDto(
                cardType as String,
                workMbid ?: throw JsonExceptions.missingProperty("work_mbid", "work_mbid", reader),
                workTitleZh ?: throw JsonExceptions.missingProperty("work_title_zh", "work_title_zh", reader),
                workTitleEn,
                workTitleAbbr,
                workTitleAbbrEn,
                composerNameZh ?: throw JsonExceptions.missingProperty("composer_name_zh", "composer_name_zh", reader),
                composerNameEn,
                composerMbid ?: throw JsonExceptions.missingProperty("composer_mbid", "composer_mbid", reader),
                composerProfileImageUrl,
                durationMinutes,
                featuredRecording,
                flareType,
                flareData,
                hasPodcast,
            )
        }
        // Parameter types must match the DTO constructor's order, followed by the Int mask and the
        // marker type Kotlin adds to its defaults constructor. A mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        val localConstructor: Constructor<SingleWorkCardDto> = this.constructorRef
            ?: SingleWorkCardDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, SingleWorkRecordingDto::class.java, String::class.java,
                Map::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // For example, an object with only the four required keys leaves mask at -1, so every
        // other parameter, including the null cardType, takes its default. The trailing null fills
        // the marker slot.
        return localConstructor.newInstance(
            cardType,
            workMbid ?: throw JsonExceptions.missingProperty("work_mbid", "work_mbid", reader),
            workTitleZh ?: throw JsonExceptions.missingProperty("work_title_zh", "work_title_zh", reader),
            workTitleEn,
            workTitleAbbr,
            workTitleAbbrEn,
            composerNameZh ?: throw JsonExceptions.missingProperty("composer_name_zh", "composer_name_zh", reader),
            composerNameEn,
            composerMbid ?: throw JsonExceptions.missingProperty("composer_mbid", "composer_mbid", reader),
            composerProfileImageUrl,
            durationMinutes,
            featuredRecording,
            flareType,
            flareData,
            hasPodcast,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, dto: SingleWorkCardDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in a fixed order, null-valued ones included. Whether a name with a
        // null value reaches the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("card_type"); stringAdapter.toJson(writer, dto.card_type)
        writer.name("work_mbid"); stringAdapter.toJson(writer, dto.work_mbid)
        writer.name("work_title_zh"); stringAdapter.toJson(writer, dto.work_title_zh)
        writer.name("work_title_en"); nullableStringAdapter.toJson(writer, dto.work_title_en)
        writer.name("work_title_abbr"); nullableStringAdapter.toJson(writer, dto.work_title_abbr)
        writer.name("work_title_abbr_en"); nullableStringAdapter.toJson(writer, dto.work_title_abbr_en)
        writer.name("composer_name_zh"); stringAdapter.toJson(writer, dto.composer_name_zh)
        writer.name("composer_name_en"); nullableStringAdapter.toJson(writer, dto.composer_name_en)
        writer.name("composer_mbid"); stringAdapter.toJson(writer, dto.composer_mbid)
        writer.name("composer_profile_image_url"); nullableStringAdapter.toJson(writer, dto.composer_profile_image_url)
        writer.name("duration_minutes"); nullableIntAdapter.toJson(writer, dto.duration_minutes)
        writer.name("featured_recording"); nullableSingleWorkRecordingDtoAdapter.toJson(writer, dto.featured_recording)
        writer.name("flare_type"); nullableStringAdapter.toJson(writer, dto.flare_type)
        writer.name("flare_data"); nullableMapOfStringNullableAnyAdapter.toJson(writer, dto.flare_data)
        writer.name("has_podcast"); nullableBooleanAdapter.toJson(writer, dto.has_podcast)
        writer.endObject()
    }
}
