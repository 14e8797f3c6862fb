/*
 * Converts HeroBatchResponse to and from a JSON object with the single key works, skipping any
 * other keys. When works is missing, fromJson leaves its mask bit set and calls the cached Kotlin
 * defaults constructor so the declared default applies. When works is present, it uses the plain
 * constructor. toJson always writes the key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class HeroBatchResponseJsonAdapter(moshi: Moshi):
        JsonAdapter<HeroBatchResponse?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("works")
    private val listOfHeroWorkDtoAdapter: JsonAdapter<List<HeroWorkDto>> =
            moshi.adapter(Types.newParameterizedType(
            List::class.java, HeroWorkDto::class.java),
            emptySet(), "works")
    @Volatile
    private var constructorRef: Constructor<HeroBatchResponse>? = null
    override fun toString(): String = "GeneratedJsonAdapter(HeroBatchResponse)"
    override fun fromJson(reader: JsonReader): HeroBatchResponse {
        var works: List<HeroWorkDto>? = null
        // Bit 0 tracks works; it is cleared only when the key holds a non-null list, because a
        // JSON null throws first.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    works = this.listOfHeroWorkDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("works", "works", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so works came from JSON. For {}, mask0 stays -1 and the
        // reflective branch fills works with emptyList().
        return if (mask0 == -2) {
            HeroBatchResponse(
                    works = works as List<HeroWorkDto>
            )
        } else {
            // Missing fields are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<HeroBatchResponse> =
                    this.constructorRef ?: HeroBatchResponse::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The list type, then the int mask and the marker type, is the parameter
                        // shape looked up; storing it skips reflection on later decodes.
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                    works,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HeroBatchResponse?) {
        // Null values are rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("works")
        this.listOfHeroWorkDtoAdapter.toJson(writer, value.works)
        writer.endObject()
    }
}
