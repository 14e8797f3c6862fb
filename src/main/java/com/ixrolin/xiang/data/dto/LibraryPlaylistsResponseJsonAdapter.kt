/*
 * Converts LibraryPlaylistsResponse to and from JSON with Moshi. fromJson reads the keys in any
 * order through child adapters and records in a bit mask which keys appeared. It then uses the
 * plain constructor or a cached synthetic constructor that applies defaults. toJson always writes
 * both keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LibraryPlaylistsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryPlaylistsResponse>() {
    /**
     * The index order must match the when branches in fromJson, and any unmatched key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "next")

    private val listOfLibraryPlaylistResourceAdapter: JsonAdapter<List<LibraryPlaylistResource>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LibraryPlaylistResource::class.java), emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<LibraryPlaylistsResponse>? = null

    /**
     * 46 is the exact length of the built text.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("LibraryPlaylistsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LibraryPlaylistsResponse {
        var data: List<LibraryPlaylistResource>? = null
        var next: String? = null
        // A set bit marks a parameter that still needs its default: bit 0 is data and bit 1 is
        // next.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected, and only a missing key yields the empty-list
                    // default.
                    data = listOfLibraryPlaylistResourceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }

        reader.endObject()

        // -4 means both bits were cleared. For example, if only data is present the mask is left
        // at -2, so next gets its default through the else branch.
        return if (mask0 == -4) {
            LibraryPlaylistsResponse(data as List<LibraryPlaylistResource>, next)
        } else {
            val ref = constructorRef ?: LibraryPlaylistsResponse::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // A null data is replaced by its default because its mask bit is still set, and the
            // last argument fills the marker parameter.
            ref.newInstance(data, next, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LibraryPlaylistsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("data")
        listOfLibraryPlaylistResourceAdapter.toJson(writer, value.data)

        writer.name("next")
        nullableStringAdapter.toJson(writer, value.next)

        writer.endObject()
    }
}
