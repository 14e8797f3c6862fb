/*
 * Converts between JSON objects and EventProgramCardDto with Moshi, reading nine keys through
 * string, nullable string, nullable Int and two list adapters built once from the Moshi instance.
 * fromJson tracks in mask0 which of the seven defaulted fields were read, while event_id and
 * event_date are required and raise missingProperty when absent. When every defaulted field
 * arrived it calls the primary constructor; otherwise it uses the reflective default-argument
 * constructor cached in constructorRef. toJson writes all nine keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class EventProgramCardDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EventProgramCardDto>() {
    /**
     * The position of each name in this list is the index matched by the when branches in
     * fromJson, so the order must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card_type", "event_id",
            "event_date", "event_type", "duration_minutes", "city_name_zh", "city_name_en",
            "works", "composer_summary")

    /**
     * Non-null adapter shared by card_type, event_id and event_date; the callers turn its null
     * results into errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "card_type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "event_type")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "duration_minutes")

    private val listOfProgramEventWorkDtoAdapter: JsonAdapter<List<ProgramEventWorkDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ProgramEventWorkDto::class.java), emptySet(), "works")

    private val listOfComposerWorkCountDtoAdapter: JsonAdapter<List<ComposerWorkCountDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ComposerWorkCountDto::class.java), emptySet(), "composer_summary")

    /**
     * Filled lazily on the first slow-path read; volatile so threads share the cached constructor,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EventProgramCardDto>? = null

    override fun fromJson(reader: JsonReader): EventProgramCardDto {
        // Starts with all bits set, and clearing bit n records that constructor parameter n was
        // supplied. Only the defaulted parameters 0 and 3 to 8 ever clear their bits, so bits 1
        // and 2 stay set.
        var mask0 = -1
        var cardType: String? = null
        var eventId: String? = null
        var eventDate: String? = null
        var eventType: String? = null
        var durationMinutes: Int? = null
        var cityNameZh: String? = null
        var cityNameEn: String? = null
        var works: List<ProgramEventWorkDto>? = null
        var composerSummary: List<ComposerWorkCountDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for card_type is an error even though the property has a
                    // default; only an absent key gets event_program.
                    cardType = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("card_type", "card_type", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Required fields clear no mask bit because they have no default; their
                    // absence is checked after the loop.
                    eventId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("event_id", "event_id", reader)
                }
                2 -> {
                    eventDate = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("event_date", "event_date", reader)
                }
                3 -> {
                    eventType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    durationMinutes = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    cityNameZh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    cityNameEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // Both lists are non-null: a JSON null raises unexpectedNull, while a missing
                    // key leaves the emptyList() default to the constructor.
                    works = listOfProgramEventWorkDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("works", "works", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    composerSummary = listOfComposerWorkCountDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("composer_summary", "composer_summary", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()

        // Fast path: all defaulted fields present (card_type, event_type, duration_minutes, city_zh, city_en, works, composer_summary)
        if (mask0 == 0xfffffe06.toInt()) {
            // Example: with all nine keys present mask0 is 0xfffffe06, with bits 1 and 2 still
            // set. Every defaulted variable was assigned on this path, so the casts cannot fail,
            // but event_id and event_date are still checked because the mask does not track them.
            return EventProgramCardDto(
                card_type = cardType as String,
                event_id = eventId ?: throw Util.missingProperty("event_id", "event_id", reader),
                event_date = eventDate ?: throw Util.missingProperty("event_date", "event_date", reader),
                event_type = eventType,
                duration_minutes = durationMinutes,
                city_name_zh = cityNameZh,
                city_name_en = cityNameEn,
                works = works as List<ProgramEventWorkDto>,
                composer_summary = composerSummary as List<ComposerWorkCountDto>
            )
        }

        // Otherwise the synthetic constructor fills in the defaults marked in the mask
        val localConstructor = constructorRef ?: EventProgramCardDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { constructorRef = it }
        // Example: if works and composer_summary are absent, bits 0x80 and 0x100 stay set, mask0
        // is 0xffffff86, and the constructor substitutes emptyList() for both. The required-field
        // checks in the argument list run before the reflective call, and the set bits 1 and 2 are
        // not consulted because their parameters have no defaults.
        val instance = localConstructor.newInstance(
            cardType,
            eventId ?: throw Util.missingProperty("event_id", "event_id", reader),
            eventDate ?: throw Util.missingProperty("event_date", "event_date", reader),
            eventType,
            durationMinutes,
            cityNameZh,
            cityNameEn,
            works,
            composerSummary,
            mask0,
            null
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: EventProgramCardDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including card_type, so a round trip keeps a non-default card
        // type; null optional values are handed to the nullable adapters unchanged.
        writer.beginObject()
        writer.name("card_type")
        stringAdapter.toJson(writer, value.card_type)
        writer.name("event_id")
        stringAdapter.toJson(writer, value.event_id)
        writer.name("event_date")
        stringAdapter.toJson(writer, value.event_date)
        writer.name("event_type")
        nullableStringAdapter.toJson(writer, value.event_type)
        writer.name("duration_minutes")
        nullableIntAdapter.toJson(writer, value.duration_minutes)
        writer.name("city_name_zh")
        nullableStringAdapter.toJson(writer, value.city_name_zh)
        writer.name("city_name_en")
        nullableStringAdapter.toJson(writer, value.city_name_en)
        writer.name("works")
        listOfProgramEventWorkDtoAdapter.toJson(writer, value.works)
        writer.name("composer_summary")
        listOfComposerWorkCountDtoAdapter.toJson(writer, value.composer_summary)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventProgramCardDto)"
}
