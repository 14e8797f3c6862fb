/*
 * Reads and writes FavoriteCreateResponse, whose single activity_id field has a default. fromJson
 * uses a bit mask to track whether activity_id appeared. If it did, it calls the plain
 * constructor; if it was absent, it calls the Kotlin synthetic default-argument constructor so the
 * declared default applies.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER

class FavoriteCreateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteCreateResponse>() {
    override fun toString(): String = "GeneratedJsonAdapter(FavoriteCreateResponse)"

    private val options: JsonReader.Options = JsonReader.Options.of("activity_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "activity_id")

    @Volatile
    private var constructorRef: Constructor<FavoriteCreateResponse>? = null

    override fun fromJson(reader: JsonReader): FavoriteCreateResponse {
        var activityId: String? = null
        // All bits start set, meaning every defaulted parameter is still unset; reading a key
        // clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    activityId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffffe means bit 0 was cleared, so activity_id was present (even as an
        // explicit null) and the ordinary constructor is enough; otherwise mask0 is still -1.
        if (mask0 == 0xffff_fffe.toInt()) {
            return FavoriteCreateResponse(
                activity_id = activityId,
            )
        } else {
            val localConstructor: Constructor<FavoriteCreateResponse> = this.constructorRef ?:
                FavoriteCreateResponse::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The mask tells the synthetic constructor which parameters to replace with their
            // defaults, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                activityId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteCreateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activity_id")
        nullableStringAdapter.toJson(writer, value_.activity_id)
        writer.endObject()
    }
}
