/*
 * Converts LibraryTracksResponse to and from JSON with the keys data and next. Both properties
 * have defaults, so fromJson clears bit 0 for data and bit 1 for next as it sees them. When both
 * keys appear it calls the ordinary constructor; otherwise the defaults constructor receives the
 * mask, and an absent data becomes an empty list and an absent next becomes null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LibraryTracksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryTracksResponse>() {
    /**
     * Caches the reflective defaults constructor across calls.
     */
    @Volatile
    private var constructorRef: Constructor<LibraryTracksResponse>? = null

    private val options = JsonReader.Options.of("data", "next")

    /**
     * Moshi supplies the element adapter for LibraryTrackResource, so each element of data is
     * decoded as one resource object.
     */
    private val listOfLibraryTrackResourceAdapter =
        moshi.adapter<List<LibraryTrackResource>>(
            Types.newParameterizedType(List::class.java, LibraryTrackResource::class.java),
            emptySet(),
            "data"
        )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "next")

    override fun toString(): String =
        buildString(43) { append("GeneratedJsonAdapter(LibraryTracksResponse)") }

    override fun fromJson(reader: JsonReader): LibraryTracksResponse {
        reader.beginObject()
        var data: List<LibraryTrackResource>? = null
        var next: String? = null
        // Each bit that is still set marks a property absent from the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for data throws, while an absent data key falls back
                    // to emptyList() through the defaults constructor.
                    data = listOfLibraryTrackResourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were present.
        if (mask == -4) {
            return LibraryTracksResponse(data as List<LibraryTrackResource>, next)
        }
        // The synthetic defaults constructor fills in the missing properties.
        val localConstructor: Constructor<LibraryTracksResponse> = this.constructorRef
            ?: LibraryTracksResponse::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, {"data":[]} with no next leaves mask -2; bit 1 is still set, so next takes
        // its default of null.
        return localConstructor.newInstance(data, next, mask, null)
    }

    /**
     * Writes data as a JSON array and next as a string or null, in that fixed order.
     */
    override fun toJson(writer: JsonWriter, value_: LibraryTracksResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfLibraryTrackResourceAdapter.toJson(writer, value_.data)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
