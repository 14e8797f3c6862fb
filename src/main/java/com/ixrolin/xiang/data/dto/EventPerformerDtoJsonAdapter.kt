/*
 * Converts between JSON objects and EventPerformerDto with Moshi. It reads and writes ten keys
 * through adapters for nullable strings, a string-to-string map, a nullable Boolean and a non-null
 * Boolean, all built once from the Moshi instance. fromJson accepts keys in any order and records
 * in a bit mask which defaulted fields actually arrived. It then calls either the primary
 * constructor or, when some were absent, the Kotlin default-argument constructor, which is found
 * by reflection and cached in constructorRef. toJson writes the same ten keys in a fixed order,
 * and several JSON names map onto differently named properties.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class EventPerformerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EventPerformerDto>() {
    /**
     * The position of each name in this list is the index that selectName returns, and the when
     * branches in fromJson match on those indices, so reordering or inserting a name shifts every
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("canonical_artist_mbid",
            "performer_name_zh", "performer_name_en", "performer_type",
            "performer_type_localized", "is_star", "is_user_liked", "profile_image_url", "bio",
            "bio_en")

    /**
     * Shared by all six string-valued keys, both when reading and when writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "performer_mbid")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "role_localized")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_star")

    /**
     * Adapter for the primitive is_user_liked; fromJson still checks its result so that a JSON
     * null fails instead of quietly becoming false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "is_user_liked")

    /**
     * Filled lazily on the first slow-path read; volatile so a constructor stored by one thread is
     * visible to others, and a race between threads only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EventPerformerDto>? = null

    override fun fromJson(reader: JsonReader): EventPerformerDto {
        var canonicalArtistMbid: String? = null
        var performerNameZh: String? = null
        var performerNameEn: String? = null
        var performerType: String? = null
        var performerTypeLocalized: Map<String, String>? = null
        var isStar: Boolean? = null
        var isUserLiked: Boolean = false
        var profileImageUrl: String? = null
        var bioZh: String? = null
        var bioEn: String? = null
        // Each set bit marks a constructor slot that should take its default. Reading keys 4 to 9
        // clears bits 4 to 9, while bits 0 to 3 are never cleared.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming the name, so both the name and its
                    // whole value must be skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> canonicalArtistMbid = nullableStringAdapter.fromJson(reader)
                1 -> performerNameZh = nullableStringAdapter.fromJson(reader)
                2 -> performerNameEn = nullableStringAdapter.fromJson(reader)
                3 -> performerType = nullableStringAdapter.fromJson(reader)
                4 -> {
                    performerTypeLocalized = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000010.inv()
                }
                5 -> {
                    isStar = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000020.inv()
                }
                6 -> {
                    // A key that is present with a null value is rejected here; only a key that is
                    // absent falls back to the constructor default.
                    isUserLiked = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("is_user_liked", "is_user_liked", reader)
                    mask1 = mask1 and 0x00000040.inv()
                }
                7 -> {
                    profileImageUrl = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000080.inv()
                }
                8 -> {
                    bioZh = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000100.inv()
                }
                9 -> {
                    bioEn = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000200.inv()
                }
            }
        }
        reader.endObject()

        // Fast path: every field with a default value was present
        if (mask1 == 0xFFFFFC0F.toInt()) {
            // Example: with all ten keys present mask1 ends as 0xFFFFFC0F and this branch runs. If
            // only bio_en is missing, bit 0x200 stays set and mask1 is 0xFFFFFE0F, so control
            // falls through to the reflective constructor.
            return EventPerformerDto(
                canonicalArtistMbid,
                performerNameZh,
                performerNameEn,
                performerType,
                performerTypeLocalized,
                isStar,
                isUserLiked,
                profileImageUrl,
                bioZh,
                bioEn
            )
        }

        // Otherwise the synthetic constructor fills in the defaults marked in the mask
        val localConstructor = constructorRef ?: EventPerformerDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Map::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { constructorRef = it }
        // The trailing Int passes mask1 so the constructor substitutes defaults for the flagged
        // slots, ignoring whatever values were passed in them, and the marker argument is null as
        // the synthetic signature expects.
        val instance = localConstructor.newInstance(
            canonicalArtistMbid,
            performerNameZh,
            performerNameEn,
            performerType,
            performerTypeLocalized,
            isStar,
            isUserLiked,
            profileImageUrl,
            bioZh,
            bioEn,
            mask1,
            /* DefaultConstructorMarker */ null
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: EventPerformerDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Some property names differ from their keys: performer_mbid goes to
        // canonical_artist_mbid, role to performer_type, role_localized to
        // performer_type_localized and bio_zh to bio, matching the indices read in fromJson.
        writer.name("canonical_artist_mbid")
        nullableStringAdapter.toJson(writer, value.performer_mbid)
        writer.name("performer_name_zh")
        nullableStringAdapter.toJson(writer, value.name_zh)
        writer.name("performer_name_en")
        nullableStringAdapter.toJson(writer, value.name_en)
        writer.name("performer_type")
        nullableStringAdapter.toJson(writer, value.role)
        writer.name("performer_type_localized")
        nullableMapOfStringStringAdapter.toJson(writer, value.role_localized)
        writer.name("is_star")
        nullableBooleanAdapter.toJson(writer, value.is_star)
        writer.name("is_user_liked")
        booleanAdapter.toJson(writer, value.is_user_liked)
        writer.name("profile_image_url")
        nullableStringAdapter.toJson(writer, value.profile_image_url)
        writer.name("bio")
        nullableStringAdapter.toJson(writer, value.bio_zh)
        writer.name("bio_en")
        nullableStringAdapter.toJson(writer, value.bio_en)
        writer.endObject()
    }

    /**
     * Label used when the adapter itself is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(EventPerformerDto)"
}
