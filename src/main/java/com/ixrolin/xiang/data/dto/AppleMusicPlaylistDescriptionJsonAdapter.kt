/*
 * Converts JSON objects to and from AppleMusicPlaylistDescription with Moshi. fromJson records in
 * mask0 which of the two keys appeared. It then calls either the constructor directly or the
 * cached synthetic defaults constructor. toJson writes both keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppleMusicPlaylistDescriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppleMusicPlaylistDescription>() {
    /**
     * Indices 0 and 1 map to mask0 bits 0 and 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("standard", "short")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "standard")

    @field:Volatile
    private var constructorRef: Constructor<AppleMusicPlaylistDescription>? = null

    /**
     * 51 is 21 characters for the prefix, 29 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("AppleMusicPlaylistDescription").append(')')
    }

    override fun fromJson(reader: JsonReader): AppleMusicPlaylistDescription {
        var standard: String? = null
        var short: String? = null
        // A cleared bit marks an optional parameter that was read; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null still clears the bit, so it counts as supplied.
                0 -> { standard = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffe.toInt() }
                1 -> { short = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffd.toInt() }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading both keys leaves 0xfffffffc. If only standard was read, mask0 is 0xfffffffe, so
        // the reflective path gives short its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return AppleMusicPlaylistDescription(
                standard = standard,
                short = short
            )
        }

        val localConstructorRef = this.constructorRef
        // The constructor is looked up once and kept in constructorRef; later calls reuse it.
        return (localConstructorRef ?: AppleMusicPlaylistDescription::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }).newInstance(
            standard,
            short,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, _value: AppleMusicPlaylistDescription?) {
        if (_value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written even when null; whether nulls reach the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("standard")
        nullableStringAdapter.toJson(writer, _value.standard)
        writer.name("short")
        nullableStringAdapter.toJson(writer, _value.short)
        writer.endObject()
    }
}
