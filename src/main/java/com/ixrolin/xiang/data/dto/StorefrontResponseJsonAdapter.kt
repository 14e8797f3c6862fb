/*
 * Converts StorefrontResponse to and from a JSON object whose data key holds an array of
 * storefront resources. Each array is read or written by the adapter Moshi provides for
 * List<StorefrontResource>, and unknown keys are skipped. If data was present, the primary
 * constructor is called. If it was absent, the cached synthetic constructor applies the declared
 * default, an empty list.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class StorefrontResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StorefrontResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("data")

    private val listOfStorefrontResourceAdapter: JsonAdapter<List<StorefrontResource>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StorefrontResource::class.java),
            emptySet(),
            "data",
        )

    override fun fromJson(reader: JsonReader): StorefrontResponse? {
        var data: List<StorefrontResource>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null array is rejected rather than turned into the empty default.
                0 -> { data = listOfStorefrontResourceAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so data appeared; an object with no data key leaves the mask
        // at -1.
        return if (mask0 == -2) {
            StorefrontResponse(data = data!!)
        } else {
            @Suppress("UNCHECKED_CAST")
            val ctor = constructorRef ?: StorefrontResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // data is still null here; the set bit 0 in mask0 tells the constructor to ignore it
            // and use emptyList().
            ctor.newInstance(data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, response: StorefrontResponse?) {
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        listOfStorefrontResourceAdapter.toJson(writer, response.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StorefrontResponse)"

    @Volatile
    private var constructorRef: Constructor<StorefrontResponse>? = null
}
