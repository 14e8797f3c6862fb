package app.home

import app.repository.FeedRepository
import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse

/**
 * Joins the home feed (`GET /api/v1/feed/home`: hero work, composer spotlight) with the curated
 * programmes and today's event count the view model fetched, as one refresh's [RefreshPayload].
 * Like those two, a failed feed fetch gives empty sections instead of aborting the refresh.
 */
internal suspend fun FeedRepository.loadDiscover(curated: CuratedProgramsListResponse, upcomingCount: Int?): RefreshPayload {
    val feed = runCatching { feedApi.fetchFeed(null) }.getOrNull()
    return RefreshPayload(
        heroWorks = listOfNotNull(feed?.heroWork),
        curatedPrograms = curated,
        upcomingCount = upcomingCount,
        composerSpotlight = feed?.composerSpotlight,
        podcastCarousel = emptyList(),
    )
}
