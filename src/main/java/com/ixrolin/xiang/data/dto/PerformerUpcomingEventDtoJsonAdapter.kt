/*
 * Converts between JSON objects and PerformerUpcomingEventDto for Moshi, mapping 18 snake_case
 * keys one to one onto constructor parameters. fromJson reads the keys in any order into nullable
 * locals. For the 16 parameters that have defaults, it clears a bit in mask1 when the key is seen.
 * If every defaulted key was seen it calls the primary constructor; otherwise it calls, through a
 * cached reflective lookup, the constructor that takes the mask and a DefaultConstructorMarker, so
 * Kotlin applies defaults for the absent keys. Both paths require event_id and event_date. toJson
 * writes every key in options order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class PerformerUpcomingEventDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PerformerUpcomingEventDto>() {
    /**
     * Index i in this list is case i in fromJson and bit i in mask1, and the order matches the DTO
     * constructor. Adding, removing or reordering a field means changing this list, the when
     * cases, the mask bits, the fast-path constant, the params array and the newInstance arguments
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_id",
        "event_date",
        "end_date",
        "status",
        "title",
        "title_zh",
        "title_en",
        "venue_id",
        "venue_name_zh",
        "venue_name_en",
        "venue_address",
        "venue_latitude",
        "venue_longitude",
        "city_id",
        "city_name_zh",
        "city_name_en",
        "country_code",
        "performer_role"
    )

    /**
     * Serves the three non-null string parameters: event_id, event_date and title.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "event_id")

    /**
     * Shared by all 11 nullable string keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "end_date")

    /**
     * Uses the boxed Integer type so that null can be held. Serves venue_id and city_id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "venue_id")

    /**
     * Uses the boxed Double type so that null can be held. Serves venue_latitude and
     * venue_longitude.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "venue_latitude")

    @Volatile
    private var constructorRef: Constructor<PerformerUpcomingEventDto>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(PerformerUpcomingEventDto)"

    override fun fromJson(reader: JsonReader): PerformerUpcomingEventDto {
        reader.beginObject()
        var eventId: String? = null
        var eventDate: String? = null
        var endDate: String? = null
        var status: String? = null
        var title: String? = null
        var titleZh: String? = null
        var titleEn: String? = null
        var venueId: Int? = null
        var venueNameZh: String? = null
        var venueNameEn: String? = null
        var venueAddress: String? = null
        var venueLatitude: Double? = null
        var venueLongitude: Double? = null
        var cityId: Int? = null
        var cityNameZh: String? = null
        var cityNameEn: String? = null
        var countryCode: String? = null
        var performerRole: String? = null
        // All bits start set, and bits 2 to 17 mark defaulted parameters that are still absent.
        // Bits 0 and 1 are never cleared, because event_id and event_date have no default and are
        // checked separately after the loop.
        var mask1: Int = -1
        // A repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    eventId = stringAdapter.fromJson(reader)
                    // An explicit null for a required key fails here. A missing key is caught only
                    // after the loop.
                    if (eventId == null) throw JsonExceptions.unexpectedNull("event_id", "event_id", reader)
                    continue
                }
                1 -> {
                    eventDate = stringAdapter.fromJson(reader)
                    if (eventDate == null) throw JsonExceptions.unexpectedNull("event_date", "event_date", reader)
                    continue
                }
                2 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    // Nullable keys clear their bit even when the JSON value is null, so an
                    // explicit null is passed through as null.
                    mask1 = mask1 and 4.inv()
                    continue
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 8.inv()
                    continue
                }
                4 -> {
                    // title is non-null with an empty-string default. A JSON null throws here,
                    // while an absent key leaves bit 4 set so the constructor supplies the empty
                    // string.
                    title = stringAdapter.fromJson(reader)
                    if (title == null) throw JsonExceptions.unexpectedNull("title", "title", reader)
                    mask1 = mask1 and 16.inv()
                    continue
                }
                5 -> {
                    titleZh = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 32.inv()
                    continue
                }
                6 -> {
                    titleEn = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 64.inv()
                    continue
                }
                7 -> {
                    venueId = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 128.inv()
                    continue
                }
                8 -> {
                    venueNameZh = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 256.inv()
                    continue
                }
                9 -> {
                    venueNameEn = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 512.inv()
                    continue
                }
                10 -> {
                    venueAddress = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 1024.inv()
                    continue
                }
                11 -> {
                    venueLatitude = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and 2048.inv()
                    continue
                }
                12 -> {
                    venueLongitude = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and 4096.inv()
                    continue
                }
                13 -> {
                    cityId = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 8192.inv()
                    continue
                }
                14 -> {
                    cityNameZh = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 16384.inv()
                    continue
                }
                15 -> {
                    cityNameEn = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 32768.inv()
                    continue
                }
                16 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 65536.inv()
                    continue
                }
                17 -> {
                    performerRole = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 131072.inv()
                    continue
                }
                else -> continue
            }
        }
        reader.endObject()
        // 0xFFFC0003 is -1 with bits 2 through 17 cleared, which happens only when all 16
        // defaulted keys were read. For example, an object holding just event_id and event_date
        // leaves mask1 at -1, so the reflective path runs and every other field takes its default.
        if (mask1 == 0xFFFC0003.toInt()) {
            // The mask does not track the required keys, so their presence is checked here. The
            // title cast holds because a clear bit 4 means title was read and passed its null
            // check.
            return PerformerUpcomingEventDto(
                event_id = eventId ?: throw JsonExceptions.missingProperty(
                    "event_id",
                    "event_id",
                    reader
                ),
                event_date = eventDate ?: throw JsonExceptions.missingProperty(
                    "event_date",
                    "event_date",
                    reader
                ),
                end_date = endDate,
                status = status,
                title = title as String,
                title_zh = titleZh,
                title_en = titleEn,
                venue_id = venueId,
                venue_name_zh = venueNameZh,
                venue_name_en = venueNameEn,
                venue_address = venueAddress,
                venue_latitude = venueLatitude,
                venue_longitude = venueLongitude,
                city_id = cityId,
                city_name_zh = cityNameZh,
                city_name_en = cityNameEn,
                country_code = countryCode,
                performer_role = performerRole
            )
        }
        var constructor = constructorRef
        if (constructor == null) {
            // These types must match the DTO constructor exactly: boxed Integer and Double for the
            // nullable numbers, then a primitive int for the mask, then the
            // DefaultConstructorMarker class. Otherwise getDeclaredConstructor throws
            // NoSuchMethodException.
            val params: Array<Class<*>> = arrayOf(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER!!
            )
            constructor =
                PerformerUpcomingEventDto::class.java.getDeclaredConstructor(*params).also {
                    constructorRef = it
                }
        }
        // Absent defaulted values go in as null and are replaced by their defaults because their
        // mask bits are set. The final null fills the DefaultConstructorMarker slot. The
        // required-key checks run as the arguments are evaluated, so a missing key throws before
        // any instance is made.
        return constructor.newInstance(
            eventId ?: throw JsonExceptions.missingProperty("event_id", "event_id", reader),
            eventDate ?: throw JsonExceptions.missingProperty("event_date", "event_date", reader),
            endDate,
            status,
            title,
            titleZh,
            titleEn,
            venueId,
            venueNameZh,
            venueNameEn,
            venueAddress,
            venueLatitude,
            venueLongitude,
            cityId,
            cityNameZh,
            cityNameEn,
            countryCode,
            performerRole,
            mask1,
            null
        )
    }

    /**
     * A null value_ is rejected rather than written as JSON null. All 18 keys are written in
     * options order, with the nullable ones going through the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: PerformerUpcomingEventDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.event_id)
        writer.name("event_date")
        stringAdapter.toJson(writer, value_.event_date)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, value_.end_date)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("title_zh")
        nullableStringAdapter.toJson(writer, value_.title_zh)
        writer.name("title_en")
        nullableStringAdapter.toJson(writer, value_.title_en)
        writer.name("venue_id")
        nullableIntAdapter.toJson(writer, value_.venue_id)
        writer.name("venue_name_zh")
        nullableStringAdapter.toJson(writer, value_.venue_name_zh)
        writer.name("venue_name_en")
        nullableStringAdapter.toJson(writer, value_.venue_name_en)
        writer.name("venue_address")
        nullableStringAdapter.toJson(writer, value_.venue_address)
        writer.name("venue_latitude")
        nullableDoubleAdapter.toJson(writer, value_.venue_latitude)
        writer.name("venue_longitude")
        nullableDoubleAdapter.toJson(writer, value_.venue_longitude)
        writer.name("city_id")
        nullableIntAdapter.toJson(writer, value_.city_id)
        writer.name("city_name_zh")
        nullableStringAdapter.toJson(writer, value_.city_name_zh)
        writer.name("city_name_en")
        nullableStringAdapter.toJson(writer, value_.city_name_en)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value_.country_code)
        writer.name("performer_role")
        nullableStringAdapter.toJson(writer, value_.performer_role)
        writer.endObject()
    }
}
