/*
 * Converts LibraryAlbumsResponse to and from JSON, passing the album list to a Moshi list adapter
 * and next to a nullable string adapter. fromJson clears one mask bit for each key it sees and
 * picks the plain constructor only when both keys appeared. Otherwise the cached synthetic
 * constructor fills the absent properties with their Kotlin defaults.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LibraryAlbumsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryAlbumsResponse>() {
    private val options = JsonReader.Options.of("data", "next")
    /**
     * Built for a parameterized List of LibraryAlbumResource, so each element is read by whatever
     * adapter Moshi resolves for that class.
     */
    private val listOfLibraryAlbumResourceAdapter: JsonAdapter<List<LibraryAlbumResource>> = moshi.adapter<List<LibraryAlbumResource>>(
        Types.newParameterizedType(MutableList::class.java, LibraryAlbumResource::class.java),
        emptySet(),
        "data"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<LibraryAlbumsResponse>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("LibraryAlbumsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LibraryAlbumsResponse {
        var data: List<LibraryAlbumResource>? = null
        var next: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present data key holding JSON null throws, even though an absent key would
                    // default to an empty list.
                    data = listOfLibraryAlbumResourceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, and data is non-null here because bit 0 is
        // cleared only after a non-null read.
        return if (mask == 0xFFFFFFFC.toInt()) {
            LibraryAlbumsResponse(data = data!!, next = next)
        } else {
            val constructor = constructorRef ?: LibraryAlbumsResponse::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // For a body holding only next, the mask is 0xFFFFFFFD, so bit 0 stays set, the null
            // data argument is ignored and data becomes the empty list.
            constructor.newInstance(data, next, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LibraryAlbumsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfLibraryAlbumResourceAdapter.toJson(writer, value_.data)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
