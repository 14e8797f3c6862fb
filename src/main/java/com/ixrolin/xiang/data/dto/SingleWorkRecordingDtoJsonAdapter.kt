/*
 * Converts SingleWorkRecordingDto to and from a JSON object with Moshi, in the same pattern as the
 * work card adapter. Keys are matched against a fixed list, and a bit mask records which
 * parameters were read. Any absent key sends construction through Kotlin's defaults constructor,
 * found by reflection and cached. Every parameter has a default, so no key is required, and only
 * track_ids rejects a JSON null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class SingleWorkRecordingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleWorkRecordingDto>() {

    /**
     * Filled on the first call where some key was absent, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<SingleWorkRecordingDto>? = null

    /**
     * Each name's position sets both its branch index in fromJson and its mask bit.
     */
    private val options = JsonReader.Options.of(
        "track_ids", "artwork_url", "album_name", "performer_name",
        "recording_id", "apple_music_album_id",
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "track_ids",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "artwork_url")

    override fun toString() = "GeneratedJsonAdapter(SingleWorkRecordingDto)"

    override fun fromJson(reader: JsonReader): SingleWorkRecordingDto {
        reader.beginObject()
        // A cleared bit marks a parameter that was read; set bits take their defaults.
        var mask = -1
        var trackIds: List<String>? = null
        var artworkUrl: String? = null
        var albumName: String? = null
        var performerName: String? = null
        var recordingId: String? = null
        var appleMusicAlbumId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A null list throws, while a missing track_ids leaves bit 0 set so the default
                // empty list is used.
                0 -> { trackIds = listOfStringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("track_ids", "track_ids", reader); mask = mask and 0x1.inv() }
                1 -> { artworkUrl = nullableStringAdapter.fromJson(reader); mask = mask and 0x2.inv() }
                2 -> { albumName = nullableStringAdapter.fromJson(reader); mask = mask and 0x4.inv() }
                3 -> { performerName = nullableStringAdapter.fromJson(reader); mask = mask and 0x8.inv() }
                4 -> { recordingId = nullableStringAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { appleMusicAlbumId = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
            }
        }
        reader.endObject()
        // -64 is -1 with bits 0 to 5 cleared, meaning all six keys were read.
        if (mask == -64) {
            return SingleWorkRecordingDto(
                trackIds as List<String>,
                artworkUrl,
                albumName,
                performerName,
                recordingId,
                appleMusicAlbumId,
            )
        }
        val localConstructor: Constructor<SingleWorkRecordingDto> = this.constructorRef
            ?: SingleWorkRecordingDto::class.java.getDeclaredConstructor(
                List::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // For example, {"album_name":"X"} clears only bit 2, giving mask -5. The constructor keeps
        // albumName and uses defaults for the other five, ignoring the nulls passed for them.
        return localConstructor.newInstance(
            trackIds,
            artworkUrl,
            albumName,
            performerName,
            recordingId,
            appleMusicAlbumId,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, dto: SingleWorkRecordingDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All six keys are written in the same order as the options list, including empty lists
        // and null strings.
        writer.name("track_ids"); listOfStringAdapter.toJson(writer, dto.track_ids)
        writer.name("artwork_url"); nullableStringAdapter.toJson(writer, dto.artwork_url)
        writer.name("album_name"); nullableStringAdapter.toJson(writer, dto.album_name)
        writer.name("performer_name"); nullableStringAdapter.toJson(writer, dto.performer_name)
        writer.name("recording_id"); nullableStringAdapter.toJson(writer, dto.recording_id)
        writer.name("apple_music_album_id"); nullableStringAdapter.toJson(writer, dto.apple_music_album_id)
        writer.endObject()
    }
}
