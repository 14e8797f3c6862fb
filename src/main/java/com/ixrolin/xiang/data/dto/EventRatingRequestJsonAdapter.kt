/*
 * Reads and writes EventRatingRequest JSON for three nullable keys: star_rating, comment and
 * is_public. fromJson collects the values in one pass. It then builds the object directly when
 * is_public appeared, or otherwise through Kotlin's default-arguments constructor, which it finds
 * by reflection and caches. toJson writes the three keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class EventRatingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EventRatingRequest>() {

    /**
     * Key order sets the indexes that selectName returns in fromJson, so reordering it would send
     * values to the wrong variables.
     */
    private val options = JsonReader.Options.of("star_rating", "comment", "is_public")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "star_rating")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "comment")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "is_public"
    )

    @Volatile private var constructorRef: Constructor<EventRatingRequest>? = null

    override fun fromJson(reader: JsonReader): EventRatingRequest {
        var starRating: Int? = null
        var comment: String? = null
        var isPublic: Boolean? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> starRating = nullableIntAdapter.fromJson(reader)
                1 -> comment = nullableStringAdapter.fromJson(reader)
                // Only is_public changes the mask, clearing bit 2 to give 0xFFFFFFFB (-5);
                // star_rating and comment never touch it.
                2 -> { isPublic = nullableBooleanAdapter.fromJson(reader); mask = 0xFFFFFFFB.toInt() }
            }
        }
        reader.endObject()

        return if (mask == 0xFFFFFFFB.toInt()) {
            EventRatingRequest(starRating, comment, isPublic)
        } else {
            val ctor = constructorRef ?: (
                EventRatingRequest::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
                ).also { constructorRef = it }
            )
            // The trailing null fills the DefaultConstructorMarker slot; mask is passed unchanged,
            // and a set bit asks for that parameter's declared default.
            ctor.newInstance(starRating, comment, isPublic, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EventRatingRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties are still written; whether their keys survive depends on the writer's
        // serializeNulls setting.
        writer.name("star_rating"); nullableIntAdapter.toJson(writer, value.star_rating)
        writer.name("comment"); nullableStringAdapter.toJson(writer, value.comment)
        writer.name("is_public"); nullableBooleanAdapter.toJson(writer, value.is_public)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventRatingRequest)"
}
