package app.home

import com.ixrolin.xiang.data.dto.ComposerSpotlightDto
import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse

/**
 * Mirrors part of Ready but has no recently played, seen works, carousel index or refresh flag.
 */
internal data class RefreshPayload(
    val heroes: List<HeroWorkUi>,
    val curated: CuratedProgramsListResponse,
    val upcomingCount: Int?,
    val composerSpotlight: ComposerSpotlightDto?,
    val podcastCarousel: List<PodcastCarouselItemUi>
)
