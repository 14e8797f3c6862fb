/*
 * Converts between JSON and WorkRecordingsResponse. fromJson reads six known keys through shared
 * delegate adapters and skips all others. It tracks in a bit mask whether the two defaulted
 * properties, composer_name and total, were present. work_mbid, work_title, storefront and
 * recordings must be present and non-null. A complete object uses the primary constructor;
 * otherwise Kotlin's synthetic defaults constructor is found by reflection, cached, and called
 * with the mask.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class WorkRecordingsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkRecordingsResponse>() {
    /**
     * Cached synthetic defaults constructor. Volatile publishes it across threads, and concurrent
     * first calls at most repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WorkRecordingsResponse>? = null

    /**
     * A name's index here is both its branch in fromJson and its mask bit: composer_name is bit 2,
     * total is bit 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "work_mbid",
            "work_title",
            "composer_name",
            "storefront",
            "recordings",
            "total",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "work_mbid")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "composer_name")

    private val listOfRecordingCandidateDtoAdapter: JsonAdapter<List<RecordingCandidateDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RecordingCandidateDto::class.java,
            ),
            emptySet(),
            "recordings",
        )

    /**
     * A primitive int adapter, because total is a non-null Int with a default.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "total")

    override fun toString(): String = STRINGS

    override fun fromJson(reader: JsonReader): WorkRecordingsResponse {
        var workMbid: String? = null
        var workTitle: String? = null
        var composerName: String? = null
        var storefront: String? = null
        var recordings: List<RecordingCandidateDto>? = null
        // total starts at 0 and only non-null values are ever assigned to it, so the total!! and
        // the unboxing into the primitive constructor parameter below cannot meet null.
        var total: Int? = 0
        // Each cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        // Only bits 2 and 5 are ever cleared; bits 0, 1, 3 and 4 belong to required keys and stay
        // set.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a required key throws immediately with the key name, before any
                // later key is read.
                0 ->
                    workMbid =
                        stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
                            "work_mbid",
                            "work_mbid",
                            reader,
                        )

                1 ->
                    workTitle =
                        stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
                            "work_title",
                            "work_title",
                            reader,
                        )

                2 -> {
                    composerName = nullableStringAdapter.fromJson(reader)
                    // Cleared even for JSON null, so an explicit null overrides the null default
                    // only nominally but still counts as present.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 ->
                    storefront =
                        stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
                            "storefront",
                            "storefront",
                            reader,
                        )

                4 ->
                    recordings =
                        listOfRecordingCandidateDtoAdapter.fromJson(reader)
                            ?: throw JsonExceptions.unexpectedNull(
                                "recordings",
                                "recordings",
                                reader,
                            )

                5 -> {
                    total =
                        intAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
                            "total",
                            "total",
                            reader,
                        )
                    // 0xFFFFFFDF clears bit 5 (the inverse of 1 shl 5); reaching this line means a
                    // non-null number was read.
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
            }
        }
        reader.endObject()
        // All optional properties were present: the primary constructor can be called directly.
        if (mask0 == 0xFFFFFFDB.toInt()) {
            // Absent required keys are caught only here, once the object has been consumed.
            if (workMbid == null) {
                throw JsonExceptions.missingProperty("work_mbid", "work_mbid", reader)
            }
            if (workTitle == null) {
                throw JsonExceptions.missingProperty("work_title", "work_title", reader)
            }
            if (storefront == null) {
                throw JsonExceptions.missingProperty("storefront", "storefront", reader)
            }
            if (recordings == null) {
                throw JsonExceptions.missingProperty("recordings", "recordings", reader)
            }
            return WorkRecordingsResponse(
                work_mbid = workMbid,
                work_title = workTitle,
                composer_name = composerName,
                storefront = storefront,
                recordings = recordings,
                total = total!!,
            )
        } else {
            // The types follow the primary constructor, then the primitive int mask and the
            // DefaultConstructorMarker appended by Kotlin. total is declared as primitive int to
            // match the data class.
            val localConstructor =
                constructorRef
                    ?: WorkRecordingsResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java,
                    ).also { constructorRef = it }
            if (workMbid == null) {
                throw JsonExceptions.missingProperty("work_mbid", "work_mbid", reader)
            }
            if (workTitle == null) {
                throw JsonExceptions.missingProperty("work_title", "work_title", reader)
            }
            if (storefront == null) {
                throw JsonExceptions.missingProperty("storefront", "storefront", reader)
            }
            if (recordings == null) {
                throw JsonExceptions.missingProperty("recordings", "recordings", reader)
            }
            // A bit still set in mask0 tells the defaults constructor to ignore the passed value
            // and use the declared default. The marker argument is null.
            return localConstructor.newInstance(
                workMbid,
                workTitle,
                composerName,
                storefront,
                recordings,
                total,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: WorkRecordingsResponse?,
    ) {
        // A null top-level value is refused; nullSafe() wrapping writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six properties are written in table order, and total is always written, even when it
        // was defaulted on read.
        writer.beginObject()
        writer.name("work_mbid")
        stringAdapter.toJson(writer, value.work_mbid)
        writer.name("work_title")
        stringAdapter.toJson(writer, value.work_title)
        writer.name("composer_name")
        nullableStringAdapter.toJson(writer, value.composer_name)
        writer.name("storefront")
        stringAdapter.toJson(writer, value.storefront)
        writer.name("recordings")
        listOfRecordingCandidateDtoAdapter.toJson(writer, value.recordings)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    internal companion object {
        private const val STRINGS = "GeneratedJsonAdapter(WorkRecordingsResponse)"
    }
}
