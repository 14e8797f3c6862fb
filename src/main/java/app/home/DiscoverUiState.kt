package app.home

import app.cards.DiscoverCarouselCard
import com.ixrolin.xiang.data.dto.ComposerSpotlightDto
import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse
import com.ixrolin.xiang.data.dto.HeroWorkDto
import com.ixrolin.xiang.data.dto.RecentAlbumRecord

/** The Discover screen's state as [DiscoverViewModel] writes it (written from its uses there). */
sealed interface DiscoverUiState {
    /** Nothing restored or fetched yet. */
    data object Loading : DiscoverUiState

    /**
     * The sections on screen; [offline] marks a state restored from the cached snapshot that no
     * fetch has replaced yet.
     */
    data class Ready(
        val heroWorks: List<HeroWorkDto>,
        val curatedPrograms: CuratedProgramsListResponse,
        val upcomingEventCount: Int?,
        val recentlyAdded: List<RecentAlbumRecord>,
        val composerSpotlight: ComposerSpotlightDto?,
        val podcastCarousel: List<DiscoverCarouselCard>,
        val seenWorkMbids: Set<String> = emptySet(),
        val offline: Boolean,
    ) : DiscoverUiState
}
