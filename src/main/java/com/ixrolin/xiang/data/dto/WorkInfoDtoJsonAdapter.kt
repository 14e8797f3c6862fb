/*
 * Converts WorkInfoDto to and from JSON with seven snake_case keys. fromJson fills one local per
 * key as selectName returns that key's index into options, then builds the DTO after endObject.
 * composer and work_name must be present and non-null; the other five may be null or absent.
 * toJson writes each key in options order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WorkInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkInfoDto>() {
    /**
     * The order of these names fixes the indices matched in fromJson, so any insertion or
     * reordering must be mirrored in the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "mbid",
            "composer",
            "work_name",
            "work_name_zh",
            "catalogue",
            "composer_mbid",
            "composer_profile_image_url",
        )

    /**
     * One nullable-string adapter serves all five optional fields and one non-null adapter serves
     * both required ones; the name passed is only the first field that uses each.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mbid")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "composer")

    override fun toString(): String = "GeneratedJsonAdapter(WorkInfoDto)"

    override fun fromJson(reader: JsonReader): WorkInfoDto {
        var mbid: String? = null
        var composer: String? = null
        var workName: String? = null
        var workNameZh: String? = null
        var catalogue: String? = null
        var composerMbid: String? = null
        var composerProfileImageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"composer":"A","work_name":"B"} leaves mbid null, the same as an
                // explicit "mbid":null.
                0 -> mbid = nullableStringAdapter.fromJson(reader)
                1 -> composer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("composer", "composer", reader)
                2 -> workName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("work_name", "work_name", reader)
                3 -> workNameZh = nullableStringAdapter.fromJson(reader)
                4 -> catalogue = nullableStringAdapter.fromJson(reader)
                5 -> composerMbid = nullableStringAdapter.fromJson(reader)
                6 -> composerProfileImageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Unrecognised keys are skipped with their values rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // composer and work_name are checked only here, so an object missing both reports composer
        // first.
        return WorkInfoDto(
            mbid = mbid,
            composer = composer ?: throw Util.missingProperty("composer", "composer", reader),
            work_name = workName ?: throw Util.missingProperty("work_name", "work_name", reader),
            work_name_zh = workNameZh,
            catalogue = catalogue,
            composer_mbid = composerMbid,
            composer_profile_image_url = composerProfileImageUrl,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WorkInfoDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mbid")
        // Null optional values appear as explicit nulls only if the writer's serializeNulls is
        // set; otherwise JsonWriter drops the name as well.
        nullableStringAdapter.toJson(writer, value_.mbid)
        writer.name("composer")
        stringAdapter.toJson(writer, value_.composer)
        writer.name("work_name")
        stringAdapter.toJson(writer, value_.work_name)
        writer.name("work_name_zh")
        nullableStringAdapter.toJson(writer, value_.work_name_zh)
        writer.name("catalogue")
        nullableStringAdapter.toJson(writer, value_.catalogue)
        writer.name("composer_mbid")
        nullableStringAdapter.toJson(writer, value_.composer_mbid)
        writer.name("composer_profile_image_url")
        nullableStringAdapter.toJson(writer, value_.composer_profile_image_url)
        writer.endObject()
    }
}
