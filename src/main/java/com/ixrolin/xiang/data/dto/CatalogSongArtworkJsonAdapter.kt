/*
 * Converts a JSON object with the keys "url", "width" and "height" into a CatalogSongArtwork and
 * back, using Moshi adapters fetched once when the adapter is built. While reading, a bitmask
 * records which keys were seen. If all three were seen, the regular constructor is called.
 * Otherwise a cached synthetic defaults constructor lets the class fill in its own defaults for
 * the missing keys. Writing emits all three names in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class CatalogSongArtworkJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogSongArtwork>() {
    /**
     * selectName returns index 0, 1 or 2, which picks the matching branch in fromJson and the mask
     * bit to clear (1, 2 or 4).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "width", "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "url"
    )

    /**
     * The width and height properties share this one adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "width"
    )

    /**
     * The constructor is looked up the first time it is needed and then reused; if two threads
     * race, each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CatalogSongArtwork>? = null

    override fun toString(): String =
        StringBuilder(40).append("GeneratedJsonAdapter(CatalogSongArtwork)").toString()

    override fun fromJson(reader: JsonReader): CatalogSongArtwork {
        var url: String? = null
        var width: Int? = null
        var height: Int? = null
        // Each set bit marks a parameter that still takes its default. A key that is present with
        // a JSON null still clears its bit, so that property becomes null rather than its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    // selectName does not consume an unknown name, so the name and then its value
                    // are both skipped, and parsing continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"a","width":10} leaves the mask at 0xFFFFFFFC. The height bit is still
        // set, so the defaults constructor runs in place of this branch.
        if (mask == 0xFFFFFFF8.toInt()) {
            return CatalogSongArtwork(width = width, height = height, url = url)
        } else {
            val localConstructor: Constructor<CatalogSongArtwork> = this.constructorRef
                ?: CatalogSongArtwork::class.java.getDeclaredConstructor(
                    String::class.java,
                    java.lang.Integer::class.java,
                    java.lang.Integer::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot of the synthetic
            // constructor, and the mask tells it which arguments to replace with defaults.
            return localConstructor.newInstance(url, width, height, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CatalogSongArtwork?) {
        if (value_ == null) {
            // A null value is rejected here and not written as JSON null; nullSafe() wraps the
            // adapter to allow null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("url")
            // Whether a null url still writes its key depends on the writer's serializeNulls
            // setting.
            nullableStringAdapter.toJson(writer, value_.url)
            writer.name("width")
            nullableIntAdapter.toJson(writer, value_.width)
            writer.name("height")
            nullableIntAdapter.toJson(writer, value_.height)
            writer.endObject()
        }
    }
}
