/*
 * Bundles one home refresh's hero works, curated programs, upcoming count, spotlight and podcast
 * carousel, the Ready fields minus recent albums, carousel index, seen works and offline state.
 */
package app.home

import app.cards.DiscoverCarouselCard
import com.ixrolin.xiang.data.dto.ComposerSpotlightDto
import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse
import com.ixrolin.xiang.data.dto.HeroWorkDto

internal data class RefreshPayload(
    val heroWorks: List<HeroWorkDto>,
    val curatedPrograms: CuratedProgramsListResponse,
    val upcomingCount: Int?,
    val composerSpotlight: ComposerSpotlightDto?,
    val podcastCarousel: List<DiscoverCarouselCard>
)
