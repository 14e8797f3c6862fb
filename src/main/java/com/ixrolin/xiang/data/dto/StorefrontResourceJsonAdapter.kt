/*
 * Converts StorefrontResource to and from JSON objects with the keys id and attributes, and skips
 * unknown keys. The attributes value is handed to the adapter Moshi supplies for
 * StorefrontAttributes. Only attributes is tracked in the mask, because id has no default and must
 * be present and non-null. When attributes was read, the primary constructor is used; otherwise
 * the cached synthetic constructor fills attributes from its default.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class StorefrontResourceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StorefrontResource>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "attributes")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStorefrontAttributesAdapter: JsonAdapter<StorefrontAttributes?> =
        moshi.adapter(
            StorefrontAttributes::class.java,
            emptySet(),
            "attributes",
        )

    override fun fromJson(reader: JsonReader): StorefrontResource? {
        var id: String? = null
        var attributes: StorefrontAttributes? = null
        // Only bit 1 is ever cleared; it stands for the attributes parameter's position.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("id", "id", reader)
                1 -> { attributes = nullableStorefrontAttributesAdapter.fromJson(reader); mask0 = mask0 and 2.inv() }
            }
        }
        reader.endObject()
        // -3 means bit 1 was cleared; for input {"id":"x"} the mask stays -1 and attributes comes
        // from its default, null.
        return if (mask0 == -3) {
            // A missing id key fails in both branches with a missingProperty error, while an
            // explicit null id has already failed when it was read.
            StorefrontResource(
                id = id ?: throw JsonExceptions.missingProperty("id", "id", reader),
                attributes = attributes,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val ctor = constructorRef ?: StorefrontResource::class.java.getDeclaredConstructor(
                String::class.java,
                StorefrontAttributes::class.java,
                Int::class.javaPrimitiveType,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            ctor.newInstance(id ?: throw JsonExceptions.missingProperty("id", "id", reader), attributes, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, resource: StorefrontResource?) {
        if (resource == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, resource.id)
        writer.name("attributes")
        nullableStorefrontAttributesAdapter.toJson(writer, resource.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StorefrontResource)"

    /**
     * Volatile, so a constructor stored by one thread is visible to others; simultaneous first
     * calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<StorefrontResource>? = null
}
