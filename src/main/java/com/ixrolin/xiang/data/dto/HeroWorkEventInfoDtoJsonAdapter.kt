/*
 * Reads and writes one HeroWorkEventInfoDto as a JSON object with snake_case keys. fromJson fills
 * one local per known key, skips unknown keys, and uses mask to record which of the two optional
 * English names it saw. When the object ends, it builds the DTO directly, or, if either optional
 * key was absent, through the reflective default-arguments constructor cached in constructorRef.
 * toJson writes the seven keys back in the same order through the same three shared adapters.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeroWorkEventInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeroWorkEventInfoDto>() {
    /**
     * Order matters: selectName returns the index of the matched name, the when branches in
     * fromJson switch on that index, and indexes 3 and 5 double as mask bits 8 (1 shl 3) and 32 (1
     * shl 5), so adding or reordering a key means changing all three together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "event_id",
            "event_date",
            "venue_name_zh",
            "venue_name_en",
            "city_name_zh",
            "city_name_en",
            "days_until",
        )

    /**
     * Shared by all five required string keys, not only event_id; a JSON null read through it is
     * turned into an exception by the caller instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "event_id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "venue_name_en",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "days_until",
        )

    @Volatile
    private var constructorRef:
        Constructor<HeroWorkEventInfoDto>? =
        null

    override fun toString(): String =
        "GeneratedJsonAdapter(HeroWorkEventInfoDto)"

    override fun fromJson(
        reader: JsonReader,
    ): HeroWorkEventInfoDto {
        var eventId: String? = null
        var eventDate: String? = null
        var venueNameZh: String? = null
        var venueNameEn: String? = null
        var cityNameZh: String? = null
        var cityNameEn: String? = null
        var daysUntil: Int? = null
        // Starts with every bit set, and a bit still set tells the default-arguments constructor
        // to use the declared default for the parameter at that position; only the two optional
        // keys clear their bit.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and value are both skipped so the loop stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A required key holding JSON null fails here with unexpectedNull, while a key
                // that never appears is reported later by missingProperty.
                0 ->
                    eventId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "event_id",
                                "event_id",
                                reader,
                            )

                1 ->
                    eventDate =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "event_date",
                                "event_date",
                                reader,
                            )

                2 ->
                    venueNameZh =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "venue_name_zh",
                                "venue_name_zh",
                                reader,
                            )

                3 -> {
                    venueNameEn = nullableStringAdapter.fromJson(reader)
                    // Bit 3 is cleared even when the value is JSON null, so an explicit null
                    // replaces the default while an absent key keeps it.
                    mask = mask and 8.inv()
                }

                4 ->
                    cityNameZh =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "city_name_zh",
                                "city_name_zh",
                                reader,
                            )

                5 -> {
                    cityNameEn = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 ->
                    daysUntil =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "days_until",
                                "days_until",
                                reader,
                            )
            }
        }
        reader.endObject()

        // -41 is -1 - 8 - 32, meaning both optional keys were present, so the plain constructor
        // gets every value with no reflection; a payload without city_name_en leaves mask at -9
        // and takes the else branch.
        if (mask == -41) {
            return HeroWorkEventInfoDto(
                event_id = eventId
                    ?: throw Util.missingProperty(
                        "event_id",
                        "event_id",
                        reader,
                    ),
                event_date = eventDate
                    ?: throw Util.missingProperty(
                        "event_date",
                        "event_date",
                        reader,
                    ),
                venue_name_zh = venueNameZh
                    ?: throw Util.missingProperty(
                        "venue_name_zh",
                        "venue_name_zh",
                        reader,
                    ),
                venue_name_en = venueNameEn,
                city_name_zh = cityNameZh
                    ?: throw Util.missingProperty(
                        "city_name_zh",
                        "city_name_zh",
                        reader,
                    ),
                city_name_en = cityNameEn,
                days_until = daysUntil
                    ?: throw Util.missingProperty(
                        "days_until",
                        "days_until",
                        reader,
                    ),
            )
        } else {
            // Parameter types follow Kotlin's default-arguments convention: the seven properties
            // (days_until as primitive Int), then the Int mask and the marker type; a mismatch
            // with the DTO's constructor makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor =
                constructorRef
                    ?: HeroWorkEventInfoDto::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorRef = it }

            // Absent optional names arrive as null with their mask bit still set, so the
            // constructor substitutes its defaults; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                eventId
                    ?: throw Util.missingProperty(
                        "event_id",
                        "event_id",
                        reader,
                    ),
                eventDate
                    ?: throw Util.missingProperty(
                        "event_date",
                        "event_date",
                        reader,
                    ),
                venueNameZh
                    ?: throw Util.missingProperty(
                        "venue_name_zh",
                        "venue_name_zh",
                        reader,
                    ),
                venueNameEn,
                cityNameZh
                    ?: throw Util.missingProperty(
                        "city_name_zh",
                        "city_name_zh",
                        reader,
                    ),
                cityNameEn,
                daysUntil
                    ?: throw Util.missingProperty(
                        "days_until",
                        "days_until",
                        reader,
                    ),
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HeroWorkEventInfoDto?,
    ) {
        // Null is rejected instead of written; callers needing JSON null wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // Keys go out in options order, and nullable values pass through the writer, whose
        // serializeNulls setting decides whether a null pair appears.
        writer.beginObject()
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("event_date")
        stringAdapter.toJson(writer, value_.eventDate)
        writer.name("venue_name_zh")
        stringAdapter.toJson(writer, value_.venueNameZh)
        writer.name("venue_name_en")
        nullableStringAdapter.toJson(writer, value_.venueNameEn)
        writer.name("city_name_zh")
        stringAdapter.toJson(writer, value_.cityNameZh)
        writer.name("city_name_en")
        nullableStringAdapter.toJson(writer, value_.cityNameEn)
        writer.name("days_until")
        intAdapter.toJson(writer, value_.daysUntil)
        writer.endObject()
    }
}
