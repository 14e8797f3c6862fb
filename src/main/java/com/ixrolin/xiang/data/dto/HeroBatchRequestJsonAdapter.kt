/*
 * Converts HeroBatchRequest to and from a JSON object with the keys count and seen_work_mbids.
 * fromJson accepts keys in any order and skips unknown ones. It records in a bit mask which
 * defaulted parameters arrived, then builds the object with either the plain constructor or the
 * Kotlin defaults constructor. The defaults constructor is found once by reflection and cached.
 * toJson always writes both keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class HeroBatchRequestJsonAdapter(moshi: Moshi):
        JsonAdapter<HeroBatchRequest?>() {
    /**
     * Selection indexes follow this order: 0 is count, 1 is seen_work_mbids, and -1 is any other
     * key, which is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "seen_work_mbids")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType, emptySet(), "count")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java),
            emptySet(), "seen_work_mbids")
    @Volatile
    private var constructorRef: Constructor<HeroBatchRequest>? = null
    override fun toString(): String = "GeneratedJsonAdapter(HeroBatchRequest)"
    override fun fromJson(reader: JsonReader): HeroBatchRequest {
        var count: Int? = null
        var seenWorkMbids: List<String>? = null
        // Starts with every bit set, and only bit 1, for seen_work_mbids, is ever cleared; count
        // has no default, so it has no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here at once, while a missing count is only detected
                    // after the loop.
                    count = this.intAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("count", "count", reader)
                }
                1 -> {
                    seenWorkMbids = this.listOfStringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("seen_work_mbids", "seen_work_mbids", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // -3 is every bit except bit 1, so the defaulted field was read and the cast cannot see
        // null. For {"count":5}, mask0 stays -1 and the else branch runs.
        return if (mask0 == -3) {
            HeroBatchRequest(
                    count = count ?: throw JsonExceptions.missingProperty("count", "count", reader),
                    seen_work_mbids = seenWorkMbids as List<String>
            )
        } else {
            // Missing fields are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<HeroBatchRequest> =
                    this.constructorRef ?: HeroBatchRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Bit 1 still set tells the defaults constructor to use emptyList() for
            // seen_work_mbids; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    count ?: throw JsonExceptions.missingProperty("count", "count", reader),
                    seenWorkMbids,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HeroBatchRequest?) {
        // The adapter handles only non-null values and throws instead of writing a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        this.intAdapter.toJson(writer, value.count)
        writer.name("seen_work_mbids")
        this.listOfStringAdapter.toJson(writer, value.seen_work_mbids)
        writer.endObject()
    }
}
