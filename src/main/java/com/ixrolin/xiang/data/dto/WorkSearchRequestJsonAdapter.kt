/*
 * Converts WorkSearchRequest to and from a JSON object with the keys query, composer_hint and
 * limit, using Moshi. fromJson walks the object's keys and hands each value to a delegate adapter
 * built once in the constructor. It also records in a bitmask which optional keys it saw. When
 * both optional keys appeared it calls the plain constructor. Otherwise it looks up a defaults
 * constructor by reflection, caches it in constructorRef and passes it the mask. toJson writes the
 * three keys back in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class WorkSearchRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WorkSearchRequest>() {
    /**
     * The index of each name here is what selectName returns, so the when branches 0, 1 and 2 must
     * keep this order.
     */
    private val options = JsonReader.Options.of("query", "composer_hint", "limit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "query")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "composer_hint")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<WorkSearchRequest>? = null

    override fun fromJson(reader: JsonReader): WorkSearchRequest {
        // Zero is only a placeholder: when limit is absent its mask bit stays set and the defaults
        // constructor uses the class default instead.
        var limit: Int = 0
        reader.beginObject()
        var query: String? = null
        var composerHint: String? = null
        // Each optional property that was read clears its bit; set bits mark properties left to their defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // query is required and non-null, so an explicit JSON null fails here, and reading
                // it clears no mask bit.
                0 -> query = stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("query", "query", reader)
                1 -> {
                    composerHint = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    limit = intAdapter.fromJson(reader)
                        ?: throw JsonExceptions.unexpectedNull("limit", "limit", reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // Keys not in options are skipped with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 0x2 and 0x4 cleared, meaning both composer_hint and limit were read;
        // reading only limit leaves -1 & ~0x4 = -5, so the defaults path below runs.
        if (mask == -7) {
            return WorkSearchRequest(
                query = query ?: throw JsonExceptions.missingProperty("query", "query", reader),
                composer_hint = composerHint,
                limit = limit,
            )
        }
        // Missing properties go through the synthetic defaults constructor so the class supplies their defaults.
        val localConstructor = constructorRef
            ?: WorkSearchRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.java,
                Int::class.java,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // A set bit 0x2 or 0x4 in mask makes the constructor take the default for composer_hint or
        // limit; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            query ?: throw JsonExceptions.missingProperty("query", "query", reader),
            composerHint,
            limit,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WorkSearchRequest?) {
        if (value_ == null) {
            // Null values are rejected here; callers wrap the adapter with nullSafe() to allow
            // them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.name("composer_hint")
        // A null hint goes through the nullable adapter, so whether the key appears depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.composerHint)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkSearchRequest)"
}
