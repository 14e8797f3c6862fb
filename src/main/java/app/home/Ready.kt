package app.home

import com.ixrolin.xiang.data.dto.ComposerSpotlightDto
import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse

/**
 * Content loaded and ready to display.
 */
data class Ready(
    val heroWorks: List<HeroWorkUi>,
    val curatedPrograms: CuratedProgramsListResponse,
    val upcomingEventCount: Int?,
    val recentlyPlayed: List<RecentAlbumUi>,
    val composerSpotlight: ComposerSpotlightDto?,
    val podcastCarousel: List<PodcastCarouselItemUi>,
    val currentCarouselIndex: Int = 0,
    /** MBIDs of works already seen. */
    val seenWorkMbids: Set<String> = emptySet(),
    val isRefreshing: Boolean
) : HomeUiState()
