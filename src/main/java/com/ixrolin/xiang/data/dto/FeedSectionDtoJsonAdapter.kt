/*
 * Maps a JSON object with the keys id, type, title_zh, title_en, layout and items to
 * FeedSectionDto and back. One string adapter serves the four required string keys, and a nullable
 * one serves title_en. fromJson fills locals and marks in mask0 which defaulted keys arrived.
 * After the object closes, it calls the direct constructor if both arrived and the cached defaults
 * constructor otherwise. toJson writes all six keys in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedSectionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedSectionDto>() {
    /**
     * selectName returns positions in this list, so they must match the when branches 0 to 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title_zh", "title_en", "layout", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title_en")

    private val listOfFeedItemDtoAdapter: JsonAdapter<List<FeedItemDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, FeedItemDto::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<FeedSectionDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FeedSectionDto)"

    override fun fromJson(reader: JsonReader): FeedSectionDto {
        var localId: String? = null
        var localType: String? = null
        var localTitleZh: String? = null
        var localTitleEn: String? = null
        var localLayout: String? = null
        var localItems: List<FeedItemDto>? = null
        // Bit 3 is cleared when title_en is read, even as null. Bit 5 is cleared only when items
        // is read as a non-null list.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, and a duplicated key keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any required string or for items throws JsonDataException
                    // immediately, and only title_en accepts null.
                    localId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    localType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    localTitleZh =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title_zh", "title_zh", reader)
                }
                3 -> {
                    localTitleEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    localLayout =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("layout", "layout", reader)
                }
                5 -> {
                    localItems =
                        listOfFeedItemDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("items", "items", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffd7 is -1 with bits 3 and 5 cleared. For example,
        // {"id":"a","type":"t","title_zh":"z","layout":"l","items":[]} yields 0xffffffdf, so the
        // else branch runs and title_en takes its default of null.
        if (mask0 == 0xffffffd7.toInt()) {
            // The items cast cannot fail here, because this branch requires bit 5 to be cleared,
            // and that only happens after a non-null list was assigned.
            @Suppress("UNCHECKED_CAST") return FeedSectionDto(
                id = localId ?: throw Util.missingProperty("id", "id", reader),
                type = localType ?: throw Util.missingProperty("type", "type", reader),
                title_zh = localTitleZh ?: throw Util.missingProperty("title_zh", "title_zh", reader),
                title_en = localTitleEn,
                layout = localLayout ?: throw Util.missingProperty("layout", "layout", reader),
                items = localItems as List<FeedItemDto>,
            )
        } else {
            // The defaults constructor ends with an int mask and a marker, and each set bit
            // selects a parameter's default. It is looked up once and kept in constructorRef, and
            // racing first calls only repeat the lookup.
            val localConstructor: Constructor<FeedSectionDto> =
                constructorRef
                    ?: FeedSectionDto::class.java
                        .getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorRef = it }
            // Required keys are checked in argument order, so when several are absent only the
            // first missing one is reported.
            return localConstructor.newInstance(
                localId ?: throw Util.missingProperty("id", "id", reader),
                localType ?: throw Util.missingProperty("type", "type", reader),
                localTitleZh ?: throw Util.missingProperty("title_zh", "title_zh", reader),
                localTitleEn,
                localLayout ?: throw Util.missingProperty("layout", "layout", reader),
                localItems,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: FeedSectionDto?,
    ) {
        // A null input throws, and nullSafe writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("title_zh")
        stringAdapter.toJson(writer, value.title_zh)
        // A null title_en is named here but appears in the output only if the writer serializes
        // nulls.
        writer.name("title_en")
        nullableStringAdapter.toJson(writer, value.title_en)
        writer.name("layout")
        stringAdapter.toJson(writer, value.layout)
        writer.name("items")
        listOfFeedItemDtoAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
