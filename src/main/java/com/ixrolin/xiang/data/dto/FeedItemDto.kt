/*
 * Describes one feed item by its type string plus an optional work, podcast episode and
 * description; podcastEpisode returns podcast_episode.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedItemDto(
    val type: String,
    val work: WorkWithRecordingDto? = null,
    val podcast_episode: PodcastEpisodeCardDto? = null,
    val description: String? = null,
) {
    val podcastEpisode: PodcastEpisodeCardDto? get() = podcast_episode
}
