/*
 * Response wrapper holding the episodes list of an event's podcast.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventPodcastEpisodesResponse(
  val episodes: List<PodcastEpisodeDto>
)
