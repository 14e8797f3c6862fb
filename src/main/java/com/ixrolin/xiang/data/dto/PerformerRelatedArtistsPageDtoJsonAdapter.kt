/*
 * Converts between JSON objects with the keys items, next_cursor and has_more and
 * PerformerRelatedArtistsPageDto for Moshi. fromJson reads the keys in any order into locals and
 * clears one mask bit for each key it sees. When all three keys were seen it calls the primary
 * constructor. Otherwise it calls, through a cached reflective lookup, the constructor that takes
 * the mask and a DefaultConstructorMarker, so Kotlin parameter defaults fill the absent keys.
 * toJson writes all three keys in options order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class PerformerRelatedArtistsPageDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PerformerRelatedArtistsPageDto>() {
    /**
     * The index here is the case number in fromJson: items is 0, next_cursor is 1, has_more is 2,
     * and any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "next_cursor", "has_more")

    private val listOfRelatedArtistChipDtoAdapter: JsonAdapter<List<RelatedArtistChipDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RelatedArtistChipDto::class.java),
            emptySet(),
            "items"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next_cursor")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "has_more")

    @Volatile
    private var constructorRef: Constructor<PerformerRelatedArtistsPageDto>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(PerformerRelatedArtistsPageDto)"

    override fun fromJson(reader: JsonReader): PerformerRelatedArtistsPageDto {
        reader.beginObject()
        var items: List<RelatedArtistChipDto>? = null
        var nextCursor: String? = null
        // Starts as false rather than null because reflection rejects null for a primitive boolean
        // parameter. When has_more is absent the real default still applies, since bit 2 stays
        // set.
        var hasMore: Boolean? = false
        // All bits start set, and a set bit in positions 0 to 2 means that parameter was absent. A
        // repeated key overwrites the earlier value, and its bit stays cleared.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    items = listOfRelatedArtistChipDtoAdapter.fromJson(reader)
                    if (items == null) throw JsonExceptions.unexpectedNull("items", "items", reader)
                    mask = mask and 1.inv()
                    continue
                }
                1 -> {
                    nextCursor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                    continue
                }
                2 -> {
                    hasMore = booleanAdapter.fromJson(reader)
                    if (hasMore == null) throw JsonExceptions.unexpectedNull("has_more", "has_more", reader)
                    mask = mask and 4.inv()
                    continue
                }
                else -> continue
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 is -1 with bits 0 to 2 cleared, which happens only when every key was read.
        // For example, {"items":[]} alone leaves 0xFFFFFFFE, so the reflective path runs with bits
        // 1 and 2 set.
        if (mask == 0xFFFFFFF8.toInt()) {
            // The casts hold because both keys were read here and passed their null checks.
            return PerformerRelatedArtistsPageDto(items as List<RelatedArtistChipDto>, nextCursor, hasMore!!)
        }
        var constructor = constructorRef
        if (constructor == null) {
            val params: Array<Class<*>> = arrayOf(
                List::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER!!
            )
            constructor =
                PerformerRelatedArtistsPageDto::class.java.getDeclaredConstructor(*params)
                    .also { constructorRef = it }
        }
        // The arguments follow the params order: the three values, the mask, then null for the
        // DefaultConstructorMarker slot.
        return constructor.newInstance(items, nextCursor, hasMore, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PerformerRelatedArtistsPageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfRelatedArtistChipDtoAdapter.toJson(writer, value_.items)
        writer.name("next_cursor")
        nullableStringAdapter.toJson(writer, value_.nextCursor)
        writer.name("has_more")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.endObject()
    }
}
