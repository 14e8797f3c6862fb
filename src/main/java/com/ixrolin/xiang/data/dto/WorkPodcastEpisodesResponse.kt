/*
 * Wraps a required list of podcast episodes for Moshi conversion.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkPodcastEpisodesResponse(
    val episodes: List<PodcastEpisodeDto>,
)
