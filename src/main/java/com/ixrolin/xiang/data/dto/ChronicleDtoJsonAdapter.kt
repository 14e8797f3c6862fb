/*
 * Converts a chronicle event JSON object to and from ChronicleDto with Moshi. fromJson matches
 * each key to an index in options and reads its value through delegate adapters that are built
 * once in the constructor. It records in mask0 which of the defaulted fields appeared. If all of
 * them appeared, it calls the primary constructor. Otherwise it calls the synthetic
 * default-filling constructor, which is cached in constructorRef. toJson writes all nine keys in a
 * fixed order through the same delegates.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class ChronicleDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChronicleDto>() {
    /**
     * Each name's position here is the index that selectName returns and the when branches in
     * fromJson handle. Reordering this list means renumbering those branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "year", "month", "day", "event_type", "cn", "work", "person", "related_works")

    /**
     * Shared by the id, event_type and cn keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "year")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "month")

    /**
     * Uses the object Int type so that day may be null. Year goes through intAdapter and must be
     * non-null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "day")

    /**
     * Shared by the work and person keys.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "work")

    private val listOfChronicleRelatedWorkDtoAdapter: JsonAdapter<List<ChronicleRelatedWorkDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ChronicleRelatedWorkDto::class.java), emptySet(), "related_works")

    @Volatile
    private var constructorRef: Constructor<ChronicleDto>? = null

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(ChronicleDto)") }

    override fun fromJson(reader: JsonReader): ChronicleDto {
        reader.beginObject()
        // A cleared bit marks a parameter with a default value that was read from JSON.
        var mask0 = -1
        var id: String? = null
        var year: Int? = null
        var month: String? = null
        var day: Int? = null
        var eventType: String? = null
        var chineseName: String? = null
        var work: List<String>? = null
        var person: List<String>? = null
        var relatedWorks: List<ChronicleRelatedWorkDto>? = null
        // Assignments overwrite earlier values, so if a key is repeated, its last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are skipped together with their values instead of being
                    // rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // Required keys throw here on an explicit JSON null. A key that is absent is
                // caught after the loop by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("id", "id", reader)
                1 -> year = intAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("year", "year", reader)
                2 -> {
                    // An explicit null still clears bit 2 (value 4), so the constructor receives
                    // null rather than the default.
                    month = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    day = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> eventType = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("event_type", "event_type", reader)
                5 -> chineseName = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("cn", "cn", reader)
                6 -> {
                    work = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    person = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // related_works may be omitted to take its default, but it may not be null.
                    relatedWorks = listOfChronicleRelatedWorkDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("related_works", "related_works", reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -461 is -1 with the bits 4, 8, 0x40, 0x80 and 0x100 cleared (460 in total), so month,
        // day, work, person and related_works were all read. For example, JSON that lacks only day
        // leaves the 8 bit set, so mask0 is -453 and the reflective path fills day from its
        // default.
        if (mask0 == -461) {
            // Every parameter with a default value was present.
            return ChronicleDto(
                id = id ?: throw JsonExceptions.missingProperty("id", "id", reader),
                year = year ?: throw JsonExceptions.missingProperty("year", "year", reader),
                month = month,
                day = day,
                event_type = eventType ?: throw JsonExceptions.missingProperty("event_type", "event_type", reader),
                cn = chineseName ?: throw JsonExceptions.missingProperty("cn", "cn", reader),
                work = work,
                person = person,
                related_works = relatedWorks as List<ChronicleRelatedWorkDto>
            )
        }
        // Some defaults are needed: use the synthetic constructor that takes the mask.
        val localConstructor: Constructor<ChronicleDto> = this.constructorRef ?: ChronicleDto::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments follow the parameter order. mask0 tells the synthetic constructor which
        // positions to replace with their defaults, and the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
            id ?: throw JsonExceptions.missingProperty("id", "id", reader),
            year ?: throw JsonExceptions.missingProperty("year", "year", reader),
            month,
            day,
            eventType ?: throw JsonExceptions.missingProperty("event_type", "event_type", reader),
            chineseName ?: throw JsonExceptions.missingProperty("cn", "cn", reader),
            work,
            person,
            relatedWorks,
            mask0,
            null
        )
    }

    /**
     * Throws for a null value; callers that need null output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ChronicleDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, and nullable fields go through adapters
        // that accept null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("year")
        intAdapter.toJson(writer, value_.year)
        writer.name("month")
        nullableStringAdapter.toJson(writer, value_.month)
        writer.name("day")
        nullableIntAdapter.toJson(writer, value_.day)
        writer.name("event_type")
        stringAdapter.toJson(writer, value_.event_type)
        writer.name("cn")
        stringAdapter.toJson(writer, value_.cn)
        writer.name("work")
        nullableListOfStringAdapter.toJson(writer, value_.work)
        writer.name("person")
        nullableListOfStringAdapter.toJson(writer, value_.person)
        writer.name("related_works")
        listOfChronicleRelatedWorkDtoAdapter.toJson(writer, value_.related_works)
        writer.endObject()
    }
}
