/*
 * Reads and writes WorkEventCountsResponse as a JSON object with one required field, counts, which
 * is an object of string keys to integers. The inner map is handled by a delegate adapter that
 * Moshi resolves from the parameterized type Map<String, Integer>. This class only walks the outer
 * object and checks that counts is present and non-null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class WorkEventCountsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkEventCountsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("counts")

    /**
     * Int::class.javaObjectType gives java.lang.Integer, because type arguments must be boxed
     * types; "counts" names the property in lookup error messages.
     */
    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Int::class.javaObjectType,
            ),
            emptySet(), "counts",
        )

    override fun toString(): String = "GeneratedJsonAdapter(WorkEventCountsResponse)"

    override fun fromJson(reader: JsonReader): WorkEventCountsResponse {
        var counts: Map<String, Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws, while an empty object {} becomes an empty map and is
                // accepted.
                0 -> counts = mapOfStringIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("counts", "counts", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the counts key never appeared, missingProperty throws instead of building a response.
        return WorkEventCountsResponse(counts = counts ?: throw Util.missingProperty("counts", "counts", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WorkEventCountsResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("counts")
        mapOfStringIntAdapter.toJson(writer, value_.counts)
        writer.endObject()
    }
}
