/*
 * Converts FavoriteResolvePerformerDto to and from JSON with Moshi, matching keys by position in a
 * fixed options table and passing each value to a String or Double adapter. fromJson gathers
 * values into locals and records in a bit mask which optional keys appeared. Once the object
 * closes, it builds the DTO through the plain constructor or, when some optional key was absent,
 * through the reflective defaults constructor cached in constructorRef. mbid and name are
 * required: an explicit null or a missing key throws. toJson writes all six keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class FavoriteResolvePerformerDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoriteResolvePerformerDto>() {

    /**
     * Key order sets the index selectName returns: mbid 0, name 1, name_zh 2, role 3, confidence
     * 4, apple_music_id 5; the when branches and mask bits depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mbid",
        "name", "name_zh", "role", "confidence", "apple_music_id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mbid")

    /**
     * Shared by name_zh, role and apple_music_id, all of which may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name_zh")

    /**
     * javaObjectType asks for the boxed Double, so a JSON null reads as null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "confidence")

    /**
     * Cached defaults constructor; volatile so a lookup done on one thread is seen by others, and
     * a race at most repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FavoriteResolvePerformerDto>? = null

    override fun fromJson(reader: JsonReader): FavoriteResolvePerformerDto {
        var mbid: String? = null
        var name: String? = null
        var nameZh: String? = null
        var role: String? = null
        var confidence: Double? = null
        var appleMusicId: String? = null
        // A cleared bit marks an optional parameter that was present in the JSON
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their value; a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null mbid fails here with unexpectedNull, distinct from the
                    // missingProperty error raised later when the key never appears.
                    mbid = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("mbid", "mbid", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    nameZh = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2, the constructor position of name_zh; mbid and name own bits 0
                    // and 1, which are never cleared.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    confidence = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    appleMusicId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
            }
        }

        // Required-field checks come after endObject, so a missing mbid or name is reported only
        // once the whole object is consumed.
        reader.endObject()
        // Every optional parameter was present, so no defaults are needed
        if (mask == 0xFFFFFFC3.toInt()) {
            // Reached when mask is 0xFFFFFFC3: bits 2 to 5 all cleared, bits 0 and 1 still set.
            return FavoriteResolvePerformerDto(
                mbid = mbid ?: throw JsonExceptions.missingProperty("mbid", "mbid", reader),
                name = name ?: throw JsonExceptions.missingProperty("name", "name", reader),
                name_zh = nameZh,
                role = role,
                confidence = confidence,
                apple_music_id = appleMusicId
            )
        }

        // Otherwise go through the synthetic constructor that fills in the defaults
        val constructor: Constructor<FavoriteResolvePerformerDto> = constructorRef
            ?: FavoriteResolvePerformerDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Example: JSON holding only mbid, name and role leaves bits 2, 4 and 5 set, so name_zh,
        // confidence and apple_music_id get their defaults while role keeps the value read, even a
        // null. The trailing null fills the marker parameter.
        return constructor.newInstance(
            mbid ?: throw JsonExceptions.missingProperty("mbid", "mbid", reader),
            name ?: throw JsonExceptions.missingProperty("name", "name", reader),
            nameZh,
            role,
            confidence,
            appleMusicId,
            mask,
            null
        )
    }

    /**
     * A null value throws, so callers must wrap with nullSafe() to write null. Each key is written
     * even when its value is null; whether nulls are emitted is up to the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value: FavoriteResolvePerformerDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mbid")
        stringAdapter.toJson(writer, value.mbid)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("name_zh")
        nullableStringAdapter.toJson(writer, value.name_zh)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value.role)
        writer.name("confidence")
        nullableDoubleAdapter.toJson(writer, value.confidence)
        writer.name("apple_music_id")
        nullableStringAdapter.toJson(writer, value.apple_music_id)
        writer.endObject()
    }

    /**
     * Capacity 49 is the exact length of the finished string.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("FavoriteResolvePerformerDto")
        append(')')
    }
}
