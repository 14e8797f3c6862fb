/*
 * Holds the data for a composer spotlight. nameZh and tagline are required, and every other field
 * is nullable and defaults to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Because nameZh and tagline have no defaults, the generated adapter fails if either key is absent
 * or null.
 */
@JsonClass(generateAdapter = true)
data class ComposerSpotlightDto(
    val composerId: String? = null,
    val composerMbid: String? = null,
    val nameZh: String,
    val nameEn: String? = null,
    val imageUrl: String? = null,
    val tagline: String,
    val narrative: String? = null,
    val featuredWork: WorkWithRecordingDto? = null,
    val podcastEpisode: PodcastEpisodeCardDto? = null
) {
    // Labels the values with their JSON field names.
    override fun toString(): String =
        "ComposerSpotlightDto(composer_id=$composerId, composer_mbid=$composerMbid, name_zh=$nameZh, " +
            "name_en=$nameEn, image_url=$imageUrl, tagline=$tagline, narrative=$narrative, " +
            "featured_work=$featuredWork, podcast_episode=$podcastEpisode)"
}
