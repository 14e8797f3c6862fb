/*
 * Converts JSON objects to and from AppleMusicPlaylistResource with Moshi. fromJson requires id
 * and type and records the optional href and attributes in mask0. It passes the nested attributes
 * object to the adapter that Moshi resolves for that type. toJson writes the four keys in order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppleMusicPlaylistResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppleMusicPlaylistResource>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "href", "attributes")
    /**
     * Used for both id and type, and both reject null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "href")
    private val nullableAppleMusicPlaylistAttributesAdapter: JsonAdapter<AppleMusicPlaylistAttributes?> = moshi.adapter(AppleMusicPlaylistAttributes::class.java, emptySet(), "attributes")

    @field:Volatile
    private var constructorRef: Constructor<AppleMusicPlaylistResource>? = null

    /**
     * 48 is 21 characters for the prefix, 26 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AppleMusicPlaylistResource").append(')')
    }

    override fun fromJson(reader: JsonReader): AppleMusicPlaylistResource {
        var id: String? = null
        var type: String? = null
        var href: String? = null
        var attributes: AppleMusicPlaylistAttributes? = null
        // A cleared bit marks an optional parameter that was read; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader) }
                // An explicit null throws unexpectedNull at once; a missing key shows up as
                // missingProperty after the object ends.
                1 -> { type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader) }
                2 -> { href = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffb.toInt() }
                // Any exception thrown by the nested adapter is not caught here and propagates out
                // of this call.
                3 -> { attributes = nullableAppleMusicPlaylistAttributesAdapter.fromJson(reader); mask0 = mask0 and 0xfffffff7.toInt() }
                -1 -> {
                    // Keys outside options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bits 2 and 3 can be cleared, because the required keys never touch mask0; reading
        // both gives 0xfffffff3. If only href was read, mask0 is 0xfffffffb and the synthetic
        // constructor runs.
        if (mask0 == 0xfffffff3.toInt()) {
            return AppleMusicPlaylistResource(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                href = href,
                attributes = attributes
            )
        }

        val localConstructorRef = this.constructorRef
        // The required checks still run on this path, so a missing id or type throws before any
        // instance is created.
        return (localConstructorRef ?: AppleMusicPlaylistResource::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, AppleMusicPlaylistAttributes::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            href,
            attributes,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, _value: AppleMusicPlaylistResource?) {
        // Null is rejected; callers who want null output must wrap the adapter with nullSafe().
        if (_value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, _value.id)
        writer.name("type")
        stringAdapter.toJson(writer, _value.type)
        writer.name("href")
        nullableStringAdapter.toJson(writer, _value.href)
        writer.name("attributes")
        nullableAppleMusicPlaylistAttributesAdapter.toJson(writer, _value.attributes)
        writer.endObject()
    }
}
