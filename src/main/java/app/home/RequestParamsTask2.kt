package app.home

import app.cards.DiscoverCarouselCard
import app.repository.FeedRepository
import com.ixrolin.xiang.data.dto.ComposerSpotlightDto
import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse
import com.ixrolin.xiang.data.dto.HeroWorkDto

/** One Discover refresh's results, as DiscoverViewModel.fetchDiscover reads them. */
data class RequestParamsTask2(
    val heroWorks: List<HeroWorkDto>,
    val curatedPrograms: CuratedProgramsListResponse,
    val upcomingCount: Int?,
    val composerSpotlight: ComposerSpotlightDto?,
    val podcastCarousel: List<DiscoverCarouselCard>,
)

/**
 * Joins the home feed (`GET /api/v1/feed/home`: hero work, composer spotlight) with the curated
 * programmes and today's event count the view model fetched. Like those two, a failed feed fetch
 * gives empty sections instead of aborting the refresh.
 */
suspend fun FeedRepository.loadDiscover(curated: CuratedProgramsListResponse, upcomingCount: Int?): RequestParamsTask2 {
    val feed = runCatching { feedApi.fetchFeed(null) }.getOrNull()
    return RequestParamsTask2(
        heroWorks = listOfNotNull(feed?.heroWork),
        curatedPrograms = curated,
        upcomingCount = upcomingCount,
        composerSpotlight = feed?.composerSpotlight,
        podcastCarousel = emptyList(),
    )
}
