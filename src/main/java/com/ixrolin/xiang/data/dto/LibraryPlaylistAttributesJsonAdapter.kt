/*
 * Reads and writes LibraryPlaylistAttributes as a JSON object whose name key is required and
 * non-null, while artwork, canEdit, dateAdded and description are optional. fromJson tracks which
 * optional keys appeared in a bit mask and rejects a missing or null name. It then calls either
 * the primary constructor or a defaults constructor, found by reflection, that fills in the absent
 * keys. The nested artwork and description objects are handled by adapters obtained from the Moshi
 * instance, so their format is defined by those adapters. toJson writes all five keys in a fixed
 * order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class LibraryPlaylistAttributesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LibraryPlaylistAttributes>() {
    @Volatile
    private var constructorRef: Constructor<LibraryPlaylistAttributes>? = null
    /**
     * The indexes 0 to 4 from this order are the values the when cases in fromJson match on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "artwork", "canEdit", "dateAdded", "description")
    /**
     * Non-null adapter, used only for name; dateAdded uses the nullable adapter below.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )
    private val nullableAppleMusicArtworkAdapter: JsonAdapter<AppleMusicArtwork?> =
        moshi.adapter(
            AppleMusicArtwork::class.java,
            emptySet(),
            "artwork",
        )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canEdit")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "dateAdded",
        )
    private val nullableLibraryPlaylistDescriptionAdapter: JsonAdapter<LibraryPlaylistDescription?> =
        moshi.adapter(
            LibraryPlaylistDescription::class.java,
            emptySet(),
            "description",
        )

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("LibraryPlaylistAttributes").append(')') }

    override fun fromJson(reader: JsonReader): LibraryPlaylistAttributes {
        reader.beginObject()
        var name: String? = null
        var artwork: AppleMusicArtwork? = null
        var canEdit: Boolean? = null
        var dateAdded: String? = null
        var description: LibraryPlaylistDescription? = null
        // Bits 1 to 4 track artwork, canEdit, dateAdded and description. Bit 0 is never cleared
        // because name has no default to fall back on.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A name key present with a JSON null value fails here as an unexpected null.
                    // This is a different error from the missing-property error raised after the
                    // loop when the key never appears.
                    if (name == null) {
                        throw JsonExceptions.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                    }
                }
                1 -> {
                    artwork = nullableAppleMusicArtworkAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    canEdit = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    dateAdded = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    description = nullableLibraryPlaylistDescriptionAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 has every bit set except bits 1 to 4, meaning every optional key was seen.
        // Example: {"name":"Mix","canEdit":true} leaves the mask at 0xfffffffb, so the defaults
        // constructor supplies null for artwork, dateAdded and description.
        if (mask == 0xffffffe1.toInt()) {
            if (name == null) {
                throw JsonExceptions.missingProperty(
                    "name",
                    "name",
                    reader,
                )
            }
            return LibraryPlaylistAttributes(
                name = name,
                artwork = artwork,
                canEdit = canEdit,
                dateAdded = dateAdded,
                description = description,
            )
        } else {
            // The parameter types must match the class's defaults constructor: the five
            // properties, then the int mask and the marker argument.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor =
                    LibraryPlaylistAttributes::class.java.getDeclaredConstructor(
                        String::class.java,
                        AppleMusicArtwork::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        LibraryPlaylistDescription::class.java,
                        Int::class.javaPrimitiveType,
                        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                constructorRef = localConstructor
            }
            // The check is repeated here because this branch does not pass through the one above,
            // so a body without name fails before any reflective call.
            if (name == null) {
                throw JsonExceptions.missingProperty(
                    "name",
                    "name",
                    reader,
                )
            }
            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which optional values to replace with their defaults.
            return localConstructor.newInstance(
                name,
                artwork,
                canEdit,
                dateAdded,
                description,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LibraryPlaylistAttributes?,
    ) {
        // Accepts only non-null values; callers that need to write null must wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("artwork")
        nullableAppleMusicArtworkAdapter.toJson(writer, value_.artwork)
        writer.name("canEdit")
        nullableBooleanAdapter.toJson(writer, value_.canEdit)
        writer.name("dateAdded")
        nullableStringAdapter.toJson(writer, value_.dateAdded)
        writer.name("description")
        nullableLibraryPlaylistDescriptionAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
