/*
 * Converts JSON objects to and from AppleMusicPlaylistAttributes using Moshi. fromJson reads the
 * object's keys once and matches each one to an index in options. It hands each value to one of
 * the per-type adapters built at construction and records in mask0 which optional keys appeared.
 * It then calls either the plain constructor or Kotlin's synthetic defaults constructor, which it
 * caches in constructorRef. toJson writes all six properties in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppleMusicPlaylistAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppleMusicPlaylistAttributes>() {
    /**
     * The key order here fixes the indices that selectName returns below, and bit i of mask0
     * belongs to the key at index i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "curatorName", "artwork", "url", "playlistType", "description")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * curatorName, url and playlistType all share this adapter; the third argument names the
     * property in Moshi's lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "curatorName")
    private val nullableAppleMusicArtworkAdapter: JsonAdapter<AppleMusicArtwork?> = moshi.adapter(AppleMusicArtwork::class.java, emptySet(), "artwork")
    private val nullableAppleMusicPlaylistDescriptionAdapter: JsonAdapter<AppleMusicPlaylistDescription?> = moshi.adapter(AppleMusicPlaylistDescription::class.java, emptySet(), "description")

    @field:Volatile
    private var constructorRef: Constructor<AppleMusicPlaylistAttributes>? = null

    /**
     * The capacity of 50 is the exact length: 21 characters for the prefix, 28 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("AppleMusicPlaylistAttributes").append(')')
    }

    override fun fromJson(reader: JsonReader): AppleMusicPlaylistAttributes {
        var name: String? = null
        var curatorName: String? = null
        var artwork: AppleMusicArtwork? = null
        var url: String? = null
        var playlistType: String? = null
        var description: AppleMusicPlaylistDescription? = null
        // A cleared bit marks an optional parameter that was read; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for name throws here, while an absent name is only caught after
                // endObject. A repeated key overwrites the earlier value.
                0 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader) }
                1 -> { curatorName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffd.toInt() }
                2 -> { artwork = nullableAppleMusicArtworkAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffb.toInt() }
                3 -> { url = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffff7.toInt() }
                4 -> { playlistType = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffffef.toInt() }
                5 -> { description = nullableAppleMusicPlaylistDescriptionAdapter.fromJson(reader); mask0 = mask0 and 0xffffffdf.toInt() }
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can move on
                    // to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value is -1 with bits 1 to 5 cleared, which means every optional key was present.
        // No default is needed, so the direct call avoids reflection. Example: if only url was
        // read, mask0 is 0xfffffff7 and the reflective branch below runs.
        if (mask0 == 0xffffffc1.toInt()) {
            return AppleMusicPlaylistAttributes(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                curatorName = curatorName,
                artwork = artwork,
                url = url,
                playlistType = playlistType,
                description = description
            )
        }

        val localConstructorRef = this.constructorRef
        // The synthetic constructor takes the values, then mask0 so that each still-set bit uses
        // its declared default, then a null marker.
        return (localConstructorRef ?: AppleMusicPlaylistAttributes::class.java.getDeclaredConstructor(String::class.java, String::class.java, AppleMusicArtwork::class.java, String::class.java, String::class.java, AppleMusicPlaylistDescription::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            curatorName,
            artwork,
            url,
            playlistType,
            description,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, _value: AppleMusicPlaylistAttributes?) {
        // Null is rejected rather than written.
        if (_value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, _value.name)
        writer.name("curatorName")
        nullableStringAdapter.toJson(writer, _value.curatorName)
        writer.name("artwork")
        nullableAppleMusicArtworkAdapter.toJson(writer, _value.artwork)
        writer.name("url")
        nullableStringAdapter.toJson(writer, _value.url)
        writer.name("playlistType")
        nullableStringAdapter.toJson(writer, _value.playlistType)
        writer.name("description")
        nullableAppleMusicPlaylistDescriptionAdapter.toJson(writer, _value.description)
        writer.endObject()
    }
}
