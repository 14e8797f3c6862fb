/*
 * Moshi adapter for ComposerWorksResponse. fromJson reads the three keys in any order and skips
 * unknown ones. It hands the works array to whichever adapter Moshi supplies for
 * List<ComposerWorkDto>. No property has a default, so it calls the primary constructor directly.
 * toJson writes the same three keys back.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ComposerWorksResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComposerWorksResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("composer_mbid", "total", "works")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "composer_mbid"
    )

    private val intAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "total"
    )

    /**
     * Types.newParameterizedType builds the List<ComposerWorkDto> type at runtime.
     * List::class.java alone would lose the element type, and Moshi could not choose the adapter
     * for each element.
     */
    private val listOfComposerWorkDtoAdapter = moshi.adapter<List<ComposerWorkDto>>(
        Types.newParameterizedType(List::class.java, ComposerWorkDto::class.java),
        emptySet(),
        "works"
    )

    /**
     * All three keys are required. An explicit null throws unexpectedNull while reading. An absent
     * key throws missingProperty after endObject, checked in the order composer_mbid, total,
     * works. An empty works array passes.
     */
    override fun fromJson(reader: JsonReader): ComposerWorksResponse {
        reader.beginObject()
        var composerMbid: String? = null
        var total: Int? = null
        var works: List<ComposerWorkDto>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> composerMbid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("composer_mbid", "composer_mbid", reader)
                1 -> total = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("total", "total", reader)
                2 -> works = listOfComposerWorkDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("works", "works", reader)
            }
        }
        reader.endObject()

        if (composerMbid == null)
            throw Util.missingProperty("composer_mbid", "composer_mbid", reader)
        if (total == null) throw Util.missingProperty("total", "total", reader)
        if (works == null) throw Util.missingProperty("works", "works", reader)

        return ComposerWorksResponse(
            composer_mbid = composerMbid, total = total, works = works
        )
    }

    /**
     * A null value_ throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ComposerWorksResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("composer_mbid"); stringAdapter.toJson(writer, value_.composer_mbid)
        writer.name("total"); intAdapter.toJson(writer, value_.total)
        writer.name("works"); listOfComposerWorkDtoAdapter.toJson(writer, value_.works)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ComposerWorksResponse)"
}
