/*
 * Converts LibrarySearchResponse to and from JSON with Moshi and passes the results value to the
 * LibrarySearchResults adapter. fromJson uses a one-bit mask to choose a constructor. It uses the
 * plain constructor when results appeared and a cached synthetic constructor that supplies the
 * default otherwise.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LibrarySearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LibrarySearchResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val librarySearchResultsAdapter: JsonAdapter<LibrarySearchResults> =
        moshi.adapter(LibrarySearchResults::class.java, emptySet(), "results")

    /**
     * Set on the first use of the else branch and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<LibrarySearchResponse>? = null

    /**
     * 43 is the exact length of the built text.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("LibrarySearchResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LibrarySearchResponse {
        var results: LibrarySearchResults? = null
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected because results is non-null, so only a missing key
                    // yields the default.
                    results = librarySearchResultsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                    // -2 clears bit 0, the same as 1.inv().
                    mask0 = mask0 and -2
                }
            }
        }

        reader.endObject()

        // Without results the mask stays -1, and the synthetic constructor builds
        // LibrarySearchResults() as the default.
        return if (mask0 == -2) {
            LibrarySearchResponse(results as LibrarySearchResults)
        } else {
            val ref = constructorRef ?: LibrarySearchResponse::class.java.getDeclaredConstructor(
                LibrarySearchResults::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            ref.newInstance(results, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LibrarySearchResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("results")
        librarySearchResultsAdapter.toJson(writer, value.results)
        writer.endObject()
    }
}
