/*
 * Reads and writes FeedResponseDto as a JSON object with entries and next_cursor. fromJson
 * requires entries and tracks in mask0 whether next_cursor appeared. It then chooses the direct
 * constructor or the cached defaults constructor. toJson always writes both keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entries", "next_cursor")

    private val listOfFeedEntryDtoAdapter: JsonAdapter<List<FeedEntryDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, FeedEntryDto::class.java), emptySet(), "entries")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "next_cursor")

    @Volatile
    private var constructorRef: Constructor<FeedResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FeedResponseDto)"

    override fun fromJson(reader: JsonReader): FeedResponseDto {
        var localEntries: List<FeedEntryDto>? = null
        var localNextCursor: String? = null
        // Only bit 1 is ever cleared, when next_cursor is read, and that includes an explicit
        // null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, and a duplicate key replaces the previous value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for entries fails at once with JsonDataException, while an
                    // absent key is reported only after the object ends.
                    localEntries =
                        listOfFeedEntryDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("entries", "entries", reader)
                }
                1 -> {
                    localNextCursor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with bit 1 cleared. For example, {"entries":[],"next_cursor":"c"} takes
        // this branch, but {"entries":[]} leaves mask0 at -1, so the else branch runs and
        // next_cursor gets its default of null.
        if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST") return FeedResponseDto(
                localEntries ?: throw Util.missingProperty("entries", "entries", reader),
                localNextCursor,
            )
        } else {
            // The constructor ending in an int mask and a marker applies the default for each set
            // bit. It is looked up once and kept in constructorRef, and concurrent first calls
            // just repeat the lookup.
            val localConstructor: Constructor<FeedResponseDto> =
                constructorRef
                    ?: FeedResponseDto::class.java
                        .getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            return localConstructor.newInstance(
                localEntries ?: throw Util.missingProperty("entries", "entries", reader),
                localNextCursor,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: FeedResponseDto?,
    ) {
        // A null input throws, and nullSafe writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entries")
        listOfFeedEntryDtoAdapter.toJson(writer, value.entries)
        writer.name("next_cursor")
        nullableStringAdapter.toJson(writer, value.next_cursor)
        writer.endObject()
    }
}
