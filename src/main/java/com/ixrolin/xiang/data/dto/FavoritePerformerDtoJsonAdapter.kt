/*
 * Reads and writes FavoritePerformerDto using the key names from its @Json annotations. fromJson
 * reads each key by its index in options and keeps favorite_id and favorited_at non-null. It also
 * clears a mask bit for each of the three parameters that carry defaults. When all three were
 * present, it calls the constructor directly; otherwise it calls the cached synthetic
 * default-argument constructor so the absent ones take their defaults. toJson writes all eight
 * keys in constructor order.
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

class FavoritePerformerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FavoritePerformerDto>() {
    override fun toString(): String = "GeneratedJsonAdapter(FavoritePerformerDto)"

    private val options: JsonReader.Options = JsonReader.Options
        .of("id", "canonical_artist_mbid", "performer_name_zh", "performer_name_en",
           "apple_music_artist_id", "created_at", "is_star", "profile_image_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "favorite_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "performer_mbid")

    /**
     * Boolean::class.javaObjectType gives the boxed type, so a JSON null for is_star decodes to
     * null instead of failing as a primitive would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "is_star")

    @Volatile
    private var constructorRef: Constructor<FavoritePerformerDto>? = null

    override fun fromJson(reader: JsonReader): FavoritePerformerDto {
        var favoriteId: String? = null
        var canonicalArtistMbid: String? = null
        var performerNameZh: String? = null
        var performerNameEn: String? = null
        var appleMusicArtistId: String? = null
        var favoritedAt: String? = null
        var isStar: Boolean? = null
        var profileImageUrl: String? = null
        // Mask bits follow parameter positions: apple_music_artist_id is parameter 4 (0x10),
        // is_star is 6 (0x40), and profile_image_url is 7 (0x80).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> favoriteId = stringAdapter.fromJson(reader) ?: throw
                    unexpectedNull("favorite_id", "id", reader)
                // canonical_artist_mbid and both names are nullable without defaults, so they need
                // no mask bit; an absent key simply leaves them null.
                1 -> canonicalArtistMbid = nullableStringAdapter.fromJson(reader)
                2 -> performerNameZh = nullableStringAdapter.fromJson(reader)
                3 -> performerNameEn = nullableStringAdapter.fromJson(reader)
                4 -> {
                    appleMusicArtistId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0010.inv()
                }
                // Like id, created_at rejects an explicit null here and is checked for absence
                // when the object is built.
                5 -> favoritedAt = stringAdapter.fromJson(reader) ?: throw
                    unexpectedNull("favorited_at", "created_at", reader)
                6 -> {
                    isStar = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0040.inv()
                }
                7 -> {
                    profileImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0080.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff2f is -1 with 0x10, 0x40 and 0x80 cleared (their sum is 0xd0), so it holds only
        // when all three defaulted keys appeared.
        if (mask0 == 0xffff_ff2f.toInt()) {
            return FavoritePerformerDto(
                favorite_id = favoriteId ?: throw missingProperty("favorite_id", "id", reader),
                performer_mbid = canonicalArtistMbid,
                name_zh = performerNameZh,
                name_en = performerNameEn,
                apple_music_artist_id = appleMusicArtistId,
                favorited_at = favoritedAt ?: throw missingProperty("favorited_at", "created_at",
                    reader),
                is_star = isStar,
                profile_image_url = profileImageUrl,
            )
        } else {
            // The type list mirrors the constructor: six Strings, a boxed Boolean, a String, then
            // the int mask and the marker. It must change with any change to the fields.
            val localConstructor: Constructor<FavoritePerformerDto> = this.constructorRef ?:
                FavoritePerformerDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Example: JSON lacking profile_image_url leaves bit 7 set, so mask0 is 0xffffffaf and
            // the constructor substitutes the null default for that parameter.
            return localConstructor.newInstance(
                favoriteId ?: throw missingProperty("favorite_id", "id", reader),
                canonicalArtistMbid,
                performerNameZh,
                performerNameEn,
                appleMusicArtistId,
                favoritedAt ?: throw missingProperty("favorited_at", "created_at", reader),
                isStar,
                profileImageUrl,
                mask0,
                null
            )
        }
    }

    /**
     * Output keys equal the input keys, so a value written here reads back through fromJson into
     * the same fields.
     */
    override fun toJson(writer: JsonWriter, value_: FavoritePerformerDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.favorite_id)
        writer.name("canonical_artist_mbid")
        nullableStringAdapter.toJson(writer, value_.performer_mbid)
        writer.name("performer_name_zh")
        nullableStringAdapter.toJson(writer, value_.name_zh)
        writer.name("performer_name_en")
        nullableStringAdapter.toJson(writer, value_.name_en)
        writer.name("apple_music_artist_id")
        nullableStringAdapter.toJson(writer, value_.apple_music_artist_id)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.favorited_at)
        writer.name("is_star")
        nullableBooleanAdapter.toJson(writer, value_.is_star)
        writer.name("profile_image_url")
        nullableStringAdapter.toJson(writer, value_.profile_image_url)
        writer.endObject()
    }
}
