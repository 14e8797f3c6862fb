/*
 * Converts LibrarySearchResults to and from JSON with Moshi and maps the hyphenated keys onto its
 * two properties. fromJson reads each section through a nullable child adapter and clears one mask
 * bit for each key it sees. It then calls the plain constructor or a cached synthetic constructor
 * that fills defaults. Both defaults are null, so an absent key and an explicit null give the same
 * result.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LibrarySearchResultsJsonAdapter(moshi: Moshi) : JsonAdapter<LibrarySearchResults>() {
    /**
     * This order gives library-albums index 0 and library-playlists index 1, which matches the
     * when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "library-albums",
        "library-playlists"
    )

    private val nullableLibraryAlbumsResponseAdapter: JsonAdapter<LibraryAlbumsResponse?> =
        moshi.adapter(LibraryAlbumsResponse::class.java, emptySet(), "libraryAlbums")

    private val nullableLibraryPlaylistsResponseAdapter: JsonAdapter<LibraryPlaylistsResponse?> =
        moshi.adapter(LibraryPlaylistsResponse::class.java, emptySet(), "libraryPlaylists")

    @Volatile
    private var constructorRef: Constructor<LibrarySearchResults>? = null

    /**
     * 42 is the exact length of the built text.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LibrarySearchResults").append(')')
    }

    override fun fromJson(reader: JsonReader): LibrarySearchResults {
        var libraryAlbums: LibraryAlbumsResponse? = null
        var libraryPlaylists: LibraryPlaylistsResponse? = null
        // Bit 0 tracks library-albums and bit 1 tracks library-playlists; a set bit means the
        // default is used.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null is accepted here and still clears the bit.
                    libraryAlbums = nullableLibraryAlbumsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }

                1 -> {
                    libraryPlaylists = nullableLibraryPlaylistsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
            }
        }

        reader.endObject()

        // For example, if only library-albums is present the mask is left at -2 with bit 1 still
        // set, so libraryPlaylists defaults to null.
        return if (mask0 == -4) {
            LibrarySearchResults(
                libraryAlbums = libraryAlbums,
                libraryPlaylists = libraryPlaylists
            )
        } else {
            val ref = constructorRef ?: LibrarySearchResults::class.java.getDeclaredConstructor(
                LibraryAlbumsResponse::class.java,
                LibraryPlaylistsResponse::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            ref.newInstance(libraryAlbums, libraryPlaylists, mask0, null)
        }
    }

    /**
     * Both keys are written every time, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, results: LibrarySearchResults?) {
        if (results == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("library-albums")
        nullableLibraryAlbumsResponseAdapter.toJson(writer, results.libraryAlbums)

        writer.name("library-playlists")
        nullableLibraryPlaylistsResponseAdapter.toJson(writer, results.libraryPlaylists)

        writer.endObject()
    }
}
