/*
 * Reads and writes the single-key JSON object for WorkPodcastEpisodesResponse. It delegates the
 * array to a Moshi adapter built for List<PodcastEpisodeDto>. The episodes key is required and may
 * not be null, while any other key is skipped.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

internal class WorkPodcastEpisodesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkPodcastEpisodesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("episodes")

    /**
     * The parameterized type asks Moshi for an adapter of the full generic list, so each element
     * is decoded as a PodcastEpisodeDto.
     */
    private val listOfPodcastEpisodeDtoAdapter: JsonAdapter<List<PodcastEpisodeDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PodcastEpisodeDto::class.java,
            ),
            emptySet(),
            "episodes",
        )

    override fun toString(): String = STRINGS

    /**
     * A missing key throws missingProperty, while an explicit null throws unexpectedNull. If the
     * key appears twice, the last value is kept.
     */
    override fun fromJson(reader: JsonReader): WorkPodcastEpisodesResponse {
        var episodes: List<PodcastEpisodeDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    episodes =
                        listOfPodcastEpisodeDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
                            "episodes",
                            "episodes",
                            reader,
                        )
                }
            }
        }
        reader.endObject()
        // The elvis throw runs only after endObject, so an object lacking episodes is fully
        // consumed before it fails.
        return WorkPodcastEpisodesResponse(
            episodes =
                episodes ?: throw JsonExceptions.missingProperty(
                    "episodes",
                    "episodes",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: WorkPodcastEpisodesResponse?,
    ) {
        // A null top-level value is refused; wrapping the adapter with nullSafe() emits JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("episodes")
        listOfPodcastEpisodeDtoAdapter.toJson(writer, value.episodes)
        writer.endObject()
    }

    internal companion object {
        private const val STRINGS = "GeneratedJsonAdapter(WorkPodcastEpisodesResponse)"
    }
}
