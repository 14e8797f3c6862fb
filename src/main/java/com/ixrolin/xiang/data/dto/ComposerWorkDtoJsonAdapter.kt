/*
 * Moshi adapter that turns a JSON object into a ComposerWorkDto and back. fromJson reads keys in
 * any order through an options table and records in a bit mask which defaulted properties
 * appeared. If all of them appeared, it calls the primary constructor. Otherwise it calls the
 * synthetic defaults constructor through reflection, which is cached in a volatile field. toJson
 * writes every property under its snake_case name in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComposerWorkDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComposerWorkDto>() {

    /**
     * Each name's position is the index handled in fromJson's when, and it also matches the
     * constructor parameter index. That is why index n clears bit 1 shl n, for example index 2
     * clears 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mbid", "title", "title_zh", "title_en", "title_zh_abbr",
        "work_type", "catalog_type", "catalog_number", "opus_number",
        "composition_year_start", "composition_year_end", "duration_ms",
        "is_main", "is_heavyweight", "event_appearance_count"
    )

    /**
     * Each delegate adapter is resolved once from the Moshi instance when this adapter is built.
     * The last argument is the property name Moshi reports in its error messages.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "mbid"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "title_zh"
    )

    /**
     * Int::class.javaObjectType requests the boxed Integer, so an explicit JSON null can come back
     * as null for these optional fields.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "composition_year_start"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "is_main"
    )

    private val intAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "event_appearance_count"
    )

    @Volatile
    private var constructorRef: Constructor<ComposerWorkDto>? = null

    /**
     * mbid and title have no defaults, so both paths check them for absence after endObject. An
     * explicit null for mbid, title or any of the three non-null defaulted fields throws while
     * reading.
     */
    override fun fromJson(reader: JsonReader): ComposerWorkDto {
        reader.beginObject()
        var mbid: String? = null
        var title: String? = null
        var titleZh: String? = null
        var titleEn: String? = null
        var titleZhAbbr: String? = null
        var workType: String? = null
        var catalogType: String? = null
        var catalogNumber: String? = null
        var opusNumber: String? = null
        var compositionYearStart: Int? = null
        var compositionYearEnd: Int? = null
        var durationMs: Int? = null
        // These starting values are placeholders. If a key never arrives, its mask bit stays set
        // and the defaults constructor substitutes the declared default, so isMain still ends up
        // true even though it starts false here.
        var isMain = false
        var isHeavyweight = false
        var eventAppearanceCount = 0
        // Each cleared bit marks a defaulted property that was present in the JSON
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // mbid and title clear no bit. Parameters 0 and 1 have no default, so bits 0 and 1
                // stay set in every outcome.
                0 -> mbid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mbid", "mbid", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // A JSON null here is accepted and still clears the bit, so the constructor takes
                // the null rather than the declared default. For these fields the two are the
                // same.
                2 -> {
                    titleZh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    titleEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    titleZhAbbr = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    workType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    catalogType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    catalogNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    opusNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    compositionYearStart = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    compositionYearEnd = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    durationMs = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                // An explicit null for is_main is rejected instead of falling back to its default
                // of true. Only an absent key gets the default.
                12 -> {
                    isMain = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("is_main", "is_main", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    isHeavyweight = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("is_heavyweight", "is_heavyweight", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    eventAppearanceCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("event_appearance_count", "event_appearance_count", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
            }
        }
        // Worked value: clearing bits 2 through 14 (0x7FFC) from -1 leaves -32765. Equality below
        // therefore means every defaulted key was present, while bits 0, 1 and 15 upward stayed
        // set.
        reader.endObject()

        // All defaulted properties were present, so the primary constructor can be used
        if (mask0 == -32765) {
            if (mbid == null) throw Util.missingProperty("mbid", "mbid", reader)
            if (title == null) throw Util.missingProperty("title", "title", reader)

            return ComposerWorkDto(
                mbid = mbid, title = title,
                title_zh = titleZh, title_en = titleEn, title_zh_abbr = titleZhAbbr,
                work_type = workType, catalog_type = catalogType,
                catalog_number = catalogNumber, opus_number = opusNumber,
                composition_year_start = compositionYearStart,
                composition_year_end = compositionYearEnd,
                duration_ms = durationMs,
                is_main = isMain, is_heavyweight = isHeavyweight,
                event_appearance_count = eventAppearanceCount
            )
        }

        // Otherwise use the synthetic defaults constructor with the mask of missing properties
        val localConstructor: Constructor<ComposerWorkDto> = this.constructorRef
            ?: ComposerWorkDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // These checks run after the constructor lookup, so a missing mbid or title still caches
        // the constructor before the throw.
        if (mbid == null) throw Util.missingProperty("mbid", "mbid", reader)
        if (title == null) throw Util.missingProperty("title", "title", reader)

        // The mask follows the 15 values, and null fills the DefaultConstructorMarker slot.
        // Example: if only is_main is absent, mask0 is -32765 plus 0x1000, which is -28669. Bit 12
        // set tells the constructor to use true instead of the false held in isMain.
        return localConstructor.newInstance(
            mbid,
            title,
            titleZh,
            titleEn,
            titleZhAbbr,
            workType,
            catalogType,
            catalogNumber,
            opusNumber,
            compositionYearStart,
            compositionYearEnd,
            durationMs,
            isMain,
            isHeavyweight,
            eventAppearanceCount,
            mask0,
            null
        )
    }

    /**
     * Writes all fifteen keys in the same order as options and passes nulls to the nullable
     * adapters. A null value_ throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ComposerWorkDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mbid"); stringAdapter.toJson(writer, value_.mbid)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("title_zh"); nullableStringAdapter.toJson(writer, value_.title_zh)
        writer.name("title_en"); nullableStringAdapter.toJson(writer, value_.title_en)
        writer.name("title_zh_abbr"); nullableStringAdapter.toJson(writer, value_.title_zh_abbr)
        writer.name("work_type"); nullableStringAdapter.toJson(writer, value_.work_type)
        writer.name("catalog_type"); nullableStringAdapter.toJson(writer, value_.catalog_type)
        writer.name("catalog_number"); nullableStringAdapter.toJson(writer, value_.catalog_number)
        writer.name("opus_number"); nullableStringAdapter.toJson(writer, value_.opus_number)
        writer.name("composition_year_start"); nullableIntAdapter.toJson(writer, value_.composition_year_start)
        writer.name("composition_year_end"); nullableIntAdapter.toJson(writer, value_.composition_year_end)
        writer.name("duration_ms"); nullableIntAdapter.toJson(writer, value_.duration_ms)
        writer.name("is_main"); booleanAdapter.toJson(writer, value_.is_main)
        writer.name("is_heavyweight"); booleanAdapter.toJson(writer, value_.is_heavyweight)
        writer.name("event_appearance_count"); intAdapter.toJson(writer, value_.event_appearance_count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ComposerWorkDto)"
}
