/*
 * Holds one podcast episode parsed from JSON: episode_id, title and duration_seconds are required,
 * and every other field defaults to null when its key is absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PodcastEpisodeCardDto(
    val episode_id: String,
    val podcast_id: String? = null,
    val title: String,
    val podcast_title: String? = null,
    val duration_seconds: Int,
    val artwork_url: String? = null,
    val episode_artwork_url: String? = null,
    val deep_link_url: String? = null,
    val apple_podcasts_url: String? = null,
) {
    /**
     * Only four fields have camel-case getters; the other five are read by their snake_case names.
     */
    val podcastTitle: String? get() = podcast_title
    val artworkUrl: String? get() = artwork_url
    val deepLinkUrl: String? get() = deep_link_url
    val applePodcastsUrl: String? get() = apple_podcasts_url
}
