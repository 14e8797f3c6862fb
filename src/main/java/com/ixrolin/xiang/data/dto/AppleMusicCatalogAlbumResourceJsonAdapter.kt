/*
 * Converts between JSON objects and AppleMusicCatalogAlbumResource, with each field handled by an
 * adapter obtained from the Moshi instance at construction. fromJson reads the known keys into
 * locals and records in a bit mask which optional keys were seen. It then builds the object with
 * its normal constructor when all optional keys arrived, and otherwise with a cached reflective
 * constructor that fills the rest from defaults. toJson writes the five fields back in a fixed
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
 * [JsonAdapter] for [AppleMusicCatalogAlbumResource].
 */
class AppleMusicCatalogAlbumResourceJsonAdapter(moshi: Moshi) : JsonAdapter<AppleMusicCatalogAlbumResource>() {

    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * these names requires renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "href",
        "attributes",
        "relationships",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "href")
    private val nullableAppleMusicAlbumAttributesAdapter:
        JsonAdapter<AppleMusicAlbumAttributes?> =
        moshi.adapter(AppleMusicAlbumAttributes::class.java, emptySet(), "attributes")
    private val nullableAppleMusicCatalogAlbumRelationshipsAdapter:
        JsonAdapter<AppleMusicCatalogAlbumRelationships?> =
        moshi.adapter(AppleMusicCatalogAlbumRelationships::class.java, emptySet(), "relationships")

    /**
     * Looked up on the first object that lacks an optional key and reused afterward. It is
     * volatile so a constructor stored by one thread is visible to others; threads racing on that
     * first call may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<AppleMusicCatalogAlbumResource>? = null

    override fun toString(): String {
        return StringBuilder(52).append("GeneratedJsonAdapter(AppleMusicCatalogAlbumResource)").toString()
    }

    override fun fromJson(reader: JsonReader): AppleMusicCatalogAlbumResource {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var href: String? = null
        var attributes: AppleMusicAlbumAttributes? = null
        var relationships: AppleMusicCatalogAlbumRelationships? = null
        // Starts with every bit set. Reading href, attributes or relationships clears bit 2, 3 or
        // 4 (values 4, 8, 16). id and type own no bit because they have no default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys (selectName gives -1) are dropped together with their values,
                    // so extra fields in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails at once, while a key that never
                // appears is only reported after the object closes.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )
                1 -> type = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
                    "type",
                    "type",
                    reader,
                )
                2 -> {
                    // An explicit null still clears the bit, so an href that is present but null
                    // stays null instead of taking the constructor default.
                    href = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    attributes = nullableAppleMusicAlbumAttributesAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    relationships =
                        nullableAppleMusicCatalogAlbumRelationshipsAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }

        reader.endObject()
        // -29 is -1 with bits 4, 8 and 16 cleared, meaning all three optional keys arrived. For
        // example, an object holding only id, type and href leaves mask at -5, so the reflective
        // path runs and attributes and relationships get their defaults.
        if (mask != -29) {
            val localConstructor: Constructor<AppleMusicCatalogAlbumResource>? = constructorRef ?: {
                // This is Kotlin's synthetic defaults constructor: the five fields, an int mask
                // whose set bits select parameter defaults, and a marker argument passed as null.
                val r = AppleMusicCatalogAlbumResource::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    AppleMusicAlbumAttributes::class.java,
                    AppleMusicCatalogAlbumRelationships::class.java,
                    Int::class.javaPrimitiveType,
                    JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = r
                r
            }()
            val requiredId = id ?: throw JsonExceptions.missingProperty("id", "id", reader)
            val requiredType = type ?: throw JsonExceptions.missingProperty("type", "type", reader)
            return localConstructor!!.newInstance(
                requiredId,
                requiredType,
                href,
                attributes,
                relationships,
                mask,
                null,
            )
        }
        return AppleMusicCatalogAlbumResource(
            id = id ?: throw JsonExceptions.missingProperty("id", "id", reader),
            type = type ?: throw JsonExceptions.missingProperty("type", "type", reader),
            href = href,
            attributes = attributes,
            relationships = relationships,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppleMusicCatalogAlbumResource?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("href")
        nullableStringAdapter.toJson(writer, value_.href)
        writer.name("attributes")
        nullableAppleMusicAlbumAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("relationships")
        nullableAppleMusicCatalogAlbumRelationshipsAdapter.toJson(writer, value_.relationships)
        writer.endObject()
    }
}
