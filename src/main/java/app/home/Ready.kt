package app.home

import app.cards.DiscoverCarouselCard
import com.ixrolin.xiang.data.dto.ComposerSpotlightDto
import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse
import com.ixrolin.xiang.data.dto.HeroWorkDto
import com.ixrolin.xiang.data.dto.RecentAlbumRecord

/**
 * Content loaded and ready to display.
 */
data class Ready(
    val heroWorks: List<HeroWorkDto>,
    val curatedPrograms: CuratedProgramsListResponse,
    val upcomingEventCount: Int?,
    val recentlyAdded: List<RecentAlbumRecord>,
    val composerSpotlight: ComposerSpotlightDto?,
    val podcastCarousel: List<DiscoverCarouselCard>,
    val currentCarouselIndex: Int = 0,
    /** MBIDs of works already seen. */
    val seenWorkMbids: Set<String> = emptySet(),
    val offline: Boolean
) : HomeUiState()
