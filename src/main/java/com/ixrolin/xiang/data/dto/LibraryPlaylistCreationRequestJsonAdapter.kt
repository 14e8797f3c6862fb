/*
 * Reads and writes LibraryPlaylistCreationRequest as a JSON object with a required attributes
 * object and an optional relationships object, each parsed by an adapter from the Moshi instance.
 * fromJson records in a mask whether relationships appeared and fails when attributes is missing
 * or null. It then picks either the primary constructor or a cached reflective defaults
 * constructor. toJson writes both keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class LibraryPlaylistCreationRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LibraryPlaylistCreationRequest>() {
    /**
     * Set on the first use of the defaults path and reused on later calls.
     */
    @Volatile
    private var constructorRef: Constructor<LibraryPlaylistCreationRequest>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("attributes", "relationships")
    private val attributesAdapter: JsonAdapter<LibraryPlaylistCreationRequest.Attributes> =
        moshi.adapter(
            LibraryPlaylistCreationRequest.Attributes::class.java,
            emptySet(),
            "attributes",
        )
    private val nullableRelationshipsAdapter: JsonAdapter<LibraryPlaylistCreationRequest.Relationships?> =
        moshi.adapter(
            LibraryPlaylistCreationRequest.Relationships::class.java,
            emptySet(),
            "relationships",
        )

    override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(").append("LibraryPlaylistCreationRequest").append(')') }

    override fun fromJson(reader: JsonReader): LibraryPlaylistCreationRequest {
        reader.beginObject()
        var attributes: LibraryPlaylistCreationRequest.Attributes? = null
        var relationships: LibraryPlaylistCreationRequest.Relationships? = null
        // Only bit 1, for relationships, is ever cleared. attributes has no default, so it never
        // touches the mask.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // attributes that is present but null fails here; attributes that is absent
                    // fails after the loop.
                    attributes = attributesAdapter.fromJson(reader)
                    if (attributes == null) {
                        throw JsonExceptions.unexpectedNull(
                            "attributes",
                            "attributes",
                            reader,
                        )
                    }
                }
                1 -> {
                    relationships = nullableRelationshipsAdapter.fromJson(reader)
                    // Leaves only bit 1 clear, marking that relationships was given, even when its
                    // value is a JSON null.
                    mask = 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // True only when a relationships key appeared. Example: {"attributes":{"name":"Road"}}
        // keeps the mask at -1, so the else branch runs and relationships gets its default, null.
        if (mask == 0xfffffffd.toInt()) {
            if (attributes == null) {
                throw JsonExceptions.missingProperty(
                    "attributes",
                    "attributes",
                    reader,
                )
            }
            return LibraryPlaylistCreationRequest(
                attributes = attributes,
                relationships = relationships,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor =
                    LibraryPlaylistCreationRequest::class.java.getDeclaredConstructor(
                        LibraryPlaylistCreationRequest.Attributes::class.java,
                        LibraryPlaylistCreationRequest.Relationships::class.java,
                        Int::class.javaPrimitiveType,
                        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                constructorRef = localConstructor
            }
            // The required check is repeated on this path so a body without attributes fails
            // before the reflective call.
            if (attributes == null) {
                throw JsonExceptions.missingProperty(
                    "attributes",
                    "attributes",
                    reader,
                )
            }
            // The trailing null fills the constructor's marker parameter.
            return localConstructor.newInstance(
                attributes,
                relationships,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LibraryPlaylistCreationRequest?,
    ) {
        // Null values are refused; callers must wrap this adapter with nullSafe to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.name("relationships")
        nullableRelationshipsAdapter.toJson(writer, value_.relationships)
        writer.endObject()
    }
}
