/*
 * Reads and writes a ChronicleRelatedWorkDto JSON object with Moshi. fromJson reads title as a
 * required field and the three optional strings through one shared adapter, clearing a bit of
 * mask0 for each optional key that appears. It calls the primary constructor only when all three
 * optional keys were present. Otherwise it calls the default-filling constructor, which is cached
 * in constructorRef. toJson emits all four keys in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class ChronicleRelatedWorkDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChronicleRelatedWorkDto>() {
    /**
     * Positions 0 to 3 match both the when branches in fromJson and the constructor parameter
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "composer_name", "canonical_work_mbid", "canonical_composer_mbid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Used for all three optional keys; a JSON null is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "composer_name")

    @Volatile
    private var constructorRef: Constructor<ChronicleRelatedWorkDto>? = null

    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(ChronicleRelatedWorkDto)") }

    override fun fromJson(reader: JsonReader): ChronicleRelatedWorkDto {
        reader.beginObject()
        var title: String? = null
        var composerName: String? = null
        var canonicalWorkMbid: String? = null
        var canonicalComposerMbid: String? = null
        // A cleared bit marks a parameter with a default value that was read from JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // title may not be null. If title is absent, the call fails after the loop through
                // missingProperty.
                0 -> title = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("title", "title", reader)
                1 -> {
                    // Bit 1 (value 2) is cleared even when the value is null, so an explicit null
                    // is passed as is.
                    composerName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    canonicalWorkMbid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    canonicalComposerMbid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with the bits 2, 4 and 8 cleared. For example, JSON that holds only title
        // leaves mask0 at -1 and takes the reflective path, which fills all three optional fields
        // from their defaults.
        if (mask0 == -15) {
            // Every parameter with a default value was present.
            return ChronicleRelatedWorkDto(title = title ?: throw JsonExceptions.missingProperty("title", "title", reader), composer_name = composerName, canonical_work_mbid = canonicalWorkMbid, canonical_composer_mbid = canonicalComposerMbid)
        }
        // Some defaults are needed: use the synthetic constructor that takes the mask.
        val localConstructor: Constructor<ChronicleRelatedWorkDto> = this.constructorRef ?: ChronicleRelatedWorkDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // mask0 marks which of the three optional arguments to replace with defaults, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            title ?: throw JsonExceptions.missingProperty("title", "title", reader),
            composerName,
            canonicalWorkMbid,
            canonicalComposerMbid,
            mask0,
            null
        )
    }

    /**
     * Null input throws; wrap the adapter with nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: ChronicleRelatedWorkDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("composer_name")
        nullableStringAdapter.toJson(writer, value_.composer_name)
        writer.name("canonical_work_mbid")
        nullableStringAdapter.toJson(writer, value_.canonical_work_mbid)
        writer.name("canonical_composer_mbid")
        nullableStringAdapter.toJson(writer, value_.canonical_composer_mbid)
        writer.endObject()
    }
}
