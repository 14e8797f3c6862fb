/*
 * Converts HeroEventDto to and from a JSON object with eleven keys. fromJson reads keys in any
 * order and skips unknown ones. Each of the six required string fields throws on a JSON null while
 * reading and throws on absence after the object closes. Each of the five nullable fields clears
 * its own bit in mask0. The mask decides between the plain constructor and the reflectively found
 * defaults constructor, which is cached in constructorRef. toJson writes all eleven keys in
 * declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class HeroEventDtoJsonAdapter(moshi: Moshi):
        JsonAdapter<HeroEventDto?>() {
    /**
     * Indexes 0 to 10 follow this order; they drive the when below and give the bit positions used
     * in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("event_id",
            "title_zh", "title_en", "event_date", "days_until", "venue", "image_url",
            "featured_work", "source", "reason_zh", "reason_en")
    /**
     * Shared by all six required string fields; the optional strings use nullableStringAdapter so
     * that JSON null is accepted.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "event_id")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title_en")
    /**
     * The boxed Integer type lets days_until hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
            Int::class.javaObjectType, emptySet(), "days_until")
    private val nullableVenueMinimalDtoAdapter: JsonAdapter<VenueMinimalDto?> =
            moshi.adapter(VenueMinimalDto::class.java, emptySet(),
            "venue")
    private val nullableWorkWithRecordingDtoAdapter: JsonAdapter<WorkWithRecordingDto?> =
            moshi.adapter(WorkWithRecordingDto::class.java, emptySet(),
            "featured_work")
    @Volatile
    private var constructorRef: Constructor<HeroEventDto>? = null
    override fun toString(): String = "GeneratedJsonAdapter(HeroEventDto)"
    override fun fromJson(reader: JsonReader): HeroEventDto {
        var eventId: String? = null
        var titleZh: String? = null
        var titleEn: String? = null
        var eventDate: String? = null
        var daysUntil: Int? = null
        var venue: VenueMinimalDto? = null
        var imageUrl: String? = null
        var featuredWork: WorkWithRecordingDto? = null
        var source: String? = null
        var reasonZh: String? = null
        var reasonEn: String? = null
        // Bits 2, 4, 5, 6 and 7 track title_en, days_until, venue, image_url and featured_work.
        // The required fields have no bit and are checked for null instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any required field throws here instead of leaving the
                    // variable null.
                    eventId = this.stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("event_id", "event_id",
                            reader)
                }
                1 -> {
                    titleZh = this.stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("title_zh", "title_zh",
                            reader)
                }
                2 -> {
                    // An explicit JSON null still clears bit 2; the stored null equals the
                    // default, so either path gives the same result.
                    titleEn = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    eventDate = this.stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("event_date", "event_date",
                            reader)
                }
                4 -> {
                    daysUntil = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    venue = this.nullableVenueMinimalDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    imageUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    featuredWork = this.nullableWorkWithRecordingDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    source = this.stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("source", "source", reader)
                }
                9 -> {
                    reasonZh = this.stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("reason_zh", "reason_zh",
                            reader)
                }
                10 -> {
                    reasonEn = this.stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("reason_en", "reason_en",
                            reader)
                }
            }
        }
        reader.endObject()
        // -245 is ~244, and 244 = 4+16+32+64+128 covers the five optional bits. This branch
        // therefore runs only when all five optional keys appeared. The required fields are
        // checked in parameter order, so the first missing one in that order is the one reported.
        return if (mask0 == -245) {
            HeroEventDto(
                    event_id = eventId ?: throw JsonExceptions.missingProperty("event_id", "event_id", reader),
                    title_zh = titleZh ?: throw JsonExceptions.missingProperty("title_zh", "title_zh", reader),
                    title_en = titleEn,
                    event_date = eventDate ?: throw JsonExceptions.missingProperty("event_date", "event_date", reader),
                    days_until = daysUntil,
                    venue = venue,
                    image_url = imageUrl,
                    featured_work = featuredWork,
                    source = source ?: throw JsonExceptions.missingProperty("source", "source", reader),
                    reason_zh = reasonZh ?: throw JsonExceptions.missingProperty("reason_zh", "reason_zh", reader),
                    reason_en = reasonEn ?: throw JsonExceptions.missingProperty("reason_en", "reason_en", reader)
            )
        } else {
            // Missing optional fields are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<HeroEventDto> =
                    this.constructorRef ?: HeroEventDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType, VenueMinimalDto::class.java,
                    String::class.java, WorkWithRecordingDto::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The looked-up parameter list is the eleven field types, then the int
                        // mask and the marker type, which is the shape of Kotlin's defaults
                        // constructor for this class.
                        this.constructorRef = it
                    }
            // Example: if only image_url is absent, mask0 = -245 | 64 = -181. Bit 6 stays set, so
            // image_url defaults to null while the other optional fields keep their parsed values.
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                    eventId ?: throw JsonExceptions.missingProperty("event_id", "event_id", reader),
                    titleZh ?: throw JsonExceptions.missingProperty("title_zh", "title_zh", reader),
                    titleEn,
                    eventDate ?: throw JsonExceptions.missingProperty("event_date", "event_date", reader),
                    daysUntil,
                    venue,
                    imageUrl,
                    featuredWork,
                    source ?: throw JsonExceptions.missingProperty("source", "source", reader),
                    reasonZh ?: throw JsonExceptions.missingProperty("reason_zh", "reason_zh", reader),
                    reasonEn ?: throw JsonExceptions.missingProperty("reason_en", "reason_en", reader),
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HeroEventDto?) {
        // The adapter handles only non-null objects; writing a null value throws instead of
        // emitting JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; the nullable fields pass through the
        // nullable adapters, which accept null.
        writer.beginObject()
        writer.name("event_id")
        this.stringAdapter.toJson(writer, value.event_id)
        writer.name("title_zh")
        this.stringAdapter.toJson(writer, value.title_zh)
        writer.name("title_en")
        this.nullableStringAdapter.toJson(writer, value.title_en)
        writer.name("event_date")
        this.stringAdapter.toJson(writer, value.event_date)
        writer.name("days_until")
        this.nullableIntAdapter.toJson(writer, value.days_until)
        writer.name("venue")
        this.nullableVenueMinimalDtoAdapter.toJson(writer, value.venue)
        writer.name("image_url")
        this.nullableStringAdapter.toJson(writer, value.image_url)
        writer.name("featured_work")
        this.nullableWorkWithRecordingDtoAdapter.toJson(writer, value.featured_work)
        writer.name("source")
        this.stringAdapter.toJson(writer, value.source)
        writer.name("reason_zh")
        this.stringAdapter.toJson(writer, value.reason_zh)
        writer.name("reason_en")
        this.stringAdapter.toJson(writer, value.reason_en)
        writer.endObject()
    }
}
