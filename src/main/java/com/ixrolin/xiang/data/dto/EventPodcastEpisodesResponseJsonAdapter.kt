/*
 * Reads and writes EventPodcastEpisodesResponse, whose only key, episodes, is decoded and encoded
 * by a list adapter for PodcastEpisodeDto elements obtained from Moshi.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventPodcastEpisodesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventPodcastEpisodesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("episodes")

  private val listOfPodcastEpisodeDtoAdapter: JsonAdapter<List<PodcastEpisodeDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PodcastEpisodeDto::class.java), emptySet(), "episodes")

  override fun fromJson(reader: JsonReader): EventPodcastEpisodesResponse {
    var episodes: List<PodcastEpisodeDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails here with unexpectedNull, while an absent
        // key is caught after the loop by missingProperty, so both cases are errors, each with its
        // own message.
        0 -> episodes = listOfPodcastEpisodeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episodes",
            "episodes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventPodcastEpisodesResponse(
        episodes = episodes ?: throw Util.missingProperty("episodes", "episodes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EventPodcastEpisodesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The single episodes key is always written, and its elements go through the shared list
    // adapter.
    writer.beginObject()
    writer.name("episodes")
    listOfPodcastEpisodeDtoAdapter.toJson(writer, value.episodes)
    writer.endObject()
  }

  /**
   * Label used when the adapter itself is printed or logged.
   */
  override fun toString(): String = "GeneratedJsonAdapter(EventPodcastEpisodesResponse)"
}
