/*
 * Converts between FeedItemDto and a JSON object with the keys type, work, podcast_episode and
 * description. Each value goes through an adapter that the Moshi instance supplies at
 * construction. fromJson gathers the fields into locals and records in a bitmask which optional
 * keys appeared. Once the object closes, it calls either the plain constructor or a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes the four keys back
 * in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedItemDto>() {
    /**
     * selectName returns positions in this list, so the when branches 0 to 3 depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "work", "podcast_episode", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableWorkWithRecordingDtoAdapter: JsonAdapter<WorkWithRecordingDto?> = moshi.adapter(WorkWithRecordingDto::class.java, emptySet(), "work")

    private val nullablePodcastEpisodeCardDtoAdapter: JsonAdapter<PodcastEpisodeCardDto?> = moshi.adapter(PodcastEpisodeCardDto::class.java, emptySet(), "podcast_episode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<FeedItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FeedItemDto)"

    override fun fromJson(reader: JsonReader): FeedItemDto {
        var localType: String? = null
        var localWork: WorkWithRecordingDto? = null
        var localPodcastEpisode: PodcastEpisodeCardDto? = null
        var localDescription: String? = null
        // All bits start set. Bits 1, 2 and 3 are cleared when work, podcast_episode or
        // description is read, even as explicit null, so a JSON null is passed through and does
        // not fall back to a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, and a repeated known key overwrites
                    // the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    localWork = nullableWorkWithRecordingDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    localPodcastEpisode = nullablePodcastEpisodeCardDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    localDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1 to 3 cleared, meaning all three optional keys were present.
        // For example, {"type":"a","work":{}} leaves mask0 at 0xfffffffd, so the else branch runs
        // and podcast_episode and description take their constructor defaults.
        if (mask0 == 0xfffffff1.toInt()) {
            @Suppress("UNCHECKED_CAST") return FeedItemDto(
                type = localType ?: throw Util.missingProperty("type", "type", reader),
                work = localWork,
                podcast_episode = localPodcastEpisode,
                description = localDescription,
            )
        } else {
            // The Kotlin constructor that takes an int mask and a marker uses the default for each
            // parameter whose bit is set. The lookup result is stored so later calls skip
            // reflection, and concurrent first calls only repeat the lookup.
            val localConstructor: Constructor<FeedItemDto> =
                constructorRef
                    ?: FeedItemDto::class.java
                        .getDeclaredConstructor(String::class.java, WorkWithRecordingDto::class.java, PodcastEpisodeCardDto::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            return localConstructor.newInstance(
                localType ?: throw Util.missingProperty("type", "type", reader),
                localWork,
                localPodcastEpisode,
                localDescription,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: FeedItemDto?,
    ) {
        // A null input throws NullPointerException, while an adapter wrapped with nullSafe writes
        // JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        // Null values are still named here, and whether they appear in the output depends on the
        // writer's serializeNulls setting.
        writer.name("work")
        nullableWorkWithRecordingDtoAdapter.toJson(writer, value.work)
        writer.name("podcast_episode")
        nullablePodcastEpisodeCardDtoAdapter.toJson(writer, value.podcastEpisode)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
