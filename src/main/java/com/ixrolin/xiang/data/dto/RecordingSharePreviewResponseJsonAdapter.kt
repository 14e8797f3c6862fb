/*
 * Turns a JSON object into RecordingSharePreviewResponse and back. fromJson reads every key into a
 * nullable local and uses the bit mask mask0 to track which defaulted constructor parameters were
 * present. After endObject it checks the required fields and picks a constructor. It uses the
 * plain Kotlin constructor when all eight defaulted keys appeared, and otherwise the synthetic
 * defaults constructor, which it finds once by reflection and caches. toJson writes all fourteen
 * keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecordingSharePreviewResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordingSharePreviewResponse>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("storefront", "album_id",
        "album_name", "album_artwork_url", "artist_name", "composer_name", "work_mbid", "work_title",
        "work_title_zh", "match_confidence", "match_method", "primary_track_id", "tracks",
        "album_tracks")

    /**
     * One String adapter serves every non-null string field. Nulls are rejected by the ?: throw at
     * each read, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "storefront")

    /**
     * This has the same Java type as stringAdapter, but its nullable Kotlin type lets explicit
     * JSON nulls through into the optional fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "album_artwork_url")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "match_confidence")

    private val listOfRecordingSharePreviewTrackAdapter:
            JsonAdapter<List<RecordingSharePreviewTrack>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RecordingSharePreviewTrack::class.java), emptySet(), "tracks")

    /**
     * This has the same element type as the tracks adapter, typed nullable so album_tracks can
     * keep an explicit JSON null.
     */
    private val nullableListOfRecordingSharePreviewTrackAdapter:
            JsonAdapter<List<RecordingSharePreviewTrack>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RecordingSharePreviewTrack::class.java), emptySet(), "album_tracks")

    @Volatile
    private var constructorRef: Constructor<RecordingSharePreviewResponse>? = null

    public override fun fromJson(reader: JsonReader): RecordingSharePreviewResponse {
        // Starts with all 32 bits set. Reading a defaulted parameter clears the bit at that
        // parameter's zero-based position in the constructor; album_artwork_url is position 3, so
        // its bit is 0x8. The bits left set mark the parameters Kotlin must fill with defaults.
        var mask0 = -1
        var storefront: String? = null
        var album_id: String? = null
        var album_name: String? = null
        var album_artwork_url: String? = null
        var artist_name: String? = null
        var composer_name: String? = null
        var work_mbid: String? = null
        var work_title: String? = null
        var work_title_zh: String? = null
        // This is only a placeholder: when the key is absent its mask bit stays set and the
        // constructor substitutes its own default.
        var match_confidence: Double = 0.0
        var match_method: String? = null
        var primary_track_id: String? = null
        var tracks: List<RecordingSharePreviewTrack>? = null
        var album_tracks: List<RecordingSharePreviewTrack>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Required field: an explicit JSON null fails at once, while an absent key is
                    // reported only after the whole object has been read.
                    storefront = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("storefront", "storefront", reader)
                }
                1 -> {
                    album_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("album_id",
                        "album_id", reader)
                }
                2 -> {
                    album_name = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("album_name", "album_name", reader)
                }
                3 -> {
                    album_artwork_url = nullableStringAdapter.fromJson(reader)
                    // A present key clears its bit even when its value is null, so an explicit
                    // null is kept instead of the default.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    artist_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    composer_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    work_mbid = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("work_mbid", "work_mbid", reader)
                }
                7 -> {
                    work_title = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("work_title", "work_title", reader)
                }
                8 -> {
                    work_title_zh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    match_confidence = doubleAdapter.fromJson(reader)?.toDouble() ?: throw
                            Util.unexpectedNull("match_confidence", "match_confidence", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    match_method = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("match_method", "match_method", reader)
                    // match_method has a default but is non-null, so its key may be absent but its
                    // value may not be null.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    primary_track_id = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("primary_track_id", "primary_track_id", reader)
                }
                12 -> {
                    tracks = listOfRecordingSharePreviewTrackAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tracks", "tracks", reader)
                    // Bit 12, 0x1000, marks tracks as present; an absent tracks key falls back to
                    // the default empty list.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    album_tracks = nullableListOfRecordingSharePreviewTrackAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed name and value alike, so extra fields are ignored
                    // instead of failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc8c7 is -1 with the eight defaulted bits 0x8, 0x10, 0x20, 0x100, 0x200, 0x400,
        // 0x1000 and 0x2000 cleared. Equality means every defaulted key appeared, so the direct
        // constructor can be called and the casts of match_method and tracks cannot see null.
        if (mask0 == 0xffffc8c7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RecordingSharePreviewResponse(
                storefront = storefront ?: throw Util.missingProperty("storefront", "storefront",
                    reader),
                album_id = album_id ?: throw Util.missingProperty("album_id", "album_id", reader),
                album_name = album_name ?: throw Util.missingProperty("album_name", "album_name",
                    reader),
                album_artwork_url = album_artwork_url,
                artist_name = artist_name,
                composer_name = composer_name,
                work_mbid = work_mbid ?: throw Util.missingProperty("work_mbid", "work_mbid", reader),
                work_title = work_title ?: throw Util.missingProperty("work_title", "work_title",
                    reader),
                work_title_zh = work_title_zh,
                match_confidence = match_confidence,
                match_method = match_method as String,
                primary_track_id = primary_track_id ?: throw Util.missingProperty("primary_track_id",
                    "primary_track_id", reader),
                tracks = tracks as List<RecordingSharePreviewTrack>,
                album_tracks = album_tracks,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The first use looks up the constructor Kotlin generates for default arguments:
                // the fourteen declared parameter types, followed by an Int bitmask and a
                // DefaultConstructorMarker.
                localConstructor =
                        RecordingSharePreviewResponse::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Double::class.javaPrimitiveType,
                        String::class.java, String::class.java, List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Stored so that later calls skip the reflective lookup.
                this.constructorRef = localConstructor
            }
            // mask0 is passed as the defaults bitmask and null as the marker. Take an object with
            // only the six required keys plus tracks: mask0 is 0xffffefff, so the other seven
            // defaulted parameters get their declared values, such as null artwork and 0.0
            // confidence. The placeholder locals passed for those parameters are ignored.
            return localConstructor.newInstance(
                storefront ?: throw Util.missingProperty("storefront", "storefront", reader),
                album_id ?: throw Util.missingProperty("album_id", "album_id", reader),
                album_name ?: throw Util.missingProperty("album_name", "album_name", reader),
                album_artwork_url,
                artist_name,
                composer_name,
                work_mbid ?: throw Util.missingProperty("work_mbid", "work_mbid", reader),
                work_title ?: throw Util.missingProperty("work_title", "work_title", reader),
                work_title_zh,
                match_confidence,
                match_method,
                primary_track_id ?: throw Util.missingProperty("primary_track_id", "primary_track_id",
                    reader),
                tracks,
                album_tracks,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, `value_`: RecordingSharePreviewResponse?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order follows the constructor parameters. It need not match options, because
        // fromJson accepts keys in any order.
        writer.beginObject()
        writer.name("storefront")
        stringAdapter.toJson(writer, `value_`.storefront)
        writer.name("album_id")
        stringAdapter.toJson(writer, `value_`.album_id)
        writer.name("album_name")
        stringAdapter.toJson(writer, `value_`.album_name)
        writer.name("album_artwork_url")
        // Every field is written, defaults included. Null optional values go through the nullable
        // adapters as JSON null, which the writer may drop depending on its serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, `value_`.album_artwork_url)
        writer.name("artist_name")
        nullableStringAdapter.toJson(writer, `value_`.artist_name)
        writer.name("composer_name")
        nullableStringAdapter.toJson(writer, `value_`.composer_name)
        writer.name("work_mbid")
        stringAdapter.toJson(writer, `value_`.work_mbid)
        writer.name("work_title")
        stringAdapter.toJson(writer, `value_`.work_title)
        writer.name("work_title_zh")
        nullableStringAdapter.toJson(writer, `value_`.work_title_zh)
        writer.name("match_confidence")
        doubleAdapter.toJson(writer, `value_`.match_confidence)
        writer.name("match_method")
        stringAdapter.toJson(writer, `value_`.match_method)
        writer.name("primary_track_id")
        stringAdapter.toJson(writer, `value_`.primary_track_id)
        writer.name("tracks")
        listOfRecordingSharePreviewTrackAdapter.toJson(writer, `value_`.tracks)
        writer.name("album_tracks")
        nullableListOfRecordingSharePreviewTrackAdapter.toJson(writer, `value_`.album_tracks)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(RecordingSharePreviewResponse)"
}
