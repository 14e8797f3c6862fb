/*
 * Reads and writes CatalogSongAttributes with seven keys, delegating each value to an adapter for
 * its type that is obtained once from the Moshi instance. fromJson clears one bit of a mask for
 * each key it finds. When all seven keys are present, it calls the primary constructor directly.
 * Otherwise it calls the synthetic defaults constructor, cached in constructorRef, with that mask,
 * so absent keys take the class defaults. toJson writes every key in the same order the options
 * list them.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class CatalogSongAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogSongAttributes>() {
    /**
     * The position of each name here is the index selectName returns, and it also gives the mask
     * bit for that constructor parameter, counting from 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "artistName",
        "albumName",
        "composerName",
        "durationInMillis",
        "previews",
        "artwork"
    )

    /**
     * All four string properties share this one adapter, not just name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "durationInMillis"
    )

    /**
     * A JSON null for previews has no fallback here, and fromJson rejects it. Only a missing
     * previews key falls back to the empty-list default.
     */
    private val listOfCatalogSongPreviewAdapter: JsonAdapter<List<CatalogSongPreview>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CatalogSongPreview::class.java
            ), emptySet(), "previews"
        )

    private val nullableCatalogSongArtworkAdapter: JsonAdapter<CatalogSongArtwork?> =
        moshi.adapter(
            CatalogSongArtwork::class.java,
            emptySet(),
            "artwork"
        )

    /**
     * The constructor is resolved lazily and reused on later reads; concurrent first reads at
     * worst repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CatalogSongAttributes>? = null

    override fun toString(): String =
        StringBuilder(43).append("GeneratedJsonAdapter(CatalogSongAttributes)").toString()

    override fun fromJson(reader: JsonReader): CatalogSongAttributes {
        var name: String? = null
        var artistName: String? = null
        var albumName: String? = null
        var composerName: String? = null
        var durationInMillis: Long? = null
        var previews: List<CatalogSongPreview>? = null
        var artwork: CatalogSongArtwork? = null
        // Starts with all bits set, meaning every parameter still takes its default until its key
        // is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    artistName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    albumName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    composerName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    durationInMillis = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    // An explicit null would break the non-null List property, so it raises a JSON
                    // data exception that names the field and the reader's path.
                    previews = listOfCatalogSongPreviewAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "previews",
                        "previews",
                        reader
                    )
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    artwork = nullableCatalogSongArtworkAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                -1 -> {
                    // selectName leaves an unknown name unconsumed, so skipName must run before
                    // skipValue to get past both the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is the mask with the low seven bits cleared, so this branch runs only when
        // every key appeared. Example: a body with only name and previews gives 0xFFFFFFDE, so it
        // goes to the defaults constructor.
        if (mask == 0xffffff80.toInt()) {
            // All parameters with defaults are provided.
            @Suppress("UNCHECKED_CAST")
            return CatalogSongAttributes(
                name = name,
                artistName = artistName,
                albumName = albumName,
                composerName = composerName,
                durationInMillis = durationInMillis,
                previews = previews as List<CatalogSongPreview>,
                artwork = artwork
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<CatalogSongAttributes> = this.constructorRef
                ?: CatalogSongAttributes::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Long::class.java,
                    java.util.List::class.java,
                    CatalogSongArtwork::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // The arguments follow the parameter order of the declared constructor, then the mask,
            // then null for the DefaultConstructorMarker.
            return localConstructor.newInstance(
                name,
                artistName,
                albumName,
                composerName,
                durationInMillis,
                previews,
                artwork,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CatalogSongAttributes?) {
        if (value_ == null) {
            // A null value is rejected; callers wrap the adapter with nullSafe() to write JSON
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            writer.name("artistName")
            nullableStringAdapter.toJson(writer, value_.artistName)
            writer.name("albumName")
            nullableStringAdapter.toJson(writer, value_.albumName)
            writer.name("composerName")
            nullableStringAdapter.toJson(writer, value_.composerName)
            writer.name("durationInMillis")
            nullableLongAdapter.toJson(writer, value_.durationInMillis)
            writer.name("previews")
            // Always writes a list, since previews is non-null on the object; an empty list is
            // written as an empty array.
            listOfCatalogSongPreviewAdapter.toJson(writer, value_.previews)
            writer.name("artwork")
            nullableCatalogSongArtworkAdapter.toJson(writer, value_.artwork)
            writer.endObject()
        }
    }
}
