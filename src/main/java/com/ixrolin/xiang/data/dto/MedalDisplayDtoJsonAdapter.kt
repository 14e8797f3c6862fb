/*
 * Converts MedalDisplayDto to and from a JSON object keyed by its snake_case field names. fromJson
 * reads keys in any order and skips unknown ones. It rejects JSON null for every field except
 * description_en, and it records in a bit mask whether description_en appeared. After the object
 * ends, that mask chooses between the plain constructor and the reflective defaults constructor,
 * so an absent description_en takes its declared default. toJson writes the six keys in
 * declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class MedalDisplayDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MedalDisplayDto>() {
    /**
     * Positions 0 to 5 match both the when branches and the constructor parameter order; position
     * 3 is the only defaulted field.
     */
    private val options: Options =
        Options.of(
            "name_zh",
            "name_en",
            "description_zh",
            "description_en",
            "tier",
            "image_url",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name_zh",
        )

    /**
     * Same String type as stringAdapter but typed as nullable, so a JSON null for description_en
     * is kept instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "description_en",
        )

    @Volatile
    private var constructorRef: Constructor<MedalDisplayDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MedalDisplayDto)"

    override fun fromJson(reader: JsonReader): MedalDisplayDto {
        var nameZh: String? = null
        var nameEn: String? = null
        var descriptionZh: String? = null
        var descriptionEn: String? = null
        var tier: String? = null
        var imageUrl: String? = null
        // All bits set means every parameter should take its default; a bit is cleared when its
        // key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nameZh =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name_zh",
                                "name_zh",
                                reader,
                            )
                }

                1 -> {
                    nameEn =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name_en",
                                "name_en",
                                reader,
                            )
                }

                2 -> {
                    descriptionZh =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "description_zh",
                                "description_zh",
                                reader,
                            )
                }

                3 -> {
                    descriptionEn = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3 (value 8), the position of description_en, so -1 becomes -9,
                    // which equals 0xfffffff7.toInt(). An explicit null also clears the bit, so
                    // this bit alone tells a null read from JSON apart from an absent key.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    tier =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "tier",
                                "tier",
                                reader,
                            )
                }

                5 -> {
                    imageUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "image_url",
                                "image_url",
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
        // True only when description_en was read. No other bit is ever cleared, so the only other
        // value this mask can hold is -1, meaning the key was absent.
        if (mask0 == 0xfffffff7.toInt()) {
            return MedalDisplayDto(
                name_zh = nameZh ?: throw Util.missingProperty("name_zh", "name_zh", reader),
                name_en = nameEn ?: throw Util.missingProperty("name_en", "name_en", reader),
                description_zh =
                    descriptionZh ?: throw Util.missingProperty(
                        "description_zh",
                        "description_zh",
                        reader,
                    ),
                description_en = descriptionEn,
                tier = tier ?: throw Util.missingProperty("tier", "tier", reader),
                image_url = imageUrl ?: throw Util.missingProperty("image_url", "image_url", reader),
            )
        } else {
            // This constructor takes the six fields, then the mask and a marker. With bit 3 set,
            // it ignores the descriptionEn passed in, which is null here anyway, and uses the
            // declared default.
            val localConstructor: Constructor<MedalDisplayDto> =
                this.constructorRef ?: MedalDisplayDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Required fields are checked in parameter order before the call, so a missing name_zh
            // is reported ahead of a missing tier.
            return localConstructor.newInstance(
                nameZh ?: throw Util.missingProperty("name_zh", "name_zh", reader),
                nameEn ?: throw Util.missingProperty("name_en", "name_en", reader),
                descriptionZh ?: throw Util.missingProperty("description_zh", "description_zh", reader),
                descriptionEn,
                tier ?: throw Util.missingProperty("tier", "tier", reader),
                imageUrl ?: throw Util.missingProperty("image_url", "image_url", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        `value`: MedalDisplayDto?,
    ) {
        // A null value throws; callers that may hold null need the nullSafe() wrapper.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name_zh")
        stringAdapter.toJson(writer, `value`.name_zh)
        writer.name("name_en")
        stringAdapter.toJson(writer, `value`.name_en)
        writer.name("description_zh")
        stringAdapter.toJson(writer, `value`.description_zh)
        writer.name("description_en")
        nullableStringAdapter.toJson(writer, `value`.description_en)
        writer.name("tier")
        stringAdapter.toJson(writer, `value`.tier)
        writer.name("image_url")
        stringAdapter.toJson(writer, `value`.image_url)
        writer.endObject()
    }
}
