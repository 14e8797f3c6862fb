/*
 * Converts between JSON objects and BlockListEntryDto. fromJson reads the two required strings
 * with a non-null adapter and the three optional ones with a nullable adapter, skipping unknown
 * keys. A bitmask records which optional fields appeared. When all three appeared it calls the
 * constructor directly; otherwise it calls a cached reflective constructor that fills defaults for
 * the absent ones. toJson writes all five fields in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class BlockListEntryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BlockListEntryDto>() {

    /**
     * selectName returns the position in this table, so the when branches 0 to 4 depend on this
     * order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("user_id", "handle", "display_name", "avatar_url", "blocked_at")

    /**
     * Shared by user_id and blocked_at; nullableStringAdapter serves handle, display_name and
     * avatar_url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "user_id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "handle")

    /**
     * Volatile so the looked-up constructor is seen across threads; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BlockListEntryDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BlockListEntryDto)"

    override fun fromJson(reader: JsonReader): BlockListEntryDto {
        reader.beginObject()
        var userId: String? = null
        var handle: String? = null
        var displayName: String? = null
        var avatarUrl: String? = null
        var blockedAt: String? = null
        // A cleared bit marks an optional constructor parameter read from the JSON;
        // set bits leave the parameter to its default value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // JSON null for a required field throws at once; absence is caught after
                // endObject.
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("user_id", "user_id", reader)
                1 -> {
                    handle = nullableStringAdapter.fromJson(reader)
                    // Bits 1, 2 and 3 (values 2, 4, 8) belong to constructor parameters 1 to 3; a
                    // JSON null still clears the bit, so null replaces the default.
                    mask = mask and 2.inv()
                }
                2 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> blockedAt = stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("blocked_at", "blocked_at", reader)
            }
        }
        reader.endObject()
        // (2 or 4 or 8).inv() is -15, true only when all three optional keys were read, so no
        // default is needed.
        if (mask == (2 or 4 or 8).inv()) {
            if (userId == null) {
                throw JsonExceptions.missingProperty("user_id", "user_id", reader)
            }
            if (blockedAt == null) {
                throw JsonExceptions.missingProperty("blocked_at", "blocked_at", reader)
            }
            return BlockListEntryDto(
                user_id = userId,
                handle = handle,
                display_name = displayName,
                avatar_url = avatarUrl,
                blocked_at = blockedAt,
            )
        }
        // Example: JSON with handle only leaves mask at -1 and not 2, which is -3; display_name
        // and avatar_url keep their bits and so get defaults.
        val localConstructor: Constructor<BlockListEntryDto> = this.constructorRef
            ?: BlockListEntryDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        if (userId == null) {
            throw JsonExceptions.missingProperty("user_id", "user_id", reader)
        }
        if (blockedAt == null) {
            throw JsonExceptions.missingProperty("blocked_at", "blocked_at", reader)
        }
        // The int is the mask and the final null fills the marker parameter of the synthetic
        // constructor.
        return localConstructor.newInstance(userId, handle, displayName, avatarUrl, blockedAt, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        dto: BlockListEntryDto?,
    ) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, dto.user_id)
        writer.name("handle")
        // Moshi's JsonWriter drops a name whose value is null unless serializeNulls is enabled, so
        // absent optional fields may not appear in the output.
        nullableStringAdapter.toJson(writer, dto.handle)
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, dto.display_name)
        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, dto.avatar_url)
        writer.name("blocked_at")
        stringAdapter.toJson(writer, dto.blocked_at)
        writer.endObject()
    }
}
