/*
 * Converts JSON objects to and from PodcastEpisodeDto with Moshi. fromJson maps each key to an
 * index through options and reads its value with a String, nullable String or nullable Int
 * adapter. Each of the nine optional keys it meets clears one bit of a mask. After the object
 * ends, the mask decides between the direct constructor and the cached reflective defaults
 * constructor, which fills in any absent properties. toJson writes all eleven keys back in the
 * same order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class PodcastEpisodeDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PodcastEpisodeDto>() {

    /**
     * Keys map to mask bits by index (1 shl n). id and title, at 0 and 1, never clear bits. The
     * optional keys at 2 through 10 clear 0x4 through 0x400.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "description", "audio_url", "artwork_url", "channel_artwork_url", "deep_link_url", "apple_podcasts_url", "duration_seconds", "published_at", "podcast_channel_name")

    /**
     * The two required keys, id and title, share this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by the eight optional string keys, so a JSON null becomes null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Uses a boxed Int because duration_seconds is optional in this DTO. A JSON null gives a null
     * duration instead of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration_seconds")

    override fun toString(): String =
        "GeneratedJsonAdapter(PodcastEpisodeDto)"

    /**
     * The defaults constructor is looked up by reflection only when first needed, then reused. A
     * racing first lookup just stores an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<PodcastEpisodeDto>? = null

    /**
     * Expects the reader at the start of a JSON object and consumes all of it. If a key repeats,
     * the last value read is kept.
     */
    override fun fromJson(reader: JsonReader): PodcastEpisodeDto {
        reader.beginObject()
        // Holds the value of the "id" key.
        var episodeId: String? = null
        var title: String? = null
        var description: String? = null
        var audioUrl: String? = null
        var artworkUrl: String? = null
        var channelArtworkUrl: String? = null
        var deepLinkUrl: String? = null
        var applePodcastsUrl: String? = null
        var durationSeconds: Int? = null
        var publishedAt: String? = null
        var podcastChannelName: String? = null
        // Every bit starts set. Only the optional branches clear their bits, so a set bit means
        // "use the default" for that parameter.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present null fails here with unexpectedNull. An absent id is caught later
                    // by missingProperty.
                    episodeId = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("title", "title", reader)
                }

                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null clears the bit just as a value does, so description
                    // becomes null instead of its default.
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    audioUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    artworkUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    channelArtworkUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    deepLinkUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    applePodcastsUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    // Clears 0x100 even when the duration is null, so the constructor receives the
                    // null as given.
                    durationSeconds = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    publishedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    podcastChannelName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
            }
        }

        reader.endObject()
        // Every optional property was read, so no constructor defaults are needed.
        if (mask == 0x7fc.inv()) {
            return PodcastEpisodeDto(
                id = episodeId ?: throw JsonExceptions.missingProperty("id", "id", reader),
                title = title ?: throw JsonExceptions.missingProperty("title", "title", reader),
                description = description,
                audio_url = audioUrl,
                artwork_url = artworkUrl,
                channel_artwork_url = channelArtworkUrl,
                deep_link_url = deepLinkUrl,
                apple_podcasts_url = applePodcastsUrl,
                duration_seconds = durationSeconds,
                published_at = publishedAt,
                podcast_channel_name = podcastChannelName,
            )
        } else {
            // Reads the cache once, so the null check and the use agree.
            val localConstructor = constructorRef
            // The parameter types must match the synthetic constructor exactly. The duration is
            // boxed (javaObjectType), while the mask is a primitive int.
            @Suppress("UNCHECKED_CAST")
            val constructor = localConstructor ?: PodcastEpisodeDto::class.java.getDeclaredConstructor(
                /* p1 = */ String::class.java,
                /* p2 = */ String::class.java,
                /* p3 = */ String::class.java,
                /* p4 = */ String::class.java,
                /* p5 = */ String::class.java,
                /* p6 = */ String::class.java,
                /* p7 = */ String::class.java,
                /* p8 = */ String::class.java,
                /* p9 = */ Int::class.javaObjectType,
                /* p10 = */ String::class.java,
                /* p11 = */ String::class.java,
                /* p12 = */ Int::class.javaPrimitiveType,
                /* p13 = */ JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // The eleven values come first, then the mask, then a null marker. A missing id or
            // title throws before the call.
            return constructor.newInstance(
                /* p1 = */ episodeId ?: throw JsonExceptions.missingProperty("id", "id", reader),
                /* p2 = */ title ?: throw JsonExceptions.missingProperty("title", "title", reader),
                /* p3 = */ description,
                /* p4 = */ audioUrl,
                /* p5 = */ artworkUrl,
                /* p6 = */ channelArtworkUrl,
                /* p7 = */ deepLinkUrl,
                /* p8 = */ applePodcastsUrl,
                /* p9 = */ durationSeconds,
                /* p10 = */ publishedAt,
                /* p11 = */ podcastChannelName,
                /* p12 = */ mask,
                /* p13 = */ null,
            )
        }
    }

    /**
     * Null input throws. Otherwise every key is written, including optional ones that are null.
     */
    override fun toJson(writer: JsonWriter, value_: PodcastEpisodeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("audio_url")
        nullableStringAdapter.toJson(writer, value_.audio_url)
        writer.name("artwork_url")
        nullableStringAdapter.toJson(writer, value_.artwork_url)
        writer.name("channel_artwork_url")
        nullableStringAdapter.toJson(writer, value_.channel_artwork_url)
        writer.name("deep_link_url")
        nullableStringAdapter.toJson(writer, value_.deep_link_url)
        writer.name("apple_podcasts_url")
        nullableStringAdapter.toJson(writer, value_.apple_podcasts_url)
        writer.name("duration_seconds")
        // The duration uses the nullable Int adapter, matching how fromJson reads it.
        nullableIntAdapter.toJson(writer, value_.duration_seconds)
        writer.name("published_at")
        nullableStringAdapter.toJson(writer, value_.published_at)
        writer.name("podcast_channel_name")
        nullableStringAdapter.toJson(writer, value_.podcast_channel_name)
        writer.endObject()
    }
}
