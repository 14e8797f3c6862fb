/*
 * Reads and writes LibraryPlayParams as a JSON object with the keys id, kind, isLibrary and
 * catalogId, all of them nullable. fromJson reads each value through a shared String or Boolean
 * adapter and records in a bit mask which keys appeared. toJson writes the four keys back in a
 * fixed order. When every key was seen, fromJson calls the primary constructor directly. Otherwise
 * it uses the Kotlin defaults constructor, which it looks up once by reflection and caches, to
 * fill in the missing values.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class LibraryPlayParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LibraryPlayParams>() {
    /**
     * Cached defaults constructor. If two threads race here, each just repeats the lookup and
     * stores an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<LibraryPlayParams>? = null
    /**
     * The option index order must match the cases in fromJson: id is 0, kind is 1, isLibrary is 2
     * and catalogId is 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "kind", "isLibrary", "catalogId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLibrary")

    /**
     * 39 is the exact length of the built text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("LibraryPlayParams").append(')') }

    override fun fromJson(reader: JsonReader): LibraryPlayParams {
        reader.beginObject()
        var id: String? = null
        var kind: String? = null
        var isLibrary: Boolean? = null
        var catalogId: String? = null
        // Starts with every bit set. Each key found clears its own bit, from id at bit 0 to
        // catalogId at bit 3. A bit still set tells the defaults constructor to use that
        // parameter's default. An explicit JSON null still clears the bit, so null is passed
        // rather than the default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are dropped together with their values, so unknown keys
                    // never cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    kind = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    isLibrary = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    catalogId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals this value only when all four low bits were cleared, meaning every key
        // appeared. Example: with only id and kind present the mask is 0xfffffffc, which fails
        // this test, so isLibrary and catalogId take their constructor defaults.
        if (mask == 0xfffffff0.toInt()) {
            return LibraryPlayParams(
                id = id,
                kind = kind,
                isLibrary = isLibrary,
                catalogId = catalogId,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor =
                    LibraryPlayParams::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                id,
                kind,
                isLibrary,
                catalogId,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LibraryPlayParams?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value_.kind)
        writer.name("isLibrary")
        nullableBooleanAdapter.toJson(writer, value_.isLibrary)
        writer.name("catalogId")
        nullableStringAdapter.toJson(writer, value_.catalogId)
        writer.endObject()
    }
}
