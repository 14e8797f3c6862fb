/*
 * Converts between JSON objects and BadgesResponse. fromJson matches each key against the options
 * table, reads known values with nested Moshi adapters and skips unknown keys. It also tracks in a
 * bitmask whether the optional pinned_medal_keys argument was present. If it was, the plain
 * constructor is called; otherwise a defaults-aware constructor, found by reflection and cached in
 * constructorRef, is used. toJson writes both fields in a fixed order and rejects a null root
 * value.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class BadgesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BadgesResponse>() {
    /**
     * Position in this table is what selectName returns: 0 is badges and 1 is pinned_medal_keys,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("badges", "pinned_medal_keys")

    private val listOfBadgeDtoAdapter: JsonAdapter<List<BadgeDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BadgeDto::class.java),
            emptySet(),
            "badges"
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "pinned_medal_keys"
        )

    /**
     * Volatile so a constructor looked up on one thread is seen by others; threads racing here may
     * each repeat the reflective lookup, which yields the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BadgesResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BadgesResponse)"

    override fun fromJson(reader: JsonReader): BadgesResponse {
        reader.beginObject()
        var badges: List<BadgeDto>? = null
        var pinned: List<String>? = null
        // A cleared bit marks an optional constructor parameter read from the JSON;
        // set bits leave the parameter to its default value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for badges fails here with unexpectedNull; an absent key
                // fails after the loop with missingProperty; a repeated key keeps the last value.
                0 -> badges = listOfBadgeDtoAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull(
                        "badges",
                        "badges",
                        reader
                    )
                1 -> {
                    pinned = nullableListOfStringAdapter.fromJson(reader)
                    // Clears bit 1 (value 2), the second constructor parameter's slot, even when
                    // the JSON value is null, so an explicit null replaces the default.
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // 2.inv() is -3: all bits set except the pinned one, so no parameter needs its default and
        // the plain constructor suffices.
        if (mask == 2.inv()) {
            if (badges == null) {
                throw JsonExceptions.missingProperty("badges", "badges", reader)
            }
            return BadgesResponse(
                badges = badges,
                pinned_medal_keys = pinned,
            )
        }
        val localConstructor: Constructor<BadgesResponse> = this.constructorRef
            ?: BadgesResponse::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        if (badges == null) {
            throw JsonExceptions.missingProperty("badges", "badges", reader)
        }
        // Here mask is -1, so pinned_medal_keys gets its declared default; the trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(badges, pinned, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BadgesResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("badges")
        listOfBadgeDtoAdapter.toJson(writer, value_.badges)
        writer.name("pinned_medal_keys")
        nullableListOfStringAdapter.toJson(writer, value_.pinnedMedalKeys)
        writer.endObject()
    }
}
