/*
 * Converts JSON objects to and from PerformerCatalogueAlbumsPageDto. The items array is handed to
 * Moshi's list adapter, so each element is decoded by whatever adapter Moshi supplies for
 * PerformerCatalogueAlbumDto. fromJson records in a bit mask which of the four keys appeared and,
 * unless all four did, builds through a cached reflective defaults constructor. toJson writes all
 * four keys in table order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util as JsonExceptions

import java.lang.reflect.Constructor

class PerformerCatalogueAlbumsPageDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PerformerCatalogueAlbumsPageDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "items", "next_cursor", "has_more", "total_estimate",
    )

    /**
     * Built from a parameterized List type so that Moshi returns an adapter for the element type
     * rather than a raw list adapter.
     */
    private val listOfPerformerCatalogueAlbumDtoAdapter: JsonAdapter<List<PerformerCatalogueAlbumDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PerformerCatalogueAlbumDto::class.java,
            ),
            emptySet(),
            "items",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next_cursor")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "has_more")

    /**
     * Looked up with the boxed Integer class, so a JSON null yields null instead of failing as a
     * primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Integer::class.javaObjectType, emptySet(), "total_estimate")

    @Volatile
    private var constructorRef: Constructor<PerformerCatalogueAlbumsPageDto>? = null

    override fun fromJson(reader: JsonReader): PerformerCatalogueAlbumsPageDto {
        var items: List<PerformerCatalogueAlbumDto>? = null
        var nextCursor: String? = null
        // Starts as false, but when has_more is absent its mask bit stays set and the constructor
        // applies its own default instead of this value.
        var hasMore: Boolean? = false
        var totalEstimate: Int? = null
        reader.beginObject()
        // Each key clears its own bit: items 1, next_cursor 2, has_more 4, total_estimate 8. A bit
        // left set means that parameter falls back to its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // items and has_more reject an explicit JSON null even though both have
                    // defaults, so an absent key and a null key behave differently for these two
                    // fields.
                    items = this.listOfPerformerCatalogueAlbumDtoAdapter.fromJson(reader)
                        ?: throw JsonExceptions.unexpectedNull("items", "items", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    nextCursor = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    hasMore = this.booleanAdapter.fromJson(reader)
                    if (hasMore == null) {
                        throw JsonExceptions.unexpectedNull("has_more", "has_more", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    totalEstimate = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared.
        return if (mask == -16) {
            // every property was read, so the primary constructor can be called directly
            PerformerCatalogueAlbumsPageDto(
                items = items as List<PerformerCatalogueAlbumDto>,
                next_cursor = nextCursor,
                has_more = hasMore!!,
                total_estimate = totalEstimate,
            )
        } else {
            // mix of defaulted and non-defaulted args
            val localConstructor = this.constructorRef
                ?: PerformerCatalogueAlbumsPageDto::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>>(
                        List::class.java,
                        String::class.java,
                        java.lang.Boolean.TYPE,
                        Integer::class.javaObjectType,
                        Integer.TYPE,
                        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER!!,
                    ),
                ).also { this.constructorRef = it }
            // Example: {"items":[],"has_more":true} leaves mask -6 with bits 2 and 8 set, so
            // next_cursor and total_estimate default to null. An empty object {} leaves mask -1,
            // and every property takes its default.
            localConstructor.newInstance(
                items,
                nextCursor,
                hasMore,
                totalEstimate,
                mask,
                null,
            )
        }
    }

    /**
     * Throws for a null page instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PerformerCatalogueAlbumsPageDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        this.listOfPerformerCatalogueAlbumDtoAdapter.toJson(writer, value.items)
        writer.name("next_cursor")
        this.nullableStringAdapter.toJson(writer, value.next_cursor)
        writer.name("has_more")
        this.booleanAdapter.toJson(writer, value.has_more)
        writer.name("total_estimate")
        this.nullableIntAdapter.toJson(writer, value.total_estimate)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(PerformerCatalogueAlbumsPageDto)")
    }
}
