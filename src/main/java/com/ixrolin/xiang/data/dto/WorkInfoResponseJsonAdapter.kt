/*
 * Converts between JSON objects and WorkInfoResponse using Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed name table and reads its value with one of three
 * shared delegate adapters. It records in a bit mask which of the fifteen optional properties
 * appeared, while mbid and title are required and may not be null. Once the object closes, a fully
 * populated result goes straight to the primary constructor; a partial one goes through Kotlin's
 * synthetic defaults constructor, which is found by reflection once and cached. toJson writes all
 * seventeen properties back in the table's order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class WorkInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkInfoResponse>() {
    /**
     * Holds the synthetic defaults constructor, looked up on the first partial object and reused
     * afterwards. Volatile makes a stored lookup visible to other threads, so concurrent first
     * calls at most repeat the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<WorkInfoResponse>? = null

    /**
     * A name's position here is the index selectName returns, and it is also the mask bit used for
     * that property. Reordering or inserting names therefore requires renumbering both the when
     * branches and the mask constants.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "mbid",
            "title",
            "title_zh",
            "title_en",
            "title_zh_abbr",
            "work_type",
            "composer_name",
            "composer_name_en",
            "composer_mbid",
            "composer_profile_image_url",
            "opus_number",
            "catalog_number",
            "catalog_type",
            "key_signature",
            "composition_year_start",
            "composition_year_end",
            "duration_ms",
        )

    /**
     * One adapter instance serves every non-null String property; the field name argument only
     * labels the lookup for Moshi. It returns null for a JSON null, so the required branches must
     * check the result themselves.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mbid")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title_zh")

    /**
     * The boxed Integer type makes JSON null decode to a null Int rather than fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "composition_year_start")

    /**
     * Fixed label that identifies this adapter in logs and debugging output.
     */
    override fun toString(): String = STRINGS

    /**
     * Returns a WorkInfoResponse or throws when mbid or title is absent or null. Optional keys may
     * appear in any order, or not at all.
     */
    override fun fromJson(reader: JsonReader): WorkInfoResponse {
        var mbid: String? = null
        var title: String? = null
        var titleZh: String? = null
        var titleEn: String? = null
        var titleZhAbbr: String? = null
        var workType: String? = null
        var composerName: String? = null
        var composerNameEn: String? = null
        var composerMbid: String? = null
        var composerProfileImageUrl: String? = null
        var opusNumber: String? = null
        var catalogNumber: String? = null
        var catalogType: String? = null
        var keySignature: String? = null
        var compositionYearStart: Int? = null
        var compositionYearEnd: Int? = null
        var durationMs: Int? = null
        // Each cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the table are discarded, name and value both, so extra fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    // An explicit null for a required key fails here with the key name in the
                    // error. An absent key is only detected after endObject.
                    if (value == null) {
                        throw JsonExceptions.unexpectedNull("mbid", "mbid", reader)
                    }
                    mbid = value
                }

                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonExceptions.unexpectedNull("title", "title", reader)
                    }
                    title = value
                }

                2 -> {
                    titleZh = nullableStringAdapter.fromJson(reader)
                    // Bit 2 is cleared even when the value is JSON null, so an explicit null
                    // reaches the constructor in place of the property's default. 0xFFFFFFFB
                    // equals the inverse of 1 shl 2.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    titleEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    titleZhAbbr = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    workType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    composerName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    composerNameEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    composerMbid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    composerProfileImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    opusNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    catalogNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }

                12 -> {
                    catalogType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }

                13 -> {
                    keySignature = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }

                14 -> {
                    compositionYearStart = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }

                15 -> {
                    compositionYearEnd = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }

                16 -> {
                    durationMs = nullableIntAdapter.fromJson(reader)
                    // Bit 16 is the last optional bit. A repeated key simply overwrites the
                    // variable, and clearing an already cleared bit changes nothing.
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }
            }
        }
        reader.endObject()
        // All optional properties were present: the primary constructor can be called directly.
        if (mask0 == 0xFFFE0003.toInt()) {
            // Required keys are checked only now, after the whole object has been consumed.
            if (mbid == null) {
                throw JsonExceptions.missingProperty("mbid", "mbid", reader)
            }
            if (title == null) {
                throw JsonExceptions.missingProperty("title", "title", reader)
            }
            return WorkInfoResponse(
                mbid = mbid,
                title = title,
                title_zh = titleZh,
                title_en = titleEn,
                title_zh_abbr = titleZhAbbr,
                work_type = workType,
                composer_name = composerName,
                composer_name_en = composerNameEn,
                composer_mbid = composerMbid,
                composer_profile_image_url = composerProfileImageUrl,
                opus_number = opusNumber,
                catalog_number = catalogNumber,
                catalog_type = catalogType,
                key_signature = keySignature,
                composition_year_start = compositionYearStart,
                composition_year_end = compositionYearEnd,
                duration_ms = durationMs,
            )
        } else {
            // The parameter types follow the primary constructor in order, then the int mask and
            // the DefaultConstructorMarker that Kotlin appends to its defaults constructor. The
            // three Int? properties are boxed Integer, while the mask is primitive int.
            val localConstructor = constructorRef ?: WorkInfoResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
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
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }
            if (mbid == null) {
                throw JsonExceptions.missingProperty("mbid", "mbid", reader)
            }
            if (title == null) {
                throw JsonExceptions.missingProperty("title", "title", reader)
            }
            // A bit still set in mask0 makes the defaults constructor use that property's declared
            // default and ignore the null passed in its slot. The trailing marker argument is
            // null.
            return localConstructor.newInstance(
                mbid,
                title,
                titleZh,
                titleEn,
                titleZhAbbr,
                workType,
                composerName,
                composerNameEn,
                composerMbid,
                composerProfileImageUrl,
                opusNumber,
                catalogNumber,
                catalogType,
                keySignature,
                compositionYearStart,
                compositionYearEnd,
                durationMs,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: WorkInfoResponse?,
    ) {
        // A null top-level value is refused here; wrapping the adapter with nullSafe() writes JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including nulls. With serializeNulls off, Moshi's writer
        // drops each null entry's name along with its value.
        writer.beginObject()
        writer.name("mbid")
        stringAdapter.toJson(writer, value.mbid)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("title_zh")
        nullableStringAdapter.toJson(writer, value.title_zh)
        writer.name("title_en")
        nullableStringAdapter.toJson(writer, value.title_en)
        writer.name("title_zh_abbr")
        nullableStringAdapter.toJson(writer, value.title_zh_abbr)
        writer.name("work_type")
        nullableStringAdapter.toJson(writer, value.work_type)
        writer.name("composer_name")
        nullableStringAdapter.toJson(writer, value.composer_name)
        writer.name("composer_name_en")
        nullableStringAdapter.toJson(writer, value.composer_name_en)
        writer.name("composer_mbid")
        nullableStringAdapter.toJson(writer, value.composer_mbid)
        writer.name("composer_profile_image_url")
        nullableStringAdapter.toJson(writer, value.composer_profile_image_url)
        writer.name("opus_number")
        nullableStringAdapter.toJson(writer, value.opus_number)
        writer.name("catalog_number")
        nullableStringAdapter.toJson(writer, value.catalog_number)
        writer.name("catalog_type")
        nullableStringAdapter.toJson(writer, value.catalog_type)
        writer.name("key_signature")
        nullableStringAdapter.toJson(writer, value.key_signature)
        writer.name("composition_year_start")
        nullableIntAdapter.toJson(writer, value.composition_year_start)
        writer.name("composition_year_end")
        nullableIntAdapter.toJson(writer, value.composition_year_end)
        writer.name("duration_ms")
        nullableIntAdapter.toJson(writer, value.duration_ms)
        writer.endObject()
    }

    internal companion object {
        private const val STRINGS = "GeneratedJsonAdapter(WorkInfoResponse)"
    }
}
