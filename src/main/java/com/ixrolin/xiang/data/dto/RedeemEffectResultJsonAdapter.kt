/*
 * Converts RedeemEffectResult to and from JSON with Moshi. fromJson requires a non-null type and
 * accepts null for the six optional fields. It clears a mask bit for each optional key it meets,
 * even when that key's value is null. If all six optional keys appeared, it calls the primary
 * constructor; otherwise it calls the synthetic default-argument constructor reflectively, passing
 * the mask. toJson writes all seven keys in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as d_2
import java.lang.reflect.Constructor

public class RedeemEffectResultJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemEffectResult>() {
    /**
     * Positions here are the selectName results the when branches in fromJson switch on, so this
     * order and those branches must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "tier", "expires_at",
            "composer_mbid", "composer_name_zh", "hours_added", "badge_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * One nullable string adapter serves all five optional string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "tier")

    /**
     * The boxed Double type lets a JSON null for hours_added become null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "hours_added")

    @Volatile
    private var constructorRef: Constructor<RedeemEffectResult>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(RedeemEffectResult)")
    }

    override fun fromJson(reader: JsonReader): RedeemEffectResult {
        var type: String? = null
        var tier: String? = null
        var expiresAt: String? = null
        var composerMbid: String? = null
        var composerNameZh: String? = null
        var hoursAdded: Double? = null
        var badgeType: String? = null
        // Bits 1 through 6 match the optional parameters. type is parameter 0 and never clears a
        // bit, since it has no default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw d_2.unexpectedNull("type", "type",
                            reader)
                }
                1 -> {
                    // An explicit null still clears the bit, so it counts as present and null is
                    // passed straight through; the default is null anyway.
                    tier = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    expiresAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    composerMbid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    composerNameZh = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    hoursAdded = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    badgeType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff81 is -1 with bits 1 to 6 (0x7e) cleared. For example, an object holding only
        // type and tier clears just 0x2, leaving 0xfffffffd, so the reflective path runs with bits
        // 2 to 6 set.
        if (mask == 0xffffff81.toInt()) {
            // Every defaulted property was present, so call the constructor directly
            return RedeemEffectResult(
                type = type ?: throw d_2.missingProperty("type", "type", reader),
                tier = tier,
                expires_at = expiresAt,
                composer_mbid = composerMbid,
                composer_name_zh = composerNameZh,
                hours_added = hoursAdded,
                badge_type = badgeType
            )
        }
        // Reflection fallback
        val localConstructor: Constructor<RedeemEffectResult> = this.constructorRef ?:
                RedeemEffectResult::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                d_2.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow declaration order, then the mask, then null for the marker parameter; a
        // missing type fails on both paths before any object is built.
        return localConstructor.newInstance(
            type ?: throw d_2.missingProperty("type", "type", reader),
            tier,
            expiresAt,
            composerMbid,
            composerNameZh,
            hoursAdded,
            badgeType,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, result: RedeemEffectResult?) {
        if (result == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields go to the writer as null; whether they show up as JSON null or are omitted
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, result.type)
        writer.name("tier")
        nullableStringAdapter.toJson(writer, result.tier)
        writer.name("expires_at")
        nullableStringAdapter.toJson(writer, result.expires_at)
        writer.name("composer_mbid")
        nullableStringAdapter.toJson(writer, result.composer_mbid)
        writer.name("composer_name_zh")
        nullableStringAdapter.toJson(writer, result.composer_name_zh)
        writer.name("hours_added")
        nullableDoubleAdapter.toJson(writer, result.hours_added)
        writer.name("badge_type")
        nullableStringAdapter.toJson(writer, result.badge_type)
        writer.endObject()
    }
}
