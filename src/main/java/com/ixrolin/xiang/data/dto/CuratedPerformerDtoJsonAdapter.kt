/*
 * Converts between JSON objects and CuratedPerformerDto for Moshi. Keys arrive in any order and
 * are kept in locals until the object ends. A mask records which of name_zh, name_zh_short and
 * profile_image_url were read. When all three appear, the plain constructor runs, and otherwise a
 * cached synthetic constructor applies the null defaults. toJson writes every property through the
 * snake_case fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CuratedPerformerDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CuratedPerformerDto>() {
    /**
     * The position of each name is the case number used in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("mbid", "name_en", "name_zh", "name_zh_short", "profile_image_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mbid")
    /**
     * This is the same String adapter as above. Only the checks in fromJson treat mbid and name_en
     * as required.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name_zh")

    /**
     * Looked up lazily on the first object that lacks an optional key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<CuratedPerformerDto>? = null

    /**
     * 21 + 19 + 1 gives the capacity of 41.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CuratedPerformerDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CuratedPerformerDto {
        reader.beginObject()
        var mbid: String? = null
        var nameEn: String? = null
        var nameZh: String? = null
        var nameZhShort: String? = null
        var profileImageUrl: String? = null
        // Each optional property that was read clears its bit in the mask.
        var bitlen: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Present-but-null is reported here through unexpectedNull. Absence is reported
                // after endObject through missingProperty.
                0 -> {
                    mbid = (this.stringAdapter.fromJson(reader))
                    if (mbid == null) {
                        throw Util.unexpectedNull("mbid", "mbid", reader)
                    }
                }
                1 -> {
                    nameEn = (this.stringAdapter.fromJson(reader))
                    if (nameEn == null) {
                        throw Util.unexpectedNull("name_en", "name_en", reader)
                    }
                }
                // Clearing bit 2 marks the third parameter as supplied. Because the declared
                // default is null, an absent and an explicit-null name_zh give the same result.
                2 -> {
                    nameZh = (this.nullableStringAdapter.fromJson(reader))
                    bitlen = (bitlen and 4.inv())
                }
                3 -> {
                    nameZhShort = (this.nullableStringAdapter.fromJson(reader))
                    bitlen = (bitlen and 8.inv())
                }
                4 -> {
                    profileImageUrl = (this.nullableStringAdapter.fromJson(reader))
                    bitlen = (bitlen and 16.inv())
                }
            }
        }
        reader.endObject()
        // All optional properties were present, so the primary constructor can be used.
        if ((bitlen == -29)) {
            // Reached only when the mask is -1 with 28 cleared. The required fields are still
            // checked because the loop never proves they were seen.
            if ((mbid == null)) {
                throw Util.missingProperty("mbid", "mbid", reader)
            } else if ((nameEn == null)) {
                throw Util.missingProperty("name_en", "name_en", reader)
            }
            return (CuratedPerformerDto(
                mbid,
                nameEn,
                nameZh,
                nameZhShort,
                profileImageUrl,
            ))
        }
        // For example, a body with only mbid and name_en leaves the mask at -1. The constructor
        // then treats all three optional parameters as defaulted.
        val constructor: Constructor<CuratedPerformerDto> = this.constructorRef
            ?: CuratedPerformerDto::class.java.getDeclaredConstructor(
                java.lang.String::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        if ((mbid == null)) {
            throw Util.missingProperty("mbid", "mbid", reader)
        } else if ((nameEn == null)) {
            throw Util.missingProperty("name_en", "name_en", reader)
        }
        // The mask goes in unchanged, and null fills the trailing marker slot.
        return (constructor.newInstance(mbid, nameEn, nameZh, nameZhShort, profileImageUrl, bitlen, null))
    }

    /**
     * All five names are always written in this order, and null values follow the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, dto: CuratedPerformerDto?) {
        var dtov: CuratedPerformerDto? = dto
        if ((dtov == null)) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        val v = writer
        v.name("mbid")
        this.stringAdapter.toJson(v, dtov.mbid)
        v.name("name_en")
        this.stringAdapter.toJson(v, dtov.name_en)
        v.name("name_zh")
        nullableStringAdapter.toJson(v, dtov.name_zh)
        v.name("name_zh_short")
        nullableStringAdapter.toJson(v, dtov.name_zh_short)
        v.name("profile_image_url")
        nullableStringAdapter.toJson(v, dtov.profile_image_url)
        v.endObject()
    }
}
