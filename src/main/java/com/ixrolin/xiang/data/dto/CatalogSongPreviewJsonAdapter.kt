/*
 * Converts between JSON objects and CatalogSongPreview, whose only key is "url". fromJson reads
 * that key through a shared nullable string adapter and clears bit 0 of a mask when the key is
 * present. After the object ends, a present key leads to a direct constructor call. An absent key
 * leads to the cached synthetic defaults constructor with the untouched mask. toJson writes the
 * single "url" name followed by its value.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class CatalogSongPreviewJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogSongPreview>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "url"
    )

    /**
     * The constructor is filled on the first read that lacks "url" and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<CatalogSongPreview>? = null

    override fun toString(): String =
        StringBuilder(40).append("GeneratedJsonAdapter(CatalogSongPreview)").toString()

    override fun fromJson(reader: JsonReader): CatalogSongPreview {
        var url: String? = null
        // Bit 0 stands for url. It stays set only when the key never appears, which sends the read
        // to the defaults constructor.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown keys are dropped by skipping the unconsumed name and then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means the url key was read, even if its value was JSON null.
        if (mask == 0xfffffffe.toInt()) {
            return CatalogSongPreview(url)
        } else {
            val localConstructor: Constructor<CatalogSongPreview> = this.constructorRef
                ?: CatalogSongPreview::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask of -1 has bit 0 set, so the constructor uses url's default.
            return localConstructor.newInstance(url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CatalogSongPreview?) {
        if (value_ == null) {
            // A null value is rejected here, and nullSafe() is needed to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("url")
            nullableStringAdapter.toJson(writer, value_.url)
            writer.endObject()
        }
    }
}
