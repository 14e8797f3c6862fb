/*
 * Top-level home feed payload: optional hero, spotlight and podcast cards, two lists defaulting to
 * empty, a required generation timestamp and an untyped cache status map, each mapped by @Json to
 * its snake_case key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeFeedResponse(
    @param:Json(name = "hero_event")
    val heroEvent: HeroEventDto?,
    @param:Json(name = "hero_work")
    val heroWork: HeroWorkDto?,
    @param:Json(name = "evergreen_hero")
    val evergreenHero: EvergreenHeroDto?,
    @param:Json(name = "composer_spotlight")
    val composerSpotlight: ComposerSpotlightDto?,
    val sections: List<FeedSectionDto> = emptyList(),
    @param:Json(name = "podcast_recommendation")
    val podcastRecommendation: PodcastEpisodeCardDto?,
    @param:Json(name = "recently_played")
    val recentlyPlayed: List<RecentlyPlayedItemDto> = emptyList(),
    @param:Json(name = "generated_at")
    val generatedAt: String,
    @param:Json(name = "cache_status")
    val cacheStatus: Map<String, Any?>? = null,
) {
    /**
     * Prints the snake_case JSON key names instead of the Kotlin property names, so logged output
     * matches the wire format.
     */
    override fun toString(): String =
        "HomeFeedResponse(hero_event=" + heroEvent + ", hero_work=" + heroWork +
            ", evergreen_hero=" + evergreenHero + ", composer_spotlight=" + composerSpotlight +
            ", sections=" + sections + ", podcast_recommendation=" + podcastRecommendation +
            ", recently_played=" + recentlyPlayed + ", generated_at=" + generatedAt +
            ", cache_status=" + cacheStatus + ")"
}
