/*
 * Converts LibraryTrackResource to and from JSON with the keys id, type and attributes, and
 * delegates the nested attributes object to an adapter that Moshi supplies. fromJson tracks in its
 * mask only the attributes key, the one property with a default. A missing id or type always ends
 * in missingProperty, on either construction path.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LibraryTrackResourceJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryTrackResource>() {
    /**
     * Holds the defaults constructor after its first reflective lookup, so the lookup is not
     * repeated on later calls.
     */
    @Volatile
    private var constructorRef: Constructor<LibraryTrackResource>? = null

    /**
     * The positions here (id 0, type 1, attributes 2) are the branch numbers in fromJson, and
     * position 2 is the mask bit 0x4.
     */
    private val options = JsonReader.Options.of("id", "type", "attributes")

    /**
     * Serves both id and type; each use throws unexpectedNull on a JSON null, because neither
     * property may be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableLibraryTrackAttributesAdapter: JsonAdapter<LibraryTrackAttributes?> =
        moshi.adapter(LibraryTrackAttributes::class.java, emptySet(), "attributes")

    override fun toString(): String =
        buildString(42) { append("GeneratedJsonAdapter(LibraryTrackResource)") }

    override fun fromJson(reader: JsonReader): LibraryTrackResource {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var attributes: LibraryTrackAttributes? = null
        // Bit 2 stays set while "attributes" is absent from the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No mask bit is cleared for id or type, because they have no defaults; their
                // absence is caught after the loop instead.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> {
                    attributes = nullableLibraryTrackAttributesAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // An unrecognized key and its whole value are skipped, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 is -1 with bit 2 cleared, meaning "attributes" was present, even if its value was
        // null.
        if (mask == -5) {
            return LibraryTrackResource(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                attributes
            )
        }
        // The synthetic defaults constructor supplies the missing attributes.
        val localConstructor: Constructor<LibraryTrackResource> = this.constructorRef
            ?: LibraryTrackResource::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                LibraryTrackAttributes::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // When attributes was absent, bit 2 is still set, so the defaults constructor gives
        // attributes its declared default of null. id and type are still checked first, so a
        // missing one throws missingProperty here too.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            attributes,
            mask,
            null
        )
    }

    /**
     * Always writes all three names; a null attributes value goes through the child adapter as a
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: LibraryTrackResource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        nullableLibraryTrackAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
