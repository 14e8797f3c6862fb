/*
 * Maps a JSON object with "id" and "attributes" to a CatalogSongResource and back. id is required
 * and must not be null. attributes is optional and is read through the CatalogSongAttributes
 * adapter taken from the Moshi instance. fromJson tracks only attributes in its mask, because id
 * has no default. After the object ends, it checks id in both branches before building the object
 * with either the primary constructor or the cached synthetic defaults constructor.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class CatalogSongResourceJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogSongResource>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")

    /**
     * Non-null adapter; a JSON null for id is handled by the elvis throw in fromJson and does not
     * reach the property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Resolved from the Moshi instance at construction, so the attributes adapter is built
     * together with this adapter.
     */
    private val nullableCatalogSongAttributesAdapter: JsonAdapter<CatalogSongAttributes?> =
        moshi.adapter<CatalogSongAttributes?>(
            CatalogSongAttributes::class.java,
            emptySet(),
            "attributes"
        )

    @Volatile
    private var constructorRef: Constructor<CatalogSongResource>? = null

    override fun toString(): String =
        StringBuilder(41).append("GeneratedJsonAdapter(CatalogSongResource)").toString()

    override fun fromJson(reader: JsonReader): CatalogSongResource {
        var id: String? = null
        var attributes: CatalogSongAttributes? = null
        // Bit 0 belongs to id, which has no default, so only bit 1 (attributes) is ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present id key with a null value raises an unexpected-null error. A missing
                // key is reported later as a missing property. No mask bit is cleared because id
                // is never defaulted.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )

                1 -> {
                    attributes = nullableCatalogSongAttributesAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown keys are passed over by skipping the name that selectName left
                    // unconsumed, and then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd means attributes was read. An absent attributes key leaves the mask at -1 and
        // goes to the defaults constructor.
        if (mask == 0xfffffffd.toInt()) {
            // All parameters with defaults are provided.
            if (id == null) {
                // Reports a missing id with the reader's path, so a body without "id" never yields
                // a CatalogSongResource.
                throw Util.missingProperty("id", "id", reader)
            }
            return CatalogSongResource(
                id = id,
                attributes = attributes
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<CatalogSongResource> = this.constructorRef
                ?: CatalogSongResource::class.java.getDeclaredConstructor(
                    String::class.java,
                    CatalogSongAttributes::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // The constructor is cached before the id check, so it is stored even when
                    // this read then fails on a missing id.
                    this.constructorRef = it
                }
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            // Passes the mask so the synthetic constructor can apply attributes' null default; the
            // final null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                id,
                attributes,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CatalogSongResource?) {
        if (value_ == null) {
            // A null value is rejected here; nullSafe() is needed to emit JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value_.id)
            writer.name("attributes")
            // A null attributes value is written through the nullable adapter, and whether its key
            // appears follows the writer's serializeNulls setting.
            nullableCatalogSongAttributesAdapter.toJson(writer, value_.attributes)
            writer.endObject()
        }
    }
}
