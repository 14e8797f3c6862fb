/*
 * Reads and writes FavoritePerformerCreateRequest under its snake_case keys. fromJson reads the
 * object once, requires performer_name_zh, and records in mask0 which of the three defaulted
 * fields appeared. If all three appeared, it uses the normal constructor. Otherwise it calls the
 * cached synthetic default-argument constructor with the mask, so missing fields take their
 * declared defaults. toJson writes the four keys in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class FavoritePerformerCreateRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<FavoritePerformerCreateRequest>() {
    override fun toString(): String = "GeneratedJsonAdapter(FavoritePerformerCreateRequest)"

    private val options: JsonReader.Options = JsonReader.Options.of("performer_name_zh",
        "performer_name_en", "canonical_artist_mbid", "apple_music_artist_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "performer_name_zh")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "performer_name_en")

    @Volatile
    private var constructorRef: Constructor<FavoritePerformerCreateRequest>? = null

    override fun fromJson(reader: JsonReader): FavoritePerformerCreateRequest {
        var performerNameZh: String? = null
        var performerNameEn: String? = null
        var canonicalArtistMbid: String? = null
        var appleMusicArtistId: String? = null
        // Bit n stands for constructor parameter n. Only parameters 1 to 3 have defaults, so only
        // bits 1, 2 and 3 are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // performer_name_zh has no mask bit: an explicit null throws here, and an absent
                // key is caught by missingProperty in either constructor branch.
                0 -> performerNameZh = stringAdapter.fromJson(reader) ?: throw
                    unexpectedNull("performer_name_zh", "performer_name_zh", reader)
                1 -> {
                    performerNameEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    canonicalArtistMbid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    appleMusicArtistId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared (0x2 | 0x4 | 0x8 = 0xe), meaning all three
        // optional keys were seen.
        if (mask0 == 0xffff_fff1.toInt()) {
            return FavoritePerformerCreateRequest(
                performer_name_zh = performerNameZh ?: throw missingProperty("performer_name_zh",
                    "performer_name_zh", reader),
                performer_name_en = performerNameEn,
                canonical_artist_mbid = canonicalArtistMbid,
                apple_music_artist_id = appleMusicArtistId,
            )
        } else {
            // Parameter types must match the declared order: four Strings, then the int mask, then
            // the marker type. Reordering the data class fields breaks this lookup.
            val localConstructor: Constructor<FavoritePerformerCreateRequest> = this.constructorRef ?:
                FavoritePerformerCreateRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Example: JSON with only performer_name_zh leaves mask0 at -1, so bits 1 to 3 tell
            // the constructor to use the null defaults.
            return localConstructor.newInstance(
                performerNameZh ?: throw missingProperty("performer_name_zh", "performer_name_zh",
                    reader),
                performerNameEn,
                canonicalArtistMbid,
                appleMusicArtistId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FavoritePerformerCreateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("performer_name_zh")
        stringAdapter.toJson(writer, value_.performer_name_zh)
        writer.name("performer_name_en")
        nullableStringAdapter.toJson(writer, value_.performer_name_en)
        writer.name("canonical_artist_mbid")
        nullableStringAdapter.toJson(writer, value_.canonical_artist_mbid)
        writer.name("apple_music_artist_id")
        nullableStringAdapter.toJson(writer, value_.apple_music_artist_id)
        writer.endObject()
    }
}
