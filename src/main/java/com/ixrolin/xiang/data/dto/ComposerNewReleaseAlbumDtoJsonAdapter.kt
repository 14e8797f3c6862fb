/*
 * Converts ComposerNewReleaseAlbumDto to and from a JSON object with Moshi. fromJson reads keys in
 * any order through the options table and records in a bit mask which optional keys appeared. It
 * then calls the primary constructor directly, or, when an optional key was absent, a cached
 * synthetic constructor that applies Kotlin defaults for the bits still set. toJson writes all
 * eight fields in a fixed order. The field adapters come from the Moshi instance passed in, so
 * that instance decides how strings and ints are converted.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as d_2
import java.lang.reflect.Constructor

class ComposerNewReleaseAlbumDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ComposerNewReleaseAlbumDto>() {
    /**
     * selectName returns the index of the matched name in this list, so the order here must match
     * the when branches 0 to 7 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apple_music_album_id", "storefront", "album_name", "album_artist_name", "artwork_url", "record_label", "release_date", "matching_track_count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "apple_music_album_id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "album_name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "matching_track_count")

    /**
     * Filled on the first call that needs default values and reused afterwards; concurrent first
     * calls may each look it up, but they store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ComposerNewReleaseAlbumDto>? = null

    override fun toString() = "GeneratedJsonAdapter(ComposerNewReleaseAlbumDto)"

    override fun fromJson(reader: JsonReader): ComposerNewReleaseAlbumDto {
        var appleMusicAlbumId: String? = null
        var storefront: String? = null
        var albumName: String? = null
        var albumArtistName: String? = null
        var artworkUrl: String? = null
        var recordLabel: String? = null
        var releaseDate: String? = null
        var matchingTrackCount: Int = 0
        // A cleared bit marks an optional parameter that was read from the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
                // A required key given as JSON null fails right away, while a key that never
                // appears is caught later, when the object is built. If a key repeats, the last
                // value wins.
                0 -> appleMusicAlbumId = stringAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("apple_music_album_id", "apple_music_album_id", reader)
                1 -> storefront = stringAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("storefront", "storefront", reader)
                2 -> {
                    albumName = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 tells the synthetic constructor to keep this value, even an
                    // explicit null, instead of applying the default; bits 3 to 7 follow the same
                    // pattern for the later parameters.
                    mask = (mask and 4.inv())
                }
                3 -> {
                    albumArtistName = nullableStringAdapter.fromJson(reader)
                    mask = (mask and 8.inv())
                }
                4 -> {
                    artworkUrl = nullableStringAdapter.fromJson(reader)
                    mask = (mask and 16.inv())
                }
                5 -> {
                    recordLabel = nullableStringAdapter.fromJson(reader)
                    mask = (mask and 32.inv())
                }
                6 -> {
                    releaseDate = nullableStringAdapter.fromJson(reader)
                    mask = (mask and 64.inv())
                }
                7 -> {
                    matchingTrackCount = intAdapter.fromJson(reader)
                        ?: throw d_2.unexpectedNull("matching_track_count", "matching_track_count", reader)
                    mask = (mask and 128.inv())
                }
            }
        }
        reader.endObject()
        // The six optional bits sum to 4+8+16+32+64+128 = 252, so mask equals 252.inv() only when
        // every optional key was seen. For example, a body with only the id, storefront and
        // album_name leaves mask at 4.inv(), which takes the else branch.
        return if (mask == 252.inv()) {
            // We want to act as if we are calling the main constructor when all of our parameters are initialized
            ComposerNewReleaseAlbumDto(
                apple_music_album_id = appleMusicAlbumId ?: throw d_2.missingProperty("apple_music_album_id", "apple_music_album_id", reader),
                storefront = storefront ?: throw d_2.missingProperty("storefront", "storefront", reader),
                album_name = albumName,
                album_artist_name = albumArtistName,
                artwork_url = artworkUrl,
                record_label = recordLabel,
                release_date = releaseDate,
                matching_track_count = matchingTrackCount,
            )
        } else {
            // Make sure our lazy constructor reference is loaded
            val localConstructor: Constructor<ComposerNewReleaseAlbumDto> = constructorRef
                ?: ComposerNewReleaseAlbumDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, d_2.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments follow the parameter types looked up above: seven strings, the track
            // count, the mask and null for the marker parameter. In the mask, set bits mean use
            // the default, so absent fields become null or 0.
            localConstructor.newInstance(
                appleMusicAlbumId ?: throw d_2.missingProperty("apple_music_album_id", "apple_music_album_id", reader),
                storefront ?: throw d_2.missingProperty("storefront", "storefront", reader),
                albumName,
                albumArtistName,
                artworkUrl,
                recordLabel,
                releaseDate,
                matchingTrackCount,
                mask,
                null)
        }
    }

    /**
     * Every field is written, including nulls; whether null values actually appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ComposerNewReleaseAlbumDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("apple_music_album_id")
        stringAdapter.toJson(writer, value_.apple_music_album_id)
        writer.name("storefront")
        stringAdapter.toJson(writer, value_.storefront)
        writer.name("album_name")
        nullableStringAdapter.toJson(writer, value_.album_name)
        writer.name("album_artist_name")
        nullableStringAdapter.toJson(writer, value_.album_artist_name)
        writer.name("artwork_url")
        nullableStringAdapter.toJson(writer, value_.artwork_url)
        writer.name("record_label")
        nullableStringAdapter.toJson(writer, value_.record_label)
        writer.name("release_date")
        nullableStringAdapter.toJson(writer, value_.release_date)
        writer.name("matching_track_count")
        intAdapter.toJson(writer, value_.matching_track_count)
        writer.endObject()
    }
}
