/*
 * Holds one podcast episode. Only id and title are required. All other properties default to null
 * and are converted by PodcastEpisodeDtoJsonAdapter under their snake_case JSON keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PodcastEpisodeDto(
    val id: String,
    val title: String,
    val description: String? = null,
    val audio_url: String? = null,
    val artwork_url: String? = null,
    val channel_artwork_url: String? = null,
    val deep_link_url: String? = null,
    val apple_podcasts_url: String? = null,
    val duration_seconds: Int? = null,
    val published_at: String? = null,
    val podcast_channel_name: String? = null,
) {
    /**
     * These camelCase getters only read the constructor properties. The adapter neither reads nor
     * writes them.
     */
    val artworkUrl: String? get() = artwork_url
    val deepLinkUrl: String? get() = deep_link_url
    val applePodcastsUrl: String? get() = apple_podcasts_url
    val podcastChannelName: String? get() = podcast_channel_name
}
