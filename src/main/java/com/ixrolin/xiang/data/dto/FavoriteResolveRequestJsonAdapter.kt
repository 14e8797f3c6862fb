/*
 * Moshi adapter for FavoriteResolveRequest: fromJson matches keys by index from the options table
 * and records present optional keys by clearing mask bits. It picks the plain constructor when all
 * were present, or the cached reflective defaults constructor otherwise. work_name is the only
 * required key. toJson writes all four keys in order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class FavoriteResolveRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoriteResolveRequest>() {

    /**
     * Index order work_name 0, composer_name 1, performer_name 2, apple_music_track_id 3 matches
     * the when branches and mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("work_name", "composer_name", "performer_name", "apple_music_track_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "work_name")

    /**
     * One nullable adapter serves all three optional keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "composer_name")

    /**
     * Holds the defaults constructor after the first lookup so later calls skip the reflective
     * search.
     */
    @Volatile
    private var constructorRef: Constructor<FavoriteResolveRequest>? = null

    override fun fromJson(reader: JsonReader): FavoriteResolveRequest {
        var workName: String? = null
        var composerName: String? = null
        var performerName: String? = null
        var appleMusicTrackId: String? = null
        // A cleared bit marks an optional parameter that was present in the JSON
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // Unmatched keys give -1 and are skipped; a duplicate key keeps the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null work_name throws here; an absent one throws missingProperty
                    // after the object ends.
                    workName = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("work_name", "work_name", reader)
                }
                1 -> {
                    composerName = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1, the constructor position of composer_name; bit 0 belongs to
                    // work_name and is never touched.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    performerName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    appleMusicTrackId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
            }
        }

        reader.endObject()
        // Every optional parameter was present, so no defaults are needed
        if (mask == 0xFFFFFFF1.toInt()) {
            // Taken when mask is 0xFFFFFFF1, meaning bits 1 to 3 are all cleared.
            return FavoriteResolveRequest(workName ?: throw JsonExceptions.missingProperty("work_name", "work_name", reader), composerName, performerName, appleMusicTrackId)
        }

        // Otherwise go through the synthetic constructor that fills in the defaults
        val constructor: Constructor<FavoriteResolveRequest> = constructorRef
            ?: FavoriteResolveRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Example: JSON with only work_name and performer_name leaves mask 0xFFFFFFFB, so bits 1
        // and 3 stay set and composer_name and apple_music_track_id take their defaults. The
        // trailing null fills the marker slot.
        return constructor.newInstance(
            workName ?: throw JsonExceptions.missingProperty("work_name", "work_name", reader),
            composerName,
            performerName,
            appleMusicTrackId,
            mask,
            null
        )
    }

    /**
     * Throws on a null value; wrap with nullSafe() to allow it. Null optional fields go to the
     * writer, which follows its serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: FavoriteResolveRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("work_name")
        stringAdapter.toJson(writer, value.work_name)
        writer.name("composer_name")
        nullableStringAdapter.toJson(writer, value.composer_name)
        writer.name("performer_name")
        nullableStringAdapter.toJson(writer, value.performer_name)
        writer.name("apple_music_track_id")
        nullableStringAdapter.toJson(writer, value.apple_music_track_id)
        writer.endObject()
    }

    /**
     * Capacity 44 equals the length of the built string.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("FavoriteResolveRequest")
        append(')')
    }
}
