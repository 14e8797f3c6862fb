/*
 * Converts ActorSummaryDto to and from JSON with one required string, user_id, and three nullable
 * strings that have defaults in the data class. Parsing tracks in mask0 which defaulted fields
 * appeared. If all three did, it calls the primary constructor. Otherwise the reflective Kotlin
 * defaults constructor, looked up once and cached, fills in the missing ones. Writing emits all
 * four keys in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class ActorSummaryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActorSummaryDto>() {
    // Cached defaults constructor, looked up on first use
    @Volatile
    private var constructorRef: Constructor<ActorSummaryDto>? = null

    private val options: Options =
        Options.of("user_id", "handle", "display_name", "avatar_url")
    /**
     * Non-null adapter used only for user_id; the three optional fields share
     * nullableStringAdapter below.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "user_id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "handle")

    override fun fromJson(reader: JsonReader): ActorSummaryDto {
        var result0: ActorSummaryDto

        reader.beginObject()
        var userId: String? = null
        var handle: String? = null
        var displayName: String? = null
        var avatarUrl: String? = null
        // Bits 1, 2 and 3 match handle, display_name and avatar_url as constructor parameters 2 to
        // 4; a set bit tells the defaults constructor to use the default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw JsonExceptions.unexpectedNull("user_id", "user_id", reader)
                    }
                }

                1 -> {
                    handle = nullableStringAdapter.fromJson(reader)
                    // -3 clears bit 1 (value 2); the -5 and -9 below clear values 4 and 8.
                    mask0 = mask0 and -3
                }

                2 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }

                3 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with values 2, 4 and 8 cleared, meaning all three optional keys appeared, even
        // if as explicit nulls.
        if (mask0 == -15) {
            if (userId == null) {
                throw JsonExceptions.missingProperty("user_id", "user_id", reader)
            } else {
                result0 = ActorSummaryDto(userId, handle, displayName, avatarUrl)
                return result0
            }
        } else {
            // Cached across calls; a concurrent first use may repeat the lookup, which yields the
            // same constructor.
            var local1: Constructor<ActorSummaryDto>? = constructorRef
            if (local1 == null) {
                local1 = ActorSummaryDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = local1
            }
            if (userId == null) {
                throw JsonExceptions.missingProperty("user_id", "user_id", reader)
            } else {
                // E.g. {"user_id":"u","handle":"h"} leaves mask0 at -3; bits 2 and 3 stay set, so
                // display_name and avatar_url get their defaults.
                return local1!!.newInstance(userId, handle, displayName, avatarUrl, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActorSummaryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("user_id")
            stringAdapter.toJson(writer, value_.user_id)
            writer.name("handle")
            // Nulls pass to the writer's null handling, so the writer's serializeNulls setting
            // decides whether these keys appear.
            nullableStringAdapter.toJson(writer, value_.handle)
            writer.name("display_name")
            nullableStringAdapter.toJson(writer, value_.display_name)
            writer.name("avatar_url")
            nullableStringAdapter.toJson(writer, value_.avatar_url)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActorSummaryDto)"
    }
}
