/*
 * Reads and writes LibraryAlbumResource JSON objects with Moshi, passing each known key to a
 * delegate adapter taken once from the Moshi instance. fromJson walks the object and records in a
 * bit mask which of the defaultable keys appeared. It then calls the normal constructor, or, when
 * any of those keys were absent, the synthetic defaults constructor found by reflection and cached
 * in constructorRef. toJson writes all five keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LibraryAlbumResourceJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryAlbumResource>() {
    /**
     * The index order here is what selectName returns below: id is 0, type 1, href 2, attributes
     * 3, relationships 4.
     */
    private val options = JsonReader.Options.of("id", "type", "href", "attributes", "relationships")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "href")
    private val nullableLibraryAlbumAttributesAdapter: JsonAdapter<LibraryAlbumAttributes?> = moshi.adapter(LibraryAlbumAttributes::class.java, emptySet(), "attributes")
    private val nullableLibraryAlbumRelationshipsAdapter: JsonAdapter<LibraryAlbumRelationships?> = moshi.adapter(LibraryAlbumRelationships::class.java, emptySet(), "relationships")

    /**
     * Set lazily on the first pass through the defaults path; volatile so other threads reading
     * the field see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<LibraryAlbumResource>? = null

    /**
     * 42 is the exact length of the result: 21 characters for the prefix, 20 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("LibraryAlbumResource").append(')') }

    override fun fromJson(reader: JsonReader): LibraryAlbumResource {
        var id: String? = null
        var type: String? = null
        var href: String? = null
        var attributes: LibraryAlbumAttributes? = null
        var relationships: LibraryAlbumRelationships? = null
        var mask = -1 // A bit is cleared for each defaulted parameter that was read.

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are consumed together with their values and
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a required key fails at once rather than at
                    // construction, and a repeated key keeps its last value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }

                2 -> {
                    href = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 marks href as supplied even when its JSON value is null, so a
                    // present null overrides the default.
                    mask = mask and 4.inv()
                }

                3 -> {
                    attributes = nullableLibraryAlbumAttributesAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    relationships = nullableLibraryAlbumRelationshipsAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFE3 is -1 with bits 2, 3 and 4 (values 4, 8 and 16) cleared, meaning all three
        // optional keys appeared; bits 0 and 1 stay set because id and type never touch the mask.
        if (mask == 0xFFFFFFE3.toInt()) {
            // All defaulted parameters were present.
            return LibraryAlbumResource(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                href = href,
                attributes = attributes,
                relationships = relationships
            )
        } else {
            // Synthetic defaults constructor taking the mask and a DefaultConstructorMarker
            val constructor = constructorRef ?: LibraryAlbumResource::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                LibraryAlbumAttributes::class.java,
                LibraryAlbumRelationships::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Each set bit makes the constructor use that parameter's declared default, so with
            // only href present the mask is 0xFFFFFFFB and attributes and relationships fall back
            // to their defaults.
            return constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                href,
                attributes,
                relationships,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LibraryAlbumResource?) {
       // A null value is rejected here, so callers that need null output must wrap this adapter
       // with nullSafe.
       if (value_ == null) {
           throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
       }
       with(value_) {
           writer.beginObject()
           writer.name("id").also { stringAdapter.toJson(writer, id) }
           writer.name("type").also { stringAdapter.toJson(writer, type) }
           // The nullable properties go through nullable adapters, and whether a null is written
           // or dropped depends on the writer's serializeNulls setting.
           writer.name("href").also { nullableStringAdapter.toJson(writer, href) }
           writer.name("attributes").also { nullableLibraryAlbumAttributesAdapter.toJson(writer, attributes) }
           writer.name("relationships").also { nullableLibraryAlbumRelationshipsAdapter.toJson(writer, relationships) }
           writer.endObject()
       }
    }
}
