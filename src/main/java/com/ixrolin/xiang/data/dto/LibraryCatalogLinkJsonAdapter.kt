/*
 * Converts LibraryCatalogLink to and from JSON, reading its single data key as a list of
 * LibraryCatalogRef through a Moshi list adapter. When that key is missing, fromJson uses the
 * reflected synthetic constructor, cached in constructorRef, so data falls back to its empty-list
 * default.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LibraryCatalogLinkJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryCatalogLink>() {
    private val options = JsonReader.Options.of("data")
    private val listOfLibraryCatalogRefAdapter = moshi.adapter<List<LibraryCatalogRef>>(
        Types.newParameterizedType(MutableList::class.java, LibraryCatalogRef::class.java),
        emptySet(),
        "data"
    )

    @Volatile
    private var constructorRef: Constructor<LibraryCatalogLink>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LibraryCatalogLink").append(')')
    }

    override fun fromJson(reader: JsonReader): LibraryCatalogLink {
        var data: List<LibraryCatalogRef>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null list is rejected, and only an absent key gets the default.
                    data = listOfLibraryCatalogRefAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask = mask and 0x1.inv()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFFE is -1 with only bit 0 cleared, which happens only when data was read.
        return if (mask == 0xFFFFFFFE.toInt()) {
            LibraryCatalogLink(data = data!!)
        } else {
            val constructor = constructorRef ?: LibraryCatalogLink::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // For an empty object {}, the mask stays -1, so bit 0 is set and the constructor
            // ignores the null data and uses emptyList().
            constructor.newInstance(data, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LibraryCatalogLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The list adapter writes data as a JSON array, even when the list is empty.
        listOfLibraryCatalogRefAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
