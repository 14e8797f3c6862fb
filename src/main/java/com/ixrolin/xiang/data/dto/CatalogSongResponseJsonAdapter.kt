/*
 * Converts CatalogSongResponse to and from a JSON object with a single "data" key, and hands the
 * list elements to the CatalogSongResource list adapter obtained from Moshi. Reading fills a local
 * and tracks in a bit mask whether "data" appeared. It then builds the object either directly or
 * through a cached reflective constructor. Writing always emits "data". A null "data" value or a
 * null response throws in either direction.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class CatalogSongResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogSongResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfCatalogSongResourceAdapter: JsonAdapter<List<CatalogSongResource>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CatalogSongResource::class.java),
            emptySet(),
            "data",
        )

    @Volatile
    private var constructorRef: Constructor<CatalogSongResponse>? = null

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(CatalogSongResponse)")
        }
    }

    override fun fromJson(reader: JsonReader): CatalogSongResponse? {
        var data: List<CatalogSongResource>? = null
        // All bits set means every parameter still waits for a default. Reading "data" clears bit
        // 0, so -1 becomes -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = listOfCatalogSongResourceAdapter.fromJson(reader)
                    if (data == null) {
                        throw JsonExceptions.unexpectedNull("data_", "data", reader)
                    }
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        // -2 means "data" was read and is non-null, so the ordinary one-argument constructor is
        // enough.
        if (mask0 == -2) {
            return CatalogSongResponse(data!!)
        }
        // Without "data", Kotlin's default-arguments constructor is looked up once and cached in
        // the volatile field. Concurrent first calls may both look it up, which only repeats the
        // work.
        var local = this.constructorRef
        if (local == null) {
            local = CatalogSongResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType!!,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            )
            this.constructorRef = local
        }
        // The mask tells that constructor which parameters to fill from their declared defaults,
        // and the trailing null fills the marker slot.
        return local.newInstance(data, mask0, null)
    }

    override fun toJson(writer: JsonWriter, response: CatalogSongResponse?) {
        if (response == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("data")
        listOfCatalogSongResourceAdapter.toJson(writer, response.data)
        writer.endObject()
    }
}
