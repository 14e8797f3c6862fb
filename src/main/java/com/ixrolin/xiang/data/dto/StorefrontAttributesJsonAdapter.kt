/*
 * Converts StorefrontAttributes to and from JSON objects with the keys name, defaultLanguageTag
 * and supportedLanguageTags, and skips any other key when reading. While reading, fromJson clears
 * one bit of a mask for each key it meets. If all three keys were seen, it calls the primary
 * constructor. Otherwise it calls the synthetic defaults constructor by reflection, so each unseen
 * parameter takes the class's declared default. That reflected Constructor is looked up once and
 * cached in constructorRef for later calls. toJson always writes all three keys, nulls included.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class StorefrontAttributesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StorefrontAttributes>() {
    /**
     * Key order fixes the indexes that selectName returns, so it must match the when branches 0, 1
     * and 2 below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "defaultLanguageTag", "supportedLanguageTags")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "supportedLanguageTags",
        )

    override fun fromJson(reader: JsonReader): StorefrontAttributes? {
        var name: String? = null
        var defaultLanguageTag: String? = null
        var supportedLanguageTags: List<String>? = null
        // Starts with every bit set; bit 0 tracks name, bit 1 defaultLanguageTag and bit 2
        // supportedLanguageTags.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { name = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 1.inv() }
                1 -> { defaultLanguageTag = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 2.inv() }
                2 -> {
                    // An explicit JSON null for the list fails here instead of falling back to a
                    // default.
                    supportedLanguageTags = listOfStringAdapter.fromJson(reader)
                        ?: throw JsonExceptions.unexpectedNull("supportedLanguageTags", "supportedLanguageTags", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is all bits set except the low three, so every key was seen; with only name present
        // the mask is -2 and the reflective branch runs.
        return if (mask0 == -8) {
            StorefrontAttributes(
                name = name,
                defaultLanguageTag = defaultLanguageTag,
                supportedLanguageTags = supportedLanguageTags!!,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val ctor = constructorRef ?: StorefrontAttributes::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            ctor.newInstance(name, defaultLanguageTag, supportedLanguageTags, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, attributes: StorefrontAttributes?) {
        if (attributes == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, attributes.name)
        writer.name("defaultLanguageTag")
        nullableStringAdapter.toJson(writer, attributes.defaultLanguageTag)
        writer.name("supportedLanguageTags")
        listOfStringAdapter.toJson(writer, attributes.supportedLanguageTags)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StorefrontAttributes)"

    @Volatile
    private var constructorRef: Constructor<StorefrontAttributes>? = null
}
