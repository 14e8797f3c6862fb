/*
 * Converts between JSON and AppleMusicCatalogAlbumResponse, reading only the data key and handing
 * its array to a list adapter for AppleMusicCatalogAlbumResource. When data is absent, the object
 * is built through a cached reflective constructor so that the class default, an empty list,
 * applies.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [AppleMusicCatalogAlbumResponse].
 */
class AppleMusicCatalogAlbumResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppleMusicCatalogAlbumResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Built from a parameterized List type so that each element is decoded by the album-resource
     * adapter Moshi supplies.
     */
    private val listOfAppleMusicCatalogAlbumResourceAdapter:
        JsonAdapter<List<AppleMusicCatalogAlbumResource>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AppleMusicCatalogAlbumResource::class.java,
            ),
            emptySet(),
            "data",
        )

    @Volatile
    private var constructorRef: Constructor<AppleMusicCatalogAlbumResponse>? = null

    override fun toString(): String {
        return StringBuilder(52).append("GeneratedJsonAdapter(AppleMusicCatalogAlbumResponse)").toString()
    }

    override fun fromJson(reader: JsonReader): AppleMusicCatalogAlbumResponse {
        reader.beginObject()
        var data_: List<AppleMusicCatalogAlbumResource>? = null
        // -1 means data has not been seen yet, and -2 (bit 0 cleared) means it was read. A
        // duplicate data key simply overwrites data_.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data_ = listOfAppleMusicCatalogAlbumResourceAdapter.fromJson(reader)
                        ?: throw JsonExceptions.unexpectedNull("data_", "data", reader)
                    mask0 = -2
                }
            }
        }

        reader.endObject()
        if (mask0 == -2) {
            return AppleMusicCatalogAlbumResponse(
                data = data_!!,
            )
        }
        // Reached only when data never appeared. mask0 is still -1, so bit 0 tells the defaults
        // constructor to substitute emptyList() for the null data_ passed in.
        val localConstructor: Constructor<AppleMusicCatalogAlbumResponse>? = constructorRef ?: {
            val r = AppleMusicCatalogAlbumResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = r
            r
        }()
        return localConstructor!!.newInstance(
            data_,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppleMusicCatalogAlbumResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("data")
        listOfAppleMusicCatalogAlbumResourceAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
