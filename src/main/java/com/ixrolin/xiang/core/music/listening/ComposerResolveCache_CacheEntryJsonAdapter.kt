/*
 * Converts ComposerResolveCache.CacheEntry to and from a JSON object whose snake_case names equal
 * the property names. No property declares a default, so fromJson needs no mask or reflection. It
 * collects values into locals while reading and then calls the constructor once. toJson writes the
 * five names in declaration order.
 */
package com.ixrolin.xiang.core.music.listening

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ComposerResolveCache_CacheEntryJsonAdapter(moshi: Moshi) :
        JsonAdapter<ComposerResolveCache.CacheEntry>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mbid", "name_zh",
            "profile_image_url", "resolved_at_ms", "found")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mbid")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "resolved_at_ms")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "found")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ComposerResolveCache.CacheEntry").append(')')
    }

    override fun fromJson(reader: JsonReader): ComposerResolveCache.CacheEntry {
        var mbid: String? = null
        var nameZh: String? = null
        var profileImageUrl: String? = null
        // resolvedAtMs and found start as null so that, after the loop, a null means the name
        // never appeared, which is reported through missingProperty.
        var resolvedAtMs: Long? = null
        var found: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside the five in options are dropped along with their whole value,
                    // nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                // mbid, name_zh and profile_image_url accept JSON null and stay null when absent,
                // so an entry can hold only resolved_at_ms and found.
                0 -> mbid = nullableStringAdapter.fromJson(reader)
                1 -> nameZh = nullableStringAdapter.fromJson(reader)
                2 -> profileImageUrl = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for resolved_at_ms or found throws unexpectedNull here,
                // which is a different error from the missingProperty raised when the name is
                // absent; a repeated name keeps its last value.
                3 -> resolvedAtMs = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resolved_at_ms", "resolved_at_ms", reader)
                4 -> found = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("found", "found", reader)
            }
        }
        reader.endObject()
        return ComposerResolveCache.CacheEntry(
            mbid = mbid,
            name_zh = nameZh,
            profile_image_url = profileImageUrl,
            resolved_at_ms = resolvedAtMs ?: throw Util.missingProperty("resolved_at_ms",
                "resolved_at_ms", reader),
            found = found ?: throw Util.missingProperty("found", "found", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ComposerResolveCache.CacheEntry?) {
        if (value_ == null) {
            // A null entry is refused; writing null needs the adapter wrapped with nullSafe, as
            // the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mbid")
        nullableStringAdapter.toJson(writer, value_.mbid)
        writer.name("name_zh")
        nullableStringAdapter.toJson(writer, value_.name_zh)
        writer.name("profile_image_url")
        nullableStringAdapter.toJson(writer, value_.profile_image_url)
        writer.name("resolved_at_ms")
        longAdapter.toJson(writer, value_.resolved_at_ms)
        writer.name("found")
        booleanAdapter.toJson(writer, value_.found)
        writer.endObject()
    }
}
