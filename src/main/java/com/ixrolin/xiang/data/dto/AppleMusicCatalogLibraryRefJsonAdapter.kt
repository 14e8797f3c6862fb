/*
 * Converts between JSON objects and AppleMusicCatalogLibraryRef, where id is required and type and
 * href are optional strings. fromJson collects the three keys and records in a mask which optional
 * ones appeared. It uses the plain constructor only when both appeared; otherwise a cached
 * reflective defaults constructor fills in the absent ones. toJson writes all three names in
 * order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [AppleMusicCatalogLibraryRef].
 */
class AppleMusicCatalogLibraryRefJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppleMusicCatalogLibraryRef>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "href",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by type and href, both of which may be JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<AppleMusicCatalogLibraryRef>? = null

    override fun toString(): String {
        return StringBuilder(49).append("GeneratedJsonAdapter(AppleMusicCatalogLibraryRef)").toString()
    }

    override fun fromJson(reader: JsonReader): AppleMusicCatalogLibraryRef {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var href: String? = null
        // Bit 1 (value 2) tracks type and bit 2 (value 4) tracks href. id has no bit because it
        // has no default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null id fails here, while an absent id fails later with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    href = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }

        reader.endObject()
        // -7 is -1 with bits 2 and 4 cleared, so both optional keys were present. For
        // {"id":"x","type":"t"} the mask is -3 and bit 4 is still set, so the defaults constructor
        // supplies href's default of null.
        if (mask != -7) {
            val localConstructor: Constructor<AppleMusicCatalogLibraryRef>? = constructorRef
                ?: {
                    // The signature matches the synthetic constructor: three strings, the int
                    // mask, and a marker passed as null.
                    val r = AppleMusicCatalogLibraryRef::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                    constructorRef = r
                    r
                }()
            // The id check runs after the constructor lookup, so the constructor is cached even
            // when the object turns out to be invalid.
            val requiredId = id ?: throw JsonExceptions.missingProperty("id", "id", reader)
            return localConstructor!!.newInstance(
                requiredId,
                type,
                href,
                mask,
                null,
            )
        }
        return AppleMusicCatalogLibraryRef(
            id = id ?: throw JsonExceptions.missingProperty("id", "id", reader),
            type = type,
            href = href,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppleMusicCatalogLibraryRef?) {
        if (value_ == null) {
            // Null values are rejected; wrap the adapter with nullSafe() to allow them.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("href")
        nullableStringAdapter.toJson(writer, value_.href)
        writer.endObject()
    }
}
