/*
 * Converts between JSON objects and FollowSuggestionEntryDto using eight snake_case keys. fromJson
 * gathers each key into a local and clears a bit in mask0 for each of the four defaulted fields it
 * reads. It then builds the object with the plain constructor when all four were seen, or
 * otherwise with a reflected defaults constructor cached in constructorRef. Child adapters are
 * resolved once from Moshi and shared between keys of the same type, and toJson writes every field
 * through them.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class FollowSuggestionEntryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FollowSuggestionEntryDto>() {
    /**
     * Key order fixes the indexes that selectName returns and the when branches match, so
     * reordering keys means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id",
        "handle",
        "display_name",
        "avatar_url",
        "follower_count",
        "activity_count",
        "badge_types",
        "is_following",
    )
    /**
     * Shared by user_id and handle; fromJson turns a null result into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "user_id",
    )
    /**
     * Shared by display_name and avatar_url, the only fields that accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "display_name",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "follower_count",
    )
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "badge_types",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "is_following",
    )

    /**
     * Filled on the first fromJson call that is missing a defaulted field. It is volatile so other
     * threads see it, and concurrent first calls may each look up and store an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FollowSuggestionEntryDto>? = null

    /**
     * Capacity 46 is the label's exact length: 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("FollowSuggestionEntryDto").append(')') }

    override fun fromJson(reader: JsonReader): FollowSuggestionEntryDto {
        var userId: String? = null
        var handle: String? = null
        var displayName: String? = null
        var avatarUrl: String? = null
        var followerCount: Int? = null
        var activityCount: Int? = null
        var badgeTypes: List<String>? = null
        var isFollowing: Boolean? = false
        // Bits 2, 3, 6 and 7 match the constructor positions of display_name, avatar_url,
        // badge_types and is_following. A bit that is still set asks the defaults constructor for
        // that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key throws unexpectedNull here, while a key that
                // never appears throws missingProperty after the loop instead.
                0 -> userId = this.stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("user_id", "user_id", reader)
                1 -> handle = stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("handle", "handle", reader)
                2 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    // -5 is ~4, clearing bit 2; an explicit JSON null still counts as present, so
                    // null is passed instead of the default.
                    mask0 = mask0 and -5
                }
                3 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                4 -> followerCount = intAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("follower_count", "follower_count", reader)
                5 -> activityCount = intAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("activity_count", "activity_count", reader)
                6 -> {
                    badgeTypes = listOfStringAdapter.fromJson(reader)
                        ?: throw JsonExceptions.unexpectedNull("badge_types", "badge_types", reader)
                    mask0 = mask0 and -65
                }
                7 -> {
                    isFollowing = booleanAdapter.fromJson(reader)
                        ?: throw JsonExceptions.unexpectedNull("is_following", "is_following", reader)
                    mask0 = mask0 and -129
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and then its whole
                    // value, nested containers included, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -205 is ~(4 + 8 + 64 + 128). Example: JSON lacking only display_name and avatar_url
        // gives -1 & -65 & -129 = -193, so the else branch runs with bits 2 and 3 set.
        if (mask0 == -205) {
            // Every property with a default value was present, so the primary constructor is enough.
            return FollowSuggestionEntryDto(
                user_id = userId ?: throw JsonExceptions.missingProperty("user_id", "user_id", reader),
                handle = handle ?: throw JsonExceptions.missingProperty("handle", "handle", reader),
                display_name = displayName,
                avatar_url = avatarUrl,
                follower_count = followerCount ?:
                        throw JsonExceptions.missingProperty("follower_count", "follower_count", reader),
                activity_count = activityCount ?:
                        throw JsonExceptions.missingProperty("activity_count", "activity_count", reader),
                badge_types = badgeTypes as List<String>,
                is_following = isFollowing as Boolean,
            )
        } else {
            // Missing defaults are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<FollowSuggestionEntryDto> = this.constructorRef ?:
                FollowSuggestionEntryDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Required values are null-checked while the argument list is built, so a missing one
            // throws missingProperty before the reflective call; null fills the marker slot.
            return localConstructor.newInstance(
                userId ?: throw JsonExceptions.missingProperty("user_id", "user_id", reader),
                handle ?: throw JsonExceptions.missingProperty("handle", "handle", reader),
                displayName,
                avatarUrl,
                followerCount ?: throw JsonExceptions.missingProperty("follower_count", "follower_count", reader),
                activityCount ?: throw JsonExceptions.missingProperty("activity_count", "activity_count", reader),
                badgeTypes,
                isFollowing,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all eight keys in options order, and whether a null display_name or avatar_url
     * appears depends on the writer's serializeNulls setting. A null dto throws, so nullable use
     * needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, dto: FollowSuggestionEntryDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        this.stringAdapter.toJson(writer, dto.userId)
        writer.name("handle")
        this.stringAdapter.toJson(writer, dto.handle)
        writer.name("display_name")
        this.nullableStringAdapter.toJson(writer, dto.displayName)
        writer.name("avatar_url")
        this.nullableStringAdapter.toJson(writer, dto.avatarUrl)
        writer.name("follower_count")
        this.intAdapter.toJson(writer, dto.followerCount)
        writer.name("activity_count")
        this.intAdapter.toJson(writer, dto.activityCount)
        writer.name("badge_types")
        this.listOfStringAdapter.toJson(writer, dto.badgeTypes)
        writer.name("is_following")
        this.booleanAdapter.toJson(writer, dto.isFollowing)
        writer.endObject()
    }
}
