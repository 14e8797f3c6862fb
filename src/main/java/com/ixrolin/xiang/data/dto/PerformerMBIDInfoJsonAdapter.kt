/*
 * Reads and writes PerformerMBIDInfo JSON objects, where mbid must be present and non-null and
 * name, role and confidence are optional. fromJson gathers values into locals and marks each
 * optional key it sees in a bit mask. It then builds the object through the primary constructor or
 * through a reflectively found defaults constructor cached in constructorRef. toJson emits all
 * four keys in table order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class PerformerMBIDInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PerformerMBIDInfo>() {
    @Volatile
    private var constructorRef: Constructor<PerformerMBIDInfo>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("mbid",
        "name", "role", "confidence")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mbid")

    /**
     * This makes the same String adapter request as above. The difference is that fromJson accepts
     * null results from it here and rejects them for mbid.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,  emptySet(), "name")

    /**
     * The boxed Double type lets confidence hold null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "confidence")

    override fun toString(): String = "GeneratedJsonAdapter(PerformerMBIDInfo)"

    override fun fromJson(reader: JsonReader): PerformerMBIDInfo {
        var mbid: String? = null
        var name: String? = null
        var role: String? = null
        var confidence: Double? = null
        // Bits 2, 4 and 8 stand for name, role and confidence. mbid has no bit because it has no
        // default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> mbid = this.stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("mbid",
                    "mbid", reader)
                1 -> {
                    // An explicit null here is kept and still clears the bit, so it counts as a
                    // supplied value.
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    role = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    confidence = this.nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // Every defaultable field was read, so the primary constructor can be used directly
        return if (mask == -15) {
            PerformerMBIDInfo(mbid ?: throw JsonExceptions.missingProperty("mbid", "mbid", reader), name, role,
                confidence)
        } else {
            (this.constructorRef ?: PerformerMBIDInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Double::class.javaObjectType,
                Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)
                .apply { this@PerformerMBIDInfoJsonAdapter.constructorRef = this })
                .newInstance(mbid ?: throw JsonExceptions.missingProperty("mbid", "mbid", reader), name, role,
                    confidence, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PerformerMBIDInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mbid")
        this.stringAdapter.toJson(writer, value_.mbid)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("role")
        this.nullableStringAdapter.toJson(writer, value_.role)
        writer.name("confidence")
        this.nullableDoubleAdapter.toJson(writer, value_.confidence)
        writer.endObject()
    }
}
