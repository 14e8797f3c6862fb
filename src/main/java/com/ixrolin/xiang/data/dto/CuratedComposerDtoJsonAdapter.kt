/*
 * Converts between JSON objects and CuratedComposerDto for Moshi. fromJson reads keys in any order
 * and keeps each value in a local. mbid and name_en must be present and non-null, while the other
 * three strings may be absent or null. A bit mask of the optional keys that were read decides
 * between the plain constructor and a cached reflective constructor that fills in defaults. toJson
 * writes all five keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CuratedComposerDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CuratedComposerDto>() {
    /**
     * selectName returns the index in this list, so cases 0 to 4 in fromJson must keep this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("mbid", "name_en", "name_zh", "name_zh_short", "profile_image_url")

    /**
     * Both adapters come from the same String lookup. The non-null rule for mbid and name_en is
     * kept by the checks in fromJson, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mbid")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name_zh")

    /**
     * Filled on the first trip down the reflective path. If two threads race, the lookup only runs
     * twice.
     */
    @Volatile
    private var constructorRef: Constructor<CuratedComposerDto>? = null

    /**
     * The capacity of 40 is the exact length: 21 for the prefix, 18 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CuratedComposerDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CuratedComposerDto {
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
                // A JSON null here fails at once with unexpectedNull, not later as a missing
                // property. A repeated key overwrites the earlier value.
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
                2 -> {
                    nameZh = (this.nullableStringAdapter.fromJson(reader))
                    // Bit 2 matches the third constructor parameter. An explicit JSON null still
                    // clears it, so null is passed rather than the default.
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
            // Starting at -1 and clearing 4, 8 and 16 gives -29. Absent required keys are only
            // reported here, after the whole object has been consumed.
            if ((mbid == null)) {
                throw Util.missingProperty("mbid", "mbid", reader)
            } else if ((nameEn == null)) {
                throw Util.missingProperty("name_en", "name_en", reader)
            }
            return (CuratedComposerDto(
                mbid,
                nameEn,
                nameZh,
                nameZhShort,
                profileImageUrl,
            ))
        }
        // For example, if only name_zh was read, the mask is -1 and ~4 = -5. Each parameter whose
        // bit is still set then takes its declared default.
        val constructor: Constructor<CuratedComposerDto> = this.constructorRef
            ?: CuratedComposerDto::class.java.getDeclaredConstructor(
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
        // The last null fills the marker parameter of the synthetic constructor.
        return (constructor.newInstance(mbid, nameEn, nameZh, nameZhShort, profileImageUrl, bitlen, null))
    }

    /**
     * Nullable fields are written even when null, and whether their names then appear depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, dto: CuratedComposerDto?) {
        var dtov: CuratedComposerDto? = dto
        if ((dtov == null)) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        val v = writer
        v.name("mbid")
        this.stringAdapter.toJson(v, dtov.mbid)
        v.name("name_en")
        this.stringAdapter.toJson(v, dtov.nameEn)
        v.name("name_zh")
        nullableStringAdapter.toJson(v, dtov.nameZh)
        v.name("name_zh_short")
        nullableStringAdapter.toJson(v, dtov.nameZhShort)
        v.name("profile_image_url")
        nullableStringAdapter.toJson(v, dtov.profileImageUrl)
        v.endObject()
    }
}
