package com.ixrolin.xiang.ui

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import app.api.FavoritesApi
import app.badges.ProfileBadgeViewModel
import app.repository.PlaylistApiHolder
import app.repository.SocialRepository
import app.deeplink.PendingActivityScroll
import app.social.FeedViewModel
import app.social.SocialViewModel
import com.ixrolin.xiang.data.dto.ActivityCommentPatchDto
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import com.ixrolin.xiang.data.dto.FavoritePerformerCreateRequest
import com.ixrolin.xiang.data.dto.FavoriteWorkCreateRequest
import com.ixrolin.xiang.data.dto.HandleSetRequest
import kotlinx.coroutines.runBlocking
import app.social.profileEventsScreen
import com.ixrolin.xiang.ui.navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.test.core.app.ApplicationProvider
import app.api.SocialApi
import app.error.ErrorChannel
import app.social.SocialListViewModel
import app.testing.fakeApi
import com.ixrolin.xiang.data.dto.BlockListEntryDto
import com.ixrolin.xiang.data.dto.BlockListResponseDto
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.Instant
import org.robolectric.annotation.GraphicsMode
import start.GraphRule
import start.payAs
import start.hostComposeRule
import start.signIn
import start.waitForText
import start.viewModel
import start.waitIdleUntil
import java.util.UUID

/** The social routes' screens over view models from the graph, signed in against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SocialScreensTest {
    @get:Rule(order = 0) val graph = GraphRule()
    @get:Rule(order = 1) val compose = hostComposeRule()

    @Test
    fun theProfileTabShowsTheOwnTimelineAndTheFollowingFeedAndOpensTheSettings() {
        graph.c.signIn("wx-bob") // bob visited evt-sh-0 (another test may edit its comment) and follows alice
        val opened = mutableListOf<Route>()
        compose.setContent { ProfileScreen(graph.c.viewModel(9), graph.c.viewModel(52), graph.c.viewModel(15)) { opened += it } }
        compose.waitForText("@bob")
        // Earlier tests may have added newer activities of bob's above it: scrolled to, not only composed.
        compose.waitIdleUntil(15_000) { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("巴赫无伴奏之夜")) }.isSuccess }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Social dongtai following tab"))
        compose.onNodeWithText("Social dongtai following tab").performClick()
        compose.waitForText("Alice")
        compose.onNodeWithContentDescription("Settings").performClick()
        assertEquals(listOf<Route>(Route.ProfileSettings), opened)
    }

    @Test
    fun aMembershipEndingSoonShowsTheRenewalNudgeWhoseRenewOpensThePaywall() {
        graph.c.signIn("wx-bob")
        graph.c.payAs("patron", Instant.now().plus(Duration.ofDays(3)).plusSeconds(3600))
        val opened = mutableListOf<Route>()
        compose.setContent { ProfileScreen(graph.c.viewModel(9), graph.c.viewModel(52), graph.c.viewModel(15)) { opened += it } }
        compose.waitForText("Common renewal nudge days remaining: 3")
        compose.onNodeWithText("Common renewal nudge cta").performClick()
        assertEquals(listOf<Route>(Route.Paywall("renewal_nudge")), opened)
    }

    @Test
    fun aFavouriteComposersEntryShowsTheComposersName() {
        graph.c.signIn("wx-screens-" + UUID.randomUUID())
        compose.setContent { UserProfileScreen(graph.c.viewModel(59, SavedStateHandle(mapOf("handle" to "bob"))), {}) {} }
        // bob's Bach entry, as the first commit's row piece draws it (scrolled to: earlier tests add newer entries of bob's above it)
        compose.waitIdleUntil(15_000) { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Timeline like prefix")) }.isSuccess }
        compose.waitForText("巴赫", substring = false)
    }

    /** The card's counts share their row, so both entries of the timeline under the card are on screen (text measured as the start does). */
    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anOwnEntrysCommentIsDeletedFromItsMenuUnderTheCard() {
        graph.c.signIn("wx-screens-" + UUID.randomUUID())
        val social = (graph.c.socialRepository.get() as SocialRepository).api
        val handle = "t" + UUID.randomUUID().toString().take(8)
        runBlocking {
            (graph.c.playlistApiHolder.get() as PlaylistApiHolder).api.setHandle(HandleSetRequest(handle))
            (graph.c.favoritesApi.get() as FavoritesApi).createFavoriteWork(FavoriteWorkCreateRequest("C小调第五交响曲“命运”", canonical_work_mbid = "wrk-beethoven-5"))
            (graph.c.favoritesApi.get() as FavoritesApi).addFavoritePerformer(FavoritePerformerCreateRequest("李明", "Li Ming", "prf-pianist-li", null))
            social.getTimeline(20, 0).entries.forEach { social.updateActivityComment(it.activity_id!!, ActivityCommentPatchDto("Stirring", "public")) }
        }
        compose.setContent { ProfileScreen(graph.c.viewModel(9), graph.c.viewModel(52), graph.c.viewModel(15)) {} }
        compose.waitForText("Social dongtai following count prefix")
        compose.waitIdleUntil(10_000) { compose.onAllNodesWithContentDescription("Nowplaying more menu a11y").fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithContentDescription("Nowplaying more menu a11y")[1].performClick()
        compose.onNodeWithText("Timeline row menu delete comment").performClick()
        compose.waitIdleUntil(10_000) { runBlocking { social.getTimeline(20, 0).entries.count { it.comment == null } == 1 } }
    }

    @Test
    fun aLikeOnAFollowedUsersEntryIsLikedOnTheNextRead() {
        graph.c.signIn("wx-screens-" + UUID.randomUUID())
        val social = (graph.c.socialRepository.get() as SocialRepository).api
        runBlocking { social.followUser("alice") }
        compose.setContent { ProfileScreen(graph.c.viewModel(9), graph.c.viewModel(52), graph.c.viewModel(15)) {} }
        compose.onNodeWithText("Social dongtai following tab").performClick()
        compose.waitIdleUntil(10_000) { compose.onAllNodesWithContentDescription("Social like unpressed").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("Social like unpressed")[0].performClick()
        compose.waitIdleUntil(10_000) { runBlocking { social.getFollowingFeed(30, null).entries.any { it.viewer_liked && it.like_count > 0 } } }
    }

    @Test
    fun theEntryMenuDeletesAnOwnActivity() {
        graph.c.signIn("wx-screens-" + UUID.randomUUID())
        val social = (graph.c.socialRepository.get() as SocialRepository).api
        runBlocking { (graph.c.favoritesApi.get() as FavoritesApi).addFavoriteComposer(FavoriteComposerCreateRequest("24f1766e-9635-4d58-a4d4-9413f9f98a4c")) }
        compose.setContent { ProfileScreen(graph.c.viewModel(9), graph.c.viewModel(52), graph.c.viewModel(15)) {} }
        compose.waitIdleUntil(10_000) { compose.onAllNodesWithContentDescription("Nowplaying more menu a11y").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Nowplaying more menu a11y").performClick()
        compose.onNodeWithText("Timeline row menu delete activity").performClick()
        compose.onNodeWithText("Timeline menu delete").performClick()
        compose.waitIdleUntil(10_000) { runBlocking { social.getTimeline(20, 0).entries.isEmpty() } }
        compose.waitForText("Social dongtai empty title")
    }

    @Test
    fun aDeepLinksOpenEditorOpensTheCommentEditorWhichPostsTheComment() {
        graph.c.signIn("wx-screens-" + UUID.randomUUID())
        val social = (graph.c.socialRepository.get() as SocialRepository).api
        runBlocking { (graph.c.favoritesApi.get() as FavoritesApi).addFavoriteComposer(FavoriteComposerCreateRequest("24f1766e-9635-4d58-a4d4-9413f9f98a4c")) }
        val id = runBlocking { social.getTimeline(20, 0).entries.single().activity_id!! }
        val feed = graph.c.viewModel<FeedViewModel>(52)
        compose.setContent { ProfileScreen(graph.c.viewModel(9), feed, graph.c.viewModel(15)) {} }
        compose.waitIdleUntil(10_000) { compose.onAllNodesWithContentDescription("Nowplaying more menu a11y").fetchSemanticsNodes().isNotEmpty() }
        feed.deepLinks.scrollChannel.trySend(PendingActivityScroll(id, true))
        compose.waitForText("Social comment editor placeholder")
        compose.onNode(hasSetTextAction()).performTextInput("Lovely")
        compose.onNodeWithText("Social comment editor post").performClick()
        compose.waitIdleUntil(10_000) { runBlocking { social.getTimeline(20, 0).entries.single().comment == "Lovely" } }
        compose.waitIdleUntil(10_000) { feed.state.value.editorOpenActivityId == null }
    }

    @Test
    fun aUserProfileFollowsThenBlocksAndTheBlockedListUnblocks() {
        graph.c.signIn("wx-screens-" + UUID.randomUUID())
        val social = (graph.c.socialRepository.get() as SocialRepository).api
        var left = false
        compose.setContent { UserProfileScreen(graph.c.viewModel(59, SavedStateHandle(mapOf("handle" to "alice"))), {}) { left = true } }
        compose.waitForText("Alice")
        compose.onNodeWithText("Social follow follow").performClick()
        compose.waitForText("Social follow list following")
        assertTrue(runBlocking { social.getUserByHandle("alice").is_following })
        compose.onNodeWithText("Social block confirm action").performClick()
        compose.onAllNodesWithText("Social block confirm action")[1].performClick()
        compose.waitIdleUntil(10_000) { left }
        assertTrue(runBlocking { social.getBlockedUsers(30, 0).entries.any { it.handle == "alice" } })
    }

    @Test
    fun theBlockedListShowsAndUnblocks() {
        graph.c.signIn("wx-screens-" + UUID.randomUUID())
        val social = (graph.c.socialRepository.get() as SocialRepository).api
        runBlocking { social.blockUser("chen") }
        compose.setContent { BlockedUsersScreen(graph.c.viewModel(4)) }
        compose.waitForText("陈")
        compose.onNodeWithText("Blocked users unblock").performClick()
        compose.waitForText("Blocked users empty title")
        compose.waitIdleUntil(10_000) { runBlocking { social.getBlockedUsers(30, 0).entries.isEmpty() } }
    }

    @Test
    fun theBlockedListLoadsItsNextPageOnceScrolledToTheEnd() {
        val offsets = mutableListOf<Int>()
        val api = fakeApi<SocialApi> { name, args ->
            check(name == "getBlockedUsers") { name }
            val offset = args[1] as Int
            offsets += offset
            BlockListResponseDto((offset until minOf(offset + 30, 35)).map { BlockListEntryDto("u$it", display_name = "User $it", blocked_at = "2025-01-01T00:00:00Z") }, 35)
        }
        val viewModel = SocialListViewModel(SocialRepository(api), ErrorChannel(), ApplicationProvider.getApplicationContext())
        compose.setContent { BlockedUsersScreen(viewModel) }
        compose.waitForText("User 0")
        assertEquals(listOf(0), offsets) // the first page's trailing item is not shown yet
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("User 29"))
        compose.waitIdleUntil(10_000) { viewModel.uiState.value.entries.size == 35 }
        assertEquals(listOf(0, 30), offsets)
    }

    @Test
    fun aFollowListShowsTheFollowers() {
        graph.c.signIn("wx-screens-" + UUID.randomUUID()) // a viewer whom no other test has blocked
        compose.setContent { FollowListScreen(graph.c.viewModel(13, SavedStateHandle(mapOf("handle" to "alice", "direction" to "followers")))) {} }
        compose.waitForText("Bob")
        compose.waitForText("陈")
    }

    @Test
    fun aUsersEventsShowTheirEvents() {
        graph.c.signIn("wx-bob")
        compose.setContent { profileEventsScreen({}, {}, graph.c.viewModel(56, SavedStateHandle(mapOf("handle" to "bob")))) }
        compose.waitForText("Solo Bach") // the card picks the title by the language tag (languageKey, "en" unless provided)
    }

    @Test
    fun aSearchedHandleIsFollowedFromTheSuggestionsSheet() {
        graph.c.signIn("wx-screens-" + UUID.randomUUID())
        val social = (graph.c.socialRepository.get() as SocialRepository).api
        compose.setContent { FollowSuggestionsSheet(graph.c.viewModel(0), {}) {} }
        compose.waitForText("Social add follow you might like")
        compose.onNode(hasSetTextAction()).performTextInput("chen")
        compose.waitIdleUntil(10_000) { compose.onAllNodesWithText("Social follow follow").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Social follow follow").performClick()
        compose.waitIdleUntil(10_000) { runBlocking { social.getUserByHandle("chen").is_following } }
    }

    @Test
    fun aBadgeTakenOffTheWallLeavesTheOtherPinned() {
        graph.c.signIn("wx-screens-" + UUID.randomUUID())
        val user = (graph.c.playlistApiHolder.get() as PlaylistApiHolder).api
        runBlocking {
            (graph.c.socialRepository.get() as SocialRepository).api.followUser("alice")
            (graph.c.favoritesApi.get() as FavoritesApi).addFavoriteComposer(FavoriteComposerCreateRequest("24f1766e-9635-4d58-a4d4-9413f9f98a4c"))
            user.checkBadges() // first_favorite, then social_starter
            (graph.c.profileBadge.get() as ProfileBadgeViewModel).loadBadges() // the local pins follow the server's (none)
        }
        val profile = graph.c.viewModel<SocialViewModel>(9)
        compose.setContent { ProfileScreen(profile, graph.c.viewModel(52), graph.c.viewModel(15)) {} }
        compose.waitIdleUntil(10_000) { profile.state.value.badges.isNotEmpty() } // the wall's row, above the timeline's badge entry
        compose.waitForText("结交乐友")
        compose.onAllNodesWithText("结交乐友")[0].performClick()
        compose.waitIdleUntil(10_000) { runBlocking { user.getMyBadges().pinned_medal_keys == listOf("first_favorite") } }
    }
}
