/*
 * Reads and writes CityDto as a JSON object with snake_case keys. fromJson matches each key by its
 * index in options, stores the value in a nullable local, and clears a bit in mask0 whenever slug,
 * timezone or is_active appears. If all three appeared, it calls the CityDto constructor directly.
 * Otherwise it calls a default-arguments constructor found by reflection and cached in
 * constructorRef, passing the mask so CityDto's own defaults fill the gaps. toJson writes all nine
 * keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CityDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CityDto>() {
    // Cached synthetic constructor that applies defaults for absent optional fields.
    @Volatile
    private var constructorRef: Constructor<CityDto>? = null

    /**
     * selectName returns the index of a key in this list, so the when branches in fromJson must
     * keep the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name_zh",
            "name_en",
            "country_code",
            "latitude",
            "longitude",
            "slug",
            "timezone",
            "is_active",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "id",
        )

    /**
     * Shared by the five string fields, which have the same type and no qualifiers.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name_zh",
        )

    /**
     * Uses the boxed Double type so that latitude and longitude, which share this adapter, can
     * hold null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "latitude",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "is_active",
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(CityDto)"

    /**
     * Only id is required: a JSON null for it fails inside the loop, and an absent id fails after
     * it. Every other key may be null or missing.
     */
    override fun fromJson(
        reader: JsonReader,
    ): CityDto {
        reader.beginObject()

        // Bits are cleared for optional fields that were present in the JSON.
        var mask0 = -1
        // A null left here after the loop means either the key was absent or, for the nullable
        // fields, it was sent as JSON null.
        var id: Int? = null
        var nameZh: String? = null
        var nameEn: String? = null
        var countryCode: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var slug: String? = null
        var timezone: String? = null
        var isActive: Boolean? = null

        // A repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )

                1 ->
                    nameZh =
                        nullableStringAdapter.fromJson(reader)

                2 ->
                    nameEn =
                        nullableStringAdapter.fromJson(reader)

                3 ->
                    countryCode =
                        nullableStringAdapter.fromJson(reader)

                4 ->
                    latitude =
                        nullableDoubleAdapter.fromJson(reader)

                5 ->
                    longitude =
                        nullableDoubleAdapter.fromJson(reader)

                6 -> {
                    slug =
                        nullableStringAdapter.fromJson(reader)
                    // Clears bit 6, which matches slug's position as the seventh constructor
                    // parameter. The bit is cleared even when the value is JSON null, so an
                    // explicit null replaces slug's default.
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    timezone =
                        nullableStringAdapter.fromJson(reader)
                    // Bit 7 belongs to the eighth parameter, timezone.
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    isActive =
                        nullableBooleanAdapter.fromJson(reader)
                    // Bit 8 belongs to the ninth parameter, is_active.
                    mask0 = mask0 and 0x100.inv()
                }

                -1 -> {
                    // Skipping both the name and the value keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All optional fields were present: no defaults are needed.
        if (mask0 == -449) {
            // 0x40 + 0x80 + 0x100 is 448, and -1 with those bits cleared is -449. If only slug and
            // timezone arrive, 0x100 stays set, mask0 is -193, and the reflective path below runs.
            return CityDto(
                id =
                    id
                        ?: throw Util.missingProperty(
                            "id",
                            "id",
                            reader,
                        ),
                name_zh = nameZh,
                name_en = nameEn,
                country_code = countryCode,
                latitude = latitude,
                longitude = longitude,
                slug = slug,
                timezone = timezone,
                is_active = isActive,
            )
        }

        // The parameter list is the nine field types, followed by the Int mask and the
        // default-constructor marker. Concurrent first calls may each look it up and store an
        // equivalent constructor.
        val localConstructor: Constructor<CityDto> =
            this.constructorRef
                ?: CityDto::class.java
                    .getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

        // Set bits in mask0 tell the constructor which parameters take their defaults, and the
        // marker slot receives null.
        return localConstructor.newInstance(
            id
                ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader,
                ),
            nameZh,
            nameEn,
            countryCode,
            latitude,
            longitude,
            slug,
            timezone,
            isActive,
            mask0,
            null,
        )
    }

    /**
     * Writes every field, nulls included; whether nulls reach the output depends on the writer's
     * null-serialization setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: CityDto?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()

        writer.name("id")
        intAdapter.toJson(
            writer,
            value.id,
        )

        writer.name("name_zh")
        nullableStringAdapter.toJson(
            writer,
            value.nameZh,
        )

        writer.name("name_en")
        nullableStringAdapter.toJson(
            writer,
            value.nameEn,
        )

        writer.name("country_code")
        nullableStringAdapter.toJson(
            writer,
            value.countryCode,
        )

        writer.name("latitude")
        nullableDoubleAdapter.toJson(
            writer,
            value.latitude,
        )

        writer.name("longitude")
        nullableDoubleAdapter.toJson(
            writer,
            value.longitude,
        )

        writer.name("slug")
        nullableStringAdapter.toJson(
            writer,
            value.slug,
        )

        writer.name("timezone")
        nullableStringAdapter.toJson(
            writer,
            value.timezone,
        )

        writer.name("is_active")
        nullableBooleanAdapter.toJson(
            writer,
            value.isActive,
        )

        writer.endObject()
    }
}
