/*
 * Converts WorkSuggestionDto to and from a JSON object of ten string keys using Moshi. fromJson
 * matches each key by its position in options. It reads mbid through a non-null string adapter and
 * the nine other keys through one shared nullable string adapter, clearing a mask bit for each
 * optional key it sees. With all nine present it calls the constructor directly. Otherwise it
 * passes the mask to a defaults constructor cached in constructorRef. toJson writes all ten keys
 * in the same order as options.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class WorkSuggestionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WorkSuggestionDto>() {
    /**
     * A name's position in this list is both the index selectName returns and the bit cleared in
     * mask, so adding or reordering names means changing the when branches and the mask constants
     * together.
     */
    private val options = JsonReader.Options.of(
        "mbid",
        "title_zh",
        "title_zh_abbr",
        "title_en",
        "composer_mbid",
        "composer_name_zh",
        "composer_name_zh_short",
        "composer_name_en",
        "composer_profile_image_url",
        "cover_url",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mbid")
    /**
     * One instance, created with the title_zh label, is reused for all nine optional keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title_zh")

    @Volatile
    private var constructorRef: Constructor<WorkSuggestionDto>? = null

    override fun fromJson(reader: JsonReader): WorkSuggestionDto {
        reader.beginObject()
        // Each optional property that was read clears its bit; set bits mark properties left to their defaults.
        var mask = -1
        var mbid: String? = null
        var titleZh: String? = null
        var titleZhAbbr: String? = null
        var titleEn: String? = null
        var composerMbid: String? = null
        var composerNameZh: String? = null
        var composerNameZhShort: String? = null
        var composerNameEn: String? = null
        var composerProfileImageUrl: String? = null
        var coverUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // mbid is the only required key: a JSON null throws here, and a missing mbid is
                // caught after the loop.
                0 -> mbid = stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("mbid", "mbid", reader)
                1 -> {
                    // An explicit null still clears the bit, so the value is kept as read rather
                    // than defaulted; since every default in WorkSuggestionDto is null, both
                    // routes give the same result.
                    titleZh = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    titleZhAbbr = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    titleEn = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    composerMbid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    composerNameZh = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    composerNameZhShort = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    composerNameEn = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    composerProfileImageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    coverUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1023 is ~0x3FE, with bits 1 to 9 all cleared, so every optional key appeared; an object
        // with only mbid and title_zh leaves mask at -1 & ~0x2 = -3 and takes the constructor path
        // below.
        if (mask == -1023) {
            return WorkSuggestionDto(
                mbid = mbid ?: throw JsonExceptions.missingProperty("mbid", "mbid", reader),
                titleZh = titleZh,
                titleZhAbbr = titleZhAbbr,
                titleEn = titleEn,
                composerMbid = composerMbid,
                composerNameZh = composerNameZh,
                composerNameZhShort = composerNameZhShort,
                composerNameEn = composerNameEn,
                composerProfileImageUrl = composerProfileImageUrl,
                coverUrl = coverUrl,
            )
        }
        // Missing properties go through the synthetic defaults constructor so the class supplies their defaults.
        val localConstructor = constructorRef
            ?: WorkSuggestionDto::class.java.getDeclaredConstructor(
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
                Int::class.java,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Each set bit in mask makes the constructor replace the null passed for that property
        // with its default; the final null fills the marker slot.
        return localConstructor.newInstance(
            mbid ?: throw JsonExceptions.missingProperty("mbid", "mbid", reader),
            titleZh,
            titleZhAbbr,
            titleEn,
            composerMbid,
            composerNameZh,
            composerNameZhShort,
            composerNameEn,
            composerProfileImageUrl,
            coverUrl,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WorkSuggestionDto?) {
        if (value_ == null) {
            // Null values are rejected; callers wrap the adapter with nullSafe() to allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, and whether null optional values appear depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("mbid")
        stringAdapter.toJson(writer, value_.mbid)
        writer.name("title_zh")
        nullableStringAdapter.toJson(writer, value_.titleZh)
        writer.name("title_zh_abbr")
        nullableStringAdapter.toJson(writer, value_.titleZhAbbr)
        writer.name("title_en")
        nullableStringAdapter.toJson(writer, value_.titleEn)
        writer.name("composer_mbid")
        nullableStringAdapter.toJson(writer, value_.composerMbid)
        writer.name("composer_name_zh")
        nullableStringAdapter.toJson(writer, value_.composerNameZh)
        writer.name("composer_name_zh_short")
        nullableStringAdapter.toJson(writer, value_.composerNameZhShort)
        writer.name("composer_name_en")
        nullableStringAdapter.toJson(writer, value_.composerNameEn)
        writer.name("composer_profile_image_url")
        nullableStringAdapter.toJson(writer, value_.composerProfileImageUrl)
        writer.name("cover_url")
        nullableStringAdapter.toJson(writer, value_.coverUrl)
        writer.endObject()
    }

    /**
     * Returns a fixed label, the same for every instance.
     */
    override fun toString(): String = "GeneratedJsonAdapter(WorkSuggestionDto)"
}
