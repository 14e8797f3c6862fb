/*
 * Exercises the profile routes and the profile tab against the replacement backend servers, which
 * are started once per class. Most tests sign in through appGraph, open a route over a plain Root
 * text with the open helper, act through Compose finders, and then confirm the result on screen or
 * by reading the backend through the graph's APIs. Tests that change account data sign in with a
 * UUID-suffixed id, so each gets a fresh account, and every test signs out afterwards. The
 * language test builds its own AppComponent on XiangApplication and restores the shared
 * preferences store when it ends.
 */
package com.ixrolin.xiang.ui

import android.app.LocaleManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollAction
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.api.UserApi
import app.auth2.TokenManager
import app.di.AppComponent
import app.events3.LanguageSettingsScreen
import app.events3.LanguageViewModel
import app.preferences.UserPreferencesRepository
import app.repository.PlaylistApiHolder
import com.ixrolin.xiang.XiangApplication
import com.ixrolin.xiang.data.dto.HandleSetRequest
import com.ixrolin.xiang.data.dto.FavoritePerformerCreateRequest
import com.ixrolin.xiang.data.dto.FavoriteWorkCreateRequest
import app.api.FavoritesApi
import com.ixrolin.xiang.ui.navigation.Route
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.appGraph
import start.viewModel
import start.hostComposeRule
import start.signIn
import start.signOut
import start.waitForText
import start.waitIdleUntil
import java.util.UUID

/** The profile part's routes in the shell's graph, over the app's own graph and the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileScreensTest {
    companion object {
        /** The replacement servers run before XiangApplication (the language test's application) reads their URLs. */
        @JvmStatic
        @BeforeClass
        fun startStubs() {
            StubServers.startAll()
        }
    }

    @get:Rule
    val compose = hostComposeRule()

    /**
     * Used by every test except the language one, which builds its own AppComponent from
     * XiangApplication.
     */
    private val graph = appGraph()

    /** The graph outlives the test: sign it out again so later tests start signed out. */
    @After
    fun signOut() = graph.signOut()

    /** Opens [route] over Root (a plain text here) in a graph holding the profile screens. */
    private fun open(route: Route): NavHostController {
        // Assigned during the first composition; setContent returns only after composing, so nav
        // is set by the time runOnIdle runs.
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, Route.Root) {
                composable<Route.Root> { androidx.compose.material3.Text("root") }
                profileScreens(nav)
            }
        }
        // Navigation waits until the host is idle, so the NavHost has installed its graph;
        // navigating before that throws.
        compose.runOnIdle { nav.navigate(route) }
        return nav
    }

    @Test
    fun aUsersFavouritesShowTheirFavouriteWork() {
        // alice is an account in the replacement backend, and her favourites include the work
        // titled 第五交响曲.
        open(Route.UserFavorites("alice"))
        compose.waitForText("第五交响曲")
    }

    @Test
    fun aUsersFavouriteWorksAreAllListed() {
        open(Route.UserFavoritesAll("alice", "works", "theirs"))
        compose.waitForText("第五交响曲")
    }

    @Test
    fun favouriteComposersListTheLikedComposer() {
        // wx-bob is a fixed account that already has favourites; tests that change data sign in
        // with UUID-suffixed ids, so runs never share an account.
        graph.signIn("wx-bob")
        open(Route.FavoriteComposers)
        compose.waitForText("Composer all liked section")
        compose.waitForText("巴赫")
    }

    @Test
    fun anEditedDisplayNameSticks() {
        graph.signIn("wx-edit-" + UUID.randomUUID())
        open(Route.ProfileEdit)
        // The edit form appears only once the profile has loaded, so the test waits for a text
        // field before replacing its contents.
        compose.waitIdleUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextReplacement("Renamed")
        compose.onNodeWithText("Profile edit save").performClick()
        // Saving returns to Root; the backend is then read directly to confirm the name was
        // stored, not just displayed.
        compose.waitForText("root")
        assertEquals("Renamed", runBlocking { (graph.playlistApiHolder.get() as PlaylistApiHolder).api.getProfile().display_name })
    }

    @Test
    fun deletingTheAccountAfterConfirmingGoesToTheRoot() {
        graph.signIn("wx-delete-" + UUID.randomUUID())
        open(Route.ProfileDeleteAccount)
        compose.onNodeWithText("Delete account cta").performClick()
        compose.onNodeWithText("Delete account confirm cta").performClick()
        compose.waitForText("root")
    }

    @Test
    fun aTakenOrMalformedHandleGetsItsMessageAndAFreeOneIsTaken() {
        graph.signIn("wx-handle-" + UUID.randomUUID())
        // A UUID string's first 8 characters are the hex digits before its first hyphen, so the
        // handle is a letter plus 8 hex digits, such as h3f9a01c2.
        val handle = "h" + UUID.randomUUID().toString().take(8)
        open(Route.ProfileHandle)
        // alice already exists in the replacement backend, so typing it must report the handle as
        // taken.
        compose.onNode(hasSetTextAction()).performTextInput("alice")
        compose.waitForText("Handle setup taken")
        // A leading underscore must produce the invalid-format message.
        compose.onNode(hasSetTextAction()).performTextReplacement("_$handle")
        compose.waitForText("Handle setup invalid format")
        compose.onNode(hasSetTextAction()).performTextReplacement(handle)
        compose.waitForText("Handle setup available")
        compose.onNodeWithText("Profile edit save").performClick()
        compose.waitForText("root")
        assertEquals(handle, runBlocking { (graph.playlistApiHolder.get() as PlaylistApiHolder).api.getProfile().handle })
    }

    @Test
    fun theHandlePageOpensWithTheSavedHandleAndTheSettingsFollowANewOne() {
        graph.signIn("wx-handle-" + UUID.randomUUID())
        val old = "o" + UUID.randomUUID().toString().take(8)
        val new = "n" + UUID.randomUUID().toString().take(8)
        // The old handle is set through the API before the screen opens, so settings should show
        // it with an @ prefix.
        runBlocking { (graph.playlistApiHolder.get() as PlaylistApiHolder).api.setHandle(HandleSetRequest(old)) }
        open(Route.ProfileSettings)
        compose.waitForText("@$old")
        compose.onNodeWithText("Handle setup new title").performClick()
        // Waits for the field to hold the saved handle, which proves the page opened prefilled,
        // before replacing it.
        compose.waitIdleUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText(old)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextReplacement(new)
        compose.waitForText("Handle setup available")
        compose.onNodeWithText("Profile edit save").performClick()
        // After saving, the settings page must show the new handle.
        compose.waitForText("@$new")
    }

    @Test
    fun settingsShowTheUserAndOpenHelpAndFeedbackWhereFeedbackIsSent() {
        graph.signIn("wx-bob")
        open(Route.ProfileSettings)
        compose.waitForText("Bob")
        // The row may be outside the viewport, so the single scrollable container is scrolled
        // until it appears; onNode needs exactly one scrollable node.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Profile row help feedback"))
        compose.onNodeWithText("Profile row help feedback").performClick()
        compose.waitForText("Profile help feedback section content title")
        compose.onNode(hasScrollAction()).performScrollToNode(hasSetTextAction())
        compose.onNode(hasSetTextAction()).performTextInput("Great app")
        compose.onNodeWithText("Profile help feedback submit").performClick()
        compose.waitForText("Profile help feedback thanks")
    }

    @Test
    fun theAvatarIsRemovedOnTheEditRoute() {
        graph.signIn("wx-avatar-" + UUID.randomUUID())
        val api = (graph.playlistApiHolder.get() as PlaylistApiHolder).api
        // A 3-byte multipart part named image gives the account an avatar, so the edit route
        // offers the remove action.
        runBlocking { api.uploadAvatar(MultipartBody.Part.createFormData("image", "a.jpg", ByteArray(3).toRequestBody())) }
        open(Route.ProfileEdit)
        compose.waitForText("Profile avatar remove")
        compose.onNodeWithText("Profile avatar remove").performClick()
        // Removal is confirmed on the backend by polling the profile until avatar_url is null.
        compose.waitIdleUntil(10_000) { runBlocking { api.getProfile().avatar_url == null } }
    }

    @Test
    fun signingOutFromTheSettingsGoesBackSignedOut() {
        graph.signIn("wx-signout-" + UUID.randomUUID())
        open(Route.ProfileSettings)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Profile sign out"))
        compose.onNodeWithText("Profile sign out").performClick()
        compose.waitForText("root")
        // Reaching Root is not enough: the token manager must also report the account as signed
        // out.
        assertFalse((graph.tokenManager.get() as TokenManager).isLoggedIn.value)
    }

    /** OK stores the chosen language (the language later requests carry, and the profile's) and applies it as the app's locale. */
    @Test
    @Config(application = XiangApplication::class, qualifiers = "w393dp-h851dp") // the start's screen: OK below the choice in view
    fun aLanguageChosenOnTheLanguageRouteIsStoredAndApplied() {
        // This test's Config makes XiangApplication the application, and the component is built
        // from it directly rather than through appGraph.
        val app = ApplicationProvider.getApplicationContext<XiangApplication>()
        val c = AppComponent(ApplicationContextModule(app))
        c.signIn("wx-language-" + UUID.randomUUID())
        val prefs = c.userPreferences.get() as UserPreferencesRepository
        val saved = runBlocking { prefs.dataStore.data.first() } // the store is process-wide: put back after
        try {
            // The view model is created outside composition and passed in, so the test and the
            // screen share one instance.
            val viewModel = c.viewModel<LanguageViewModel>(43)
            var back = false
            compose.setContent { LanguageSettingsScreen({ back = true }, viewModel) }
            compose.onNodeWithText("English").performClick()
            compose.onNodeWithText("OK").performClick()
            // back is set only by the screen's back callback, which OK is expected to trigger
            // after storing the choice.
            compose.waitIdleUntil(10_000) { back }
            assertEquals("en-US", runBlocking { prefs.locale.first() })
            assertEquals("en-US", app.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags())
            assertEquals("en-US", runBlocking { (c.userApi.get() as UserApi).getProfile().metadata_language })
        } finally {
            // Restored in finally, so a failing assertion still leaves the process-wide store as
            // it was.
            runBlocking { prefs.dataStore.updateData { saved } }
        }
    }

    /** The collections draw images (coil), so they run here, where the main dispatcher is the main looper's. */
    @Test
    fun theCollectionsListTheFavouriteComposersAndTheirMoreOpensAllOfThem() {
        graph.signIn("wx-bob") // bob's favourite composer is Bach
        val opened = mutableListOf<Route>()
        // The navigation callback records routes in opened instead of navigating, so the test
        // checks exactly which routes the taps request.
        compose.setContent { ProfileScreen(graph.viewModel(9), graph.viewModel(52), graph.viewModel(15)) { opened += it } }
        compose.onNodeWithText("Social dongtai collections tab").performClick()
        compose.waitForText("Johann Sebastian Bach") // the sections pick names by the language tag ("en" unless provided)
        // Substring match, since the button's text carries more than this key.
        compose.onNodeWithText("Collections view all count", substring = true).performScrollTo().performClick()
        // Exactly one navigation is requested, to the favourite composers list.
        assertEquals(listOf<Route>(Route.FavoriteComposers), opened)
    }

    @Test
    fun theCollectionsShowTheFavouritePerformersAndWorks() {
        graph.signIn("wx-screens-" + UUID.randomUUID())
        runBlocking {
            val favorites = graph.favoritesApi.get() as FavoritesApi
            // The performer and the work are added through the API before composing, so the
            // collections tab loads them on its first fetch.
            favorites.addFavoritePerformer(FavoritePerformerCreateRequest("李明", "Li Ming", "prf-pianist-li", null))
            favorites.createFavoriteWork(FavoriteWorkCreateRequest("C小调第五交响曲“命运”", canonical_work_mbid = "wrk-beethoven-5"))
        }
        val opened = mutableListOf<Route>()
        compose.setContent { ProfileScreen(graph.viewModel(9), graph.viewModel(52), graph.viewModel(15)) { opened += it } }
        compose.onNodeWithText("Social dongtai collections tab").performClick()
        // The work is listed under its English title, not the Chinese title it was created with.
        compose.waitForText("Symphony No. 5 in C minor")
        compose.onNodeWithText("Li Ming").performScrollTo().performClick()
        compose.onNodeWithText("Symphony No. 5 in C minor", substring = true).performScrollTo().performClick()
        // List equality checks both the routes and their order, which matches the order of the two
        // taps.
        assertEquals(listOf(Route.PerformerDetail("prf-pianist-li"), Route.WorkDetail("wrk-beethoven-5")), opened)
    }

    @Test
    fun theProfileTabsHandlePromptTakesAHandle() {
        graph.signIn("wx-prompt-" + UUID.randomUUID())
        val handle = "p" + UUID.randomUUID().toString().take(8)
        compose.setContent { ProfileScreen(graph.viewModel(9), graph.viewModel(52), graph.viewModel(15)) {} }
        // A fresh account has no handle yet, so the profile tab is expected to show the prompt.
        compose.waitForText("Social dongtai need handle prompt")
        compose.onNodeWithText("Social dongtai need handle prompt").performClick()
        compose.onNode(hasSetTextAction()).performTextInput(handle)
        compose.waitForText("Handle setup available")
        compose.onNodeWithText("Profile edit save").performClick()
        compose.waitForText("@$handle")
    }

    @Test
    fun settingsShowAFreeMembershipAndTheBackendsRefusalOfACode() {
        graph.signIn("wx-redeem-" + UUID.randomUUID())
        open(Route.ProfileSettings)
        compose.waitForText("Profile membership free")
        // The code is typed with surrounding spaces; the test checks only that the backend's
        // refusal reaches the screen.
        compose.onNode(hasSetTextAction()).performTextInput(" spring-2025 ")
        compose.onNodeWithText("Component redeem code submit").performClick()
        // This is the backend's own message rather than a string key, so it appears as sent.
        compose.waitForText("invalid or expired code")
    }
}
