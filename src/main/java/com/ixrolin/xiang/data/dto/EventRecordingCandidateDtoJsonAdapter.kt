/*
 * Converts EventRecordingCandidateDto to and from JSON for twelve keys. fromJson reads the keys in
 * any order, enforces the four required ones, and tracks in an int mask which optional keys it
 * saw. When all eight optional keys appeared, it calls the primary constructor. Otherwise it hands
 * the mask to Kotlin's default-arguments constructor, looked up by reflection once and cached, so
 * absent fields receive their declared defaults. toJson writes every key in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class EventRecordingCandidateDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<EventRecordingCandidateDto>() {

    /**
     * The order of these names sets the index that selectName returns, which both the when
     * branches and the mask bits depend on.
     */
    private val options = JsonReader.Options.of(
        "primary_track_id", "album_id", "track_ids", "work_name", "composer_name",
        "artist_name", "album_name", "artwork_url", "score", "matched_artists",
        "record_label", "is_whitelisted",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "primary_track_id")
    /**
     * Built with Types.newParameterizedType so Moshi resolves List<String>; it serves both
     * track_ids and matched_artists.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "track_ids",
    )
    /**
     * Shared by all five nullable string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "composer_name")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "score"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "is_whitelisted"
    )

    @Volatile private var constructorRef: Constructor<EventRecordingCandidateDto>? = null

    override fun fromJson(reader: JsonReader): EventRecordingCandidateDto {
        // Starts with every bit set; each optional key read clears the bit at its parameter index.
        // For example, composer_name is parameter 4, so reading it clears 0x10.
        var mask = -1
        var primaryTrackId: String? = null
        var albumId: String? = null
        var trackIds: List<String>? = null
        var workName: String? = null
        var composerName: String? = null
        var artistName: String? = null
        var albumName: String? = null
        var artworkUrl: String? = null
        var score: Double? = null
        var matchedArtists: List<String>? = null
        var recordLabel: String? = null
        var isWhitelisted: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // For required keys, an explicit null fails at once with unexpectedNull; a key
                // that never appears is reported later by missingProperty.
                0 -> primaryTrackId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primary_track_id", "primary_track_id", reader)
                1 -> albumId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("album_id", "album_id", reader)
                2 -> trackIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("track_ids", "track_ids", reader)
                3 -> workName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("work_name", "work_name", reader)
                4 -> { composerName = nullableStringAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { artistName = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> { albumName = nullableStringAdapter.fromJson(reader); mask = mask and 0x40.inv() }
                7 -> { artworkUrl = nullableStringAdapter.fromJson(reader); mask = mask and 0x80.inv() }
                8 -> { score = nullableDoubleAdapter.fromJson(reader); mask = mask and 0x100.inv() }
                9 -> {
                    // matched_artists is optional but not nullable: a JSON null is rejected, while
                    // omitting the key leaves its default.
                    matchedArtists = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matched_artists", "matched_artists", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> { recordLabel = nullableStringAdapter.fromJson(reader); mask = mask and 0x400.inv() }
                11 -> { isWhitelisted = nullableBooleanAdapter.fromJson(reader); mask = mask and 0x800.inv() }
            }
        }
        reader.endObject()

        // Every optional property was present: use the primary constructor directly.
        if (mask == -4081) {
            // -4081 is -1 with bits 0x10 through 0x800 cleared (0xFF0 = 4080), so this branch
            // needs all eight optional keys, even if some held null. The matched_artists cast
            // cannot meet null here, because bit 0x200 is only cleared after a non-null read.
            return EventRecordingCandidateDto(
                primary_track_id = primaryTrackId ?: throw Util.missingProperty("primary_track_id", "primary_track_id", reader),
                album_id = albumId ?: throw Util.missingProperty("album_id", "album_id", reader),
                track_ids = trackIds ?: throw Util.missingProperty("track_ids", "track_ids", reader),
                work_name = workName ?: throw Util.missingProperty("work_name", "work_name", reader),
                composer_name = composerName,
                artist_name = artistName,
                album_name = albumName,
                artwork_url = artworkUrl,
                score = score,
                matched_artists = matchedArtists as List<String>,
                record_label = recordLabel,
                is_whitelisted = isWhitelisted,
            )
        }

        // Reached when any optional key was absent. For example, with only composer_name and score
        // among the optional keys, mask is -1 & ~0x10 & ~0x100 = -273. artist_name, album_name and
        // the others keep their bits set and take their defaults: null, or emptyList for
        // matched_artists.
        val ctor = constructorRef ?: (
            EventRecordingCandidateDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, List::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Double::class.javaObjectType, List::class.java, String::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }
        )
        // Required values are checked while the argument list is built, so the first missing one
        // in parameter order is reported. Their mask bits stay set, but the constructor only
        // consults bits for parameters that declare defaults; the final null fills the
        // DefaultConstructorMarker slot.
        return ctor.newInstance(
            primaryTrackId ?: throw Util.missingProperty("primary_track_id", "primary_track_id", reader),
            albumId ?: throw Util.missingProperty("album_id", "album_id", reader),
            trackIds ?: throw Util.missingProperty("track_ids", "track_ids", reader),
            workName ?: throw Util.missingProperty("work_name", "work_name", reader),
            composerName,
            artistName,
            albumName,
            artworkUrl,
            score,
            matchedArtists,
            recordLabel,
            isWhitelisted,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: EventRecordingCandidateDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including null values, which the writer may drop depending on its
        // serializeNulls setting; the keys match those fromJson reads.
        writer.beginObject()
        writer.name("primary_track_id"); stringAdapter.toJson(writer, value.primary_track_id)
        writer.name("album_id"); stringAdapter.toJson(writer, value.album_id)
        writer.name("track_ids"); listOfStringAdapter.toJson(writer, value.track_ids)
        writer.name("work_name"); stringAdapter.toJson(writer, value.work_name)
        writer.name("composer_name"); nullableStringAdapter.toJson(writer, value.composer_name)
        writer.name("artist_name"); nullableStringAdapter.toJson(writer, value.artist_name)
        writer.name("album_name"); nullableStringAdapter.toJson(writer, value.album_name)
        writer.name("artwork_url"); nullableStringAdapter.toJson(writer, value.artwork_url)
        writer.name("score"); nullableDoubleAdapter.toJson(writer, value.score)
        writer.name("matched_artists"); listOfStringAdapter.toJson(writer, value.matched_artists)
        writer.name("record_label"); nullableStringAdapter.toJson(writer, value.record_label)
        writer.name("is_whitelisted"); nullableBooleanAdapter.toJson(writer, value.is_whitelisted)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventRecordingCandidateDto)"
}
