/*
 * Converts SocialBadgeStateResponseDto to and from a JSON object holding two booleans with Moshi.
 * Both keys are required: a JSON null makes the read fail and a missing key throws missingProperty
 * after the loop. So no defaults, mask or reflection are involved.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class SocialBadgeStateResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SocialBadgeStateResponseDto>() {
    private val options = JsonReader.Options.of("has_new_likes", "has_new_following_activity")
    /**
     * Adapter for the primitive boolean type, shared by both fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "has_new_likes")

    override fun toString() = "GeneratedJsonAdapter(SocialBadgeStateResponseDto)"

    override fun fromJson(reader: JsonReader): SocialBadgeStateResponseDto {
        reader.beginObject()
        var hasNewLikes: Boolean? = null
        var hasNewFollowingActivity: Boolean? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values, and a repeated key keeps the last value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> hasNewLikes = booleanAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("has_new_likes", "has_new_likes", reader)
                1 -> hasNewFollowingActivity = booleanAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("has_new_following_activity", "has_new_following_activity", reader)
            }
        }
        reader.endObject()
        // A value still null here means its key never appeared.
        return SocialBadgeStateResponseDto(
            hasNewLikes ?: throw JsonExceptions.missingProperty("has_new_likes", "has_new_likes", reader),
            hasNewFollowingActivity ?: throw JsonExceptions.missingProperty("has_new_following_activity", "has_new_following_activity", reader),
        )
    }

    override fun toJson(writer: JsonWriter, dto: SocialBadgeStateResponseDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The two keys are written in a fixed order. The second name is written at the end of this
        // line, before its value on the next.
        writer.name("has_new_likes"); booleanAdapter.toJson(writer, dto.has_new_likes); writer.name("has_new_following_activity")
        booleanAdapter.toJson(writer, dto.has_new_following_activity)
        writer.endObject()
    }
}
