/*
 * Converts PendingReportsResponse to and from JSON with the keys reports and total. fromJson hands
 * the array to a list adapter for EventReportDto and the count to an Int adapter. It skips unknown
 * keys and requires both keys with non-null values. toJson writes reports, then total. total is
 * taken as given and is not compared with the list size.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class PendingReportsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PendingReportsResponse>() {
    private val options: Options =
        Options.of(
            "reports",
            "total",
        )

    /**
     * Built for the parameterized type List<EventReportDto>, so each array element is parsed by
     * whatever adapter Moshi has for EventReportDto.
     */
    private val listOfEventReportDtoAdapter: JsonAdapter<List<EventReportDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                EventReportDto::class.java,
            ),
            emptySet(),
            "reports",
        )

    /**
     * Primitive int adapter; a JSON number with a fraction, or one beyond the Int range, fails
     * inside it.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "total",
        )

    override fun toString(): String = "GeneratedJsonAdapter(PendingReportsResponse)"

    override fun fromJson(reader: JsonReader): PendingReportsResponse {
        var reports: List<EventReportDto>? = null
        var total: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted and yields an empty list; only JSON null is
                    // rejected.
                    reports =
                        listOfEventReportDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "reports",
                                "reports",
                                reader,
                            )
                }

                1 -> {
                    total =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "total",
                                "total",
                                reader,
                            )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // reports is checked before total, so when both are missing the error names reports.
        return PendingReportsResponse(
            reports = reports ?: throw Util.missingProperty("reports", "reports", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        `value`: PendingReportsResponse?,
    ) {
        // Null input throws; nullSafe() is needed to write nullable values.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reports")
        listOfEventReportDtoAdapter.toJson(writer, `value`.reports)
        writer.name("total")
        intAdapter.toJson(writer, `value`.total)
        writer.endObject()
    }
}
