/*
 * Reads and writes AppleMusicCatalogLibraryBlock, whose only key, data, is an array decoded
 * element by element into AppleMusicCatalogLibraryRef. Other keys are skipped. When data is
 * missing, a cached reflective constructor applies the class default of an empty list.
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
 * [JsonAdapter] for [AppleMusicCatalogLibraryBlock].
 */
class AppleMusicCatalogLibraryBlockJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppleMusicCatalogLibraryBlock>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The element type is passed as a parameterized List so that Moshi returns an adapter that
     * walks the array with the library-ref adapter.
     */
    private val listOfAppleMusicCatalogLibraryRefAdapter:
        JsonAdapter<List<AppleMusicCatalogLibraryRef>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AppleMusicCatalogLibraryRef::class.java,
            ),
            emptySet(),
            "data",
        )

    /**
     * Filled on the first object lacking data and reused afterward. It is volatile so other
     * threads see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AppleMusicCatalogLibraryBlock>? = null

    override fun toString(): String {
        return StringBuilder(51).append("GeneratedJsonAdapter(AppleMusicCatalogLibraryBlock)").toString()
    }

    override fun fromJson(reader: JsonReader): AppleMusicCatalogLibraryBlock {
        reader.beginObject()
        var data_: List<AppleMusicCatalogLibraryRef>? = null
        // Only bit 0 is used; it is cleared, giving -2, once data is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null array throws unexpectedNull, while an empty array is
                    // accepted as is.
                    data_ = listOfAppleMusicCatalogLibraryRefAdapter.fromJson(reader)
                        ?: throw JsonExceptions.unexpectedNull(
                            "data_",
                            "data",
                            reader,
                        )
                    mask0 = -2
                }
            }
        }

        reader.endObject()
        if (mask0 == -2) {
            return AppleMusicCatalogLibraryBlock(
                data = data_!!,
            )
        }
        // With mask0 still -1, for example for {"other":1}, bit 0 stays set and the constructor
        // replaces the null data_ with emptyList().
        val localConstructor: Constructor<AppleMusicCatalogLibraryBlock>? = constructorRef ?: {
            val r = AppleMusicCatalogLibraryBlock::class.java.getDeclaredConstructor(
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

    override fun toJson(writer: JsonWriter, value_: AppleMusicCatalogLibraryBlock?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("data")
        listOfAppleMusicCatalogLibraryRefAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
