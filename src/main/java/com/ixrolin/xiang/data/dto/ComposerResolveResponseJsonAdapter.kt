/*
 * Converts between JSON and ComposerResolveResponse. found is required, while the three string
 * keys are optional and may be null. fromJson records in a bit mask which optional keys it saw. If
 * all three appeared, it calls the primary constructor. Otherwise it calls Kotlin's synthetic
 * defaults constructor through reflection and caches it in constructorRef. toJson passes all four
 * fields to the writer in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

@Suppress("UnusedReceiverParameter", "DEPRECATION", "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST", "USELESS_CAST")
class ComposerResolveResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComposerResolveResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("found", "composer_mbid", "composer_name_zh",
        "composer_profile_image_url")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "found")

    /**
     * One nullable adapter serves all three optional strings. A JSON null is stored as null
     * instead of being rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "composer_mbid")

    @Volatile
    private var constructorRef: Constructor<ComposerResolveResponse>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ComposerResolveResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ComposerResolveResponse {
        var found: Boolean? = null
        var composerMbid: String? = null
        var composerNameZh: String? = null
        var composerProfileImageUrl: String? = null
        reader.beginObject()
        // All bits start set. Bit i is cleared when the key for constructor parameter i is read,
        // so a bit still set marks a parameter that should take its default. Bit 0 (found) is
        // never cleared because found has no default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null result from booleanAdapter is turned into unexpectedNull instead of
                    // leaving found unset.
                    found = booleanAdapter.fromJson(reader) ?:
                            throw JsonExceptions.unexpectedNull("found", "found", reader)
                }
                1 -> {
                    composerMbid = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 for parameter 1. For example, a mask of -1 becomes 0xFFFFFFFD.
                    mask = mask and 0XFFFFFFFD.toInt()
                }
                2 -> {
                    composerNameZh = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFFB.toInt()
                }
                3 -> {
                    composerProfileImageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF1 means bits 1 to 3 were all cleared, so every optional key was present and no
        // defaults are needed. Example: JSON with only found and composer_mbid leaves the mask at
        // 0xFFFFFFFD, so the reflective path below runs with bits 2 and 3 set.
        if (mask == 0XFFFFFFF1.toInt()) {
            return ComposerResolveResponse(
                found = found ?: throw JsonExceptions.missingProperty("found", "found", reader),
                composerMbid = composerMbid,
                composerNameZh = composerNameZh,
                composerProfileImageUrl = composerProfileImageUrl
            )
        }
        // The synthetic constructor takes the four declared parameters, then the int mask, then a
        // marker parameter. Its parameter types must match the data class exactly, or
        // getDeclaredConstructor throws.
        val localConstructor: Constructor<ComposerResolveResponse> =
            this.constructorRef ?:
                    ComposerResolveResponse::class.java.getDeclaredConstructor(java.lang.Boolean.TYPE,
                    String::class.java, String::class.java, String::class.java, Integer.TYPE,
                    JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // found is checked again here because an absent key only shows up as null. The trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(
            found ?: throw JsonExceptions.missingProperty("found", "found", reader),
            composerMbid,
            composerNameZh,
            composerProfileImageUrl,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ComposerResolveResponse?) {
        // A null response is rejected. Writing null requires wrapping the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("found")
        booleanAdapter.toJson(writer, value.found)
        writer.name("composer_mbid")
        nullableStringAdapter.toJson(writer, value.composerMbid)
        writer.name("composer_name_zh")
        nullableStringAdapter.toJson(writer, value.composerNameZh)
        writer.name("composer_profile_image_url")
        nullableStringAdapter.toJson(writer, value.composerProfileImageUrl)
        writer.endObject()
    }
}
