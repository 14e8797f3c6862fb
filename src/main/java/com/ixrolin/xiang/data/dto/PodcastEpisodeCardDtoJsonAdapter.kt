/*
 * Converts JSON objects to and from PodcastEpisodeCardDto with Moshi. fromJson matches each key
 * against a fixed name list, hands the value to a String, nullable String or Int adapter, and
 * records which optional keys appeared as cleared bits in a mask. When every optional key appeared
 * it calls the constructor directly. Otherwise it calls the Kotlin defaults constructor, which it
 * finds by reflection once and caches, passing the mask so absent properties take their declared
 * defaults. toJson writes all nine keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class PodcastEpisodeCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PodcastEpisodeCardDto>() {

    /**
     * selectName returns a key's index in this list, so this order fixes both the when branches in
     * fromJson and the mask bits. Index n maps to bit 1 shl n; for example, podcast_title at index
     * 3 clears 0x8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("episode_id", "podcast_id", "title", "podcast_title", "duration_seconds", "artwork_url", "episode_artwork_url", "deep_link_url", "apple_podcasts_url")

    /**
     * The two required string keys, episode_id and title, share this one non-null String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "episode_id")

    /**
     * All six optional string keys share this adapter, so a JSON null is stored as null instead of
     * failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "podcast_id")

    /**
     * The duration is a required primitive int; if the adapter yields null, fromJson rejects it
     * with unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "duration_seconds")

    override fun toString(): String =
        "GeneratedJsonAdapter(PodcastEpisodeCardDto)"

    /**
     * Caches the reflective defaults constructor across calls. If two threads race on the first
     * lookup, each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PodcastEpisodeCardDto>? = null

    /**
     * The reader must be positioned at the start of a JSON object, and the whole object is
     * consumed. Failures surface as exceptions from the reader or from the JsonExceptions helpers.
     */
    override fun fromJson(reader: JsonReader): PodcastEpisodeCardDto {
        reader.beginObject()
        var episodeId: String? = null
        var podcastId: String? = null
        var title: String? = null
        var podcastTitle: String? = null
        var durationSeconds: Int? = null
        var artworkUrl: String? = null
        var episodeArtworkUrl: String? = null
        var deepLinkUrl: String? = null
        var applePodcastsUrl: String? = null
        // The mask starts with every bit set, and each optional key that is read clears its own
        // bit. Any bit still set later tells the defaults constructor to use the declared default
        // for that parameter. The required keys never touch the mask.
        var mask = -1
        while (reader.hasNext()) {
            // If a key appears twice it is read twice, and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is skipped along with its value, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A required key that is present but null fails here with unexpectedNull. A
                    // required key that is absent fails after the loop with missingProperty.
                    episodeId = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("episode_id", "episode_id", reader)
                }

                1 -> {
                    podcastId = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so the property ends up null
                    // rather than taking its constructor default.
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("title", "title", reader)
                }

                3 -> {
                    podcastTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    durationSeconds = intAdapter.fromJson(reader)
                        ?: throw JsonExceptions.unexpectedNull("duration_seconds", "duration_seconds", reader)
                }

                5 -> {
                    artworkUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    episodeArtworkUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    deepLinkUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    applePodcastsUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }

        reader.endObject()
        // Every optional property was read, so no constructor defaults are needed.
        if (mask == 0x1ea.inv()) {
            return PodcastEpisodeCardDto(
                episode_id = episodeId ?: throw JsonExceptions.missingProperty("episode_id", "episode_id", reader),
                podcast_id = podcastId,
                title = title ?: throw JsonExceptions.missingProperty("title", "title", reader),
                podcast_title = podcastTitle,
                duration_seconds = durationSeconds ?: throw JsonExceptions.missingProperty(
                    "duration_seconds",
                    "duration_seconds",
                    reader
                ),
                artwork_url = artworkUrl,
                episode_artwork_url = episodeArtworkUrl,
                deep_link_url = deepLinkUrl,
                apple_podcasts_url = applePodcastsUrl,
            )
        } else {
            // The volatile field is read once into a local, so the null check and the later use
            // see the same reference.
            val localConstructor = constructorRef
            @Suppress("UNCHECKED_CAST")
            val constructor = localConstructor ?: PodcastEpisodeCardDto::class.java.getDeclaredConstructor(
                /* p1 = */ String::class.java,
                /* p2 = */ String::class.java,
                /* p3 = */ String::class.java,
                /* p4 = */ String::class.java,
                /* p5 = */ Int::class.javaPrimitiveType,
                /* p6 = */ String::class.java,
                /* p7 = */ String::class.java,
                /* p8 = */ String::class.java,
                /* p9 = */ String::class.java,
                /* p10 = */ Int::class.javaPrimitiveType,
                /* p11 = */ JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Arguments are the nine values in declaration order, then the mask, then a null
            // marker. A required value that is still null throws missingProperty before the call
            // is made.
            return constructor.newInstance(
                /* p1 = */ episodeId ?: throw JsonExceptions.missingProperty("episode_id", "episode_id", reader),
                /* p2 = */ podcastId,
                /* p3 = */ title ?: throw JsonExceptions.missingProperty("title", "title", reader),
                /* p4 = */ podcastTitle,
                /* p5 = */ durationSeconds ?: throw JsonExceptions.missingProperty(
                    "duration_seconds",
                    "duration_seconds",
                    reader
                ),
                /* p6 = */ artworkUrl,
                /* p7 = */ episodeArtworkUrl,
                /* p8 = */ deepLinkUrl,
                /* p9 = */ applePodcastsUrl,
                /* p10 = */ mask,
                /* p11 = */ null,
            )
        }
    }

    /**
     * Writes every property, in the same order as options. A null DTO throws rather than writing
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PodcastEpisodeCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("episode_id")
        stringAdapter.toJson(writer, value_.episode_id)
        writer.name("podcast_id")
        nullableStringAdapter.toJson(writer, value_.podcast_id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("podcast_title")
        nullableStringAdapter.toJson(writer, value_.podcast_title)
        writer.name("duration_seconds")
        // Writes the duration value, then the next name.
        intAdapter.toJson(writer, value_.duration_seconds); writer.name("artwork_url")
        // The remaining optional strings go through the nullable adapter, so null properties do
        // not throw here.
        nullableStringAdapter.toJson(writer, value_.artwork_url)
        writer.name("episode_artwork_url")
        nullableStringAdapter.toJson(writer, value_.episode_artwork_url)
        writer.name("deep_link_url")
        nullableStringAdapter.toJson(writer, value_.deep_link_url)
        writer.name("apple_podcasts_url")
        nullableStringAdapter.toJson(writer, value_.apple_podcasts_url)
        writer.endObject()
    }
}
