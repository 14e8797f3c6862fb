/*
 * Checks the social feed's paging and like rules without a network. A fakeApi stands in for
 * SocialApi, and SocialFeedViewModel and SocialRepository run on top of it. The fake answers
 * getFollowingFeed from the cursor argument and records every cursor it is asked for. The test
 * then checks three things: entries are merged by key across overlapping pages, day groups are
 * counted, and loading stops once no next cursor is given. A second test traces
 * TimelineEntry.withLike through like, repeat and unlike.
 */
package app.social

import app.api.SocialApi
import app.repository.SocialRepository
import app.testing.fakeApi
import com.ixrolin.xiang.data.dto.FeedEntryDto
import com.ixrolin.xiang.data.dto.FeedResponseDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class FeedRulesTest {

    /**
     * With Main swapped for an UnconfinedTestDispatcher, view model launches run eagerly. The fake
     * never suspends, so the first page is already loaded when the constructor returns.
     */
    @Before fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun reset() = Dispatchers.resetMain()

    /**
     * The day is zero-padded to two digits, so day 3 writes "03" into the timestamp. The event id
     * is "e" plus the activity id.
     */
    private fun entry(id: String, day: Int, likes: Int = 0) =
        FeedEntryDto(activity_id = id, entry_type = "event", timestamp = "2025-05-%02dT10:00:00Z".format(day), event_id = "e$id", like_count = likes)

    @Test
    fun theFollowingFeedPagesByCursorWithoutRepeatingEntries() {
        val cursors = mutableListOf<String?>()
        val api = fakeApi<SocialApi> { name, args ->
            check(name == "getFollowingFeed") { name }
            // The Continuation is already stripped, so index 1 is the second declared parameter,
            // read here as the cursor.
            val cursor = args[1] as String?
            cursors += cursor
            when (cursor) {
                null -> FeedResponseDto(listOf(entry("a1", 3), entry("a2", 2)), next_cursor = "2")
                // The second page overlaps the first by one entry and is the last.
                else -> FeedResponseDto(listOf(entry("a2", 2), entry("a3", 1)), next_cursor = null)
            }
        }
        val vm = SocialFeedViewModel(SocialRepository(api))
        // The first page is loaded by construction alone, and an entry's key is its activity id.
        assertEquals(listOf("a1", "a2"), vm.entries.map { it.key })
        assertTrue(vm.state.value.hasMore)

        vm.loadMore()
        // a2 comes on both pages but appears once, so pages are merged by key: 2 entries plus 2
        // gives 3, not 4.
        assertEquals(listOf("a1", "a2", "a3"), vm.entries.map { it.key })
        // The entries fall on days 3, 2 and 1, which gives three day groups.
        assertEquals(3, vm.state.value.dayGroups.size)
        assertFalse(vm.state.value.hasMore)

        vm.loadMore() // no next cursor: nothing more is asked for
        // Only two requests went out, null and then "2", so the third call to loadMore sent
        // nothing.
        assertEquals(listOf(null, "2"), cursors)
    }

    @Test
    fun aLikeCountsOnceAndTakingItBackNeverGoesBelowZero() {
        // Liking adds one (2 to 3) and sets viewerLiked. Liking again gives an equal entry, and
        // unliking takes the count back to 2.
        val e = entry("a1", 1, likes = 2).toTimelineEntry()!!
        val liked = e.withLike(true)
        assertEquals(3, liked.likeCount)
        assertTrue(liked.viewerLiked)
        assertEquals(liked, liked.withLike(true))
        assertEquals(2, liked.withLike(false).likeCount)
        // The entry starts at zero likes but is marked liked, so unliking must clamp the count at
        // 0 rather than reach -1.
        val none = entry("a2", 1).toTimelineEntry()!!.copy(viewerLiked = true)
        assertEquals(0, none.withLike(false).likeCount)
    }
}
