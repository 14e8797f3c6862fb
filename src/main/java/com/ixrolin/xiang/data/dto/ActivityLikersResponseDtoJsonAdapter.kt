/*
 * Converts ActivityLikersResponseDto to and from JSON, passing the likers array to a Moshi list
 * adapter for LikerSummaryDto and next_cursor to a nullable String adapter. Parsing records in a
 * bit mask which defaulted parameters were present. When all were present it calls the primary
 * constructor. Otherwise it reflectively calls the Kotlin defaults constructor, so missing values
 * take the data class defaults; that constructor is looked up once and cached in constructorRef.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class ActivityLikersResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActivityLikersResponseDto>() {
    // Cached defaults constructor, looked up on first use
    @Volatile
    private var constructorRef: Constructor<ActivityLikersResponseDto>? = null

    private val options: Options = Options.of("likers", "next_cursor")
    private val listOfLikerSummaryDtoAdapter: JsonAdapter<List<LikerSummaryDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LikerSummaryDto::class.java
            ), emptySet(), "likers"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next_cursor")

    override fun fromJson(reader: JsonReader): ActivityLikersResponseDto {
        var result0: ActivityLikersResponseDto

        reader.beginObject()
        var likers: List<LikerSummaryDto>? = null
        var nextCursor: String? = null
        // Starts with every bit set. Bit 1 stands for next_cursor, the second constructor
        // parameter, and a set bit means use the default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    likers = listOfLikerSummaryDtoAdapter.fromJson(reader)
                    if (likers == null) {
                        throw JsonExceptions.unexpectedNull("likers", "likers", reader)
                    }
                }

                1 -> {
                    nextCursor = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 (value 2), so -1 becomes -3; an explicit JSON null still counts
                    // as present.
                    mask0 = mask0 and -3
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means next_cursor was seen, e.g. {"likers":[],"next_cursor":null} takes the primary
        // constructor with a null cursor.
        if (mask0 == -3) {
            if (likers == null) {
                throw JsonExceptions.missingProperty("likers", "likers", reader)
            } else {
                result0 = ActivityLikersResponseDto(likers, nextCursor)
            }
        } else {
            var local1: Constructor<ActivityLikersResponseDto>? = constructorRef
            if (local1 == null) {
                local1 =
                    ActivityLikersResponseDto::class.java.getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
                    )
                constructorRef = local1
            }
            if (likers == null) {
                throw JsonExceptions.missingProperty("likers", "likers", reader)
            }
            // For {"likers":[]} the mask stays -1, so the defaults constructor substitutes
            // next_cursor's default; the trailing null fills the marker parameter.
            return local1!!.newInstance(likers, nextCursor, mask0, null)
        }
        return result0
    }

    override fun toJson(writer: JsonWriter, value_: ActivityLikersResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("likers")
        listOfLikerSummaryDtoAdapter.toJson(writer, value_.likers)
        writer.name("next_cursor")
        // A null cursor goes through the writer's null handling, so the writer's serializeNulls
        // setting decides whether the key appears.
        nullableStringAdapter.toJson(writer, value_.next_cursor)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActivityLikersResponseDto)"
    }
}
