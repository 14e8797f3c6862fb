/*
 * Converts ComposerResolveCache.CacheBlob to and from a JSON object with a single entries name,
 * and hands the map itself to a Map<String, CacheEntry> adapter obtained from moshi. When entries
 * is present, fromJson calls the constructor directly. When it is absent, the reflected
 * default-arguments constructor is used, so entries falls back to an empty map.
 */
package com.ixrolin.xiang.core.music.listening

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComposerResolveCache_CacheBlobJsonAdapter(moshi: Moshi) :
        JsonAdapter<ComposerResolveCache.CacheBlob>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entries")

    private val mapOfStringCacheEntryAdapter: JsonAdapter<Map<String, ComposerResolveCache.CacheEntry>>
            = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            ComposerResolveCache.CacheEntry::class.java), emptySet(), "entries")

    @Volatile
    private var constructorRef: Constructor<ComposerResolveCache.CacheBlob>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ComposerResolveCache.CacheBlob").append(')')
    }

    override fun fromJson(reader: JsonReader): ComposerResolveCache.CacheBlob {
        var entries: Map<String, ComposerResolveCache.CacheEntry>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    entries = mapOfStringCacheEntryAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("entries", "entries", reader)
                    // Assigned outright instead of masked, because entries is the only property
                    // and owns bit 0.
                    mask = 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()
        // For {} the mask stays -1, so the reflective branch passes a null entries with bit 0 set
        // and the constructor substitutes emptyMap(); a JSON null for entries never reaches this
        // point, because it throws above.
        return if (mask == 0xFFFFFFFE.toInt()) {
            ComposerResolveCache.CacheBlob(
                entries = entries as Map<String, ComposerResolveCache.CacheEntry>
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructorLocal = this.constructorRef
            if (constructorLocal == null) {
                // Parameters are the map type, the Int mask and the marker type; the result is
                // cached in constructorRef so later reads of objects without entries skip the
                // lookup.
                constructorLocal = ComposerResolveCache.CacheBlob::class.java.getDeclaredConstructor(MutableMap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorLocal
            }
            constructorLocal.newInstance(
                entries,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ComposerResolveCache.CacheBlob?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entries")
        mapOfStringCacheEntryAdapter.toJson(writer, value_.entries)
        writer.endObject()
    }
}
