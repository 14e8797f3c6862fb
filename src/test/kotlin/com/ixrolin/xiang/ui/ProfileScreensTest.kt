package com.ixrolin.xiang.ui

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollAction
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.api.AuthApi
import app.auth2.TokenManager
import app.repository.PlaylistApiHolder
import com.ixrolin.xiang.data.dto.WeChatSignInRequest
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import java.util.UUID

/** The profile part's routes in the shell's graph, over the app's own graph and the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    init {
        StubServers.startAll()
        AppGraph.init(ApplicationProvider.getApplicationContext<Application>())
    }

    /** Signs the app's graph in as the WeChat user [code] (the stub makes a new user for an unknown code). */
    private fun signIn(code: String) = runBlocking {
        val c = AppGraph.component
        val s = (c.authApi.get() as AuthApi).wechatSignIn(WeChatSignInRequest(code), "")
        (c.tokenManager.get() as TokenManager).submitCallback(s.access_token, s.refresh_token, s.expires_in)
    }

    /** The graph outlives the test: sign it out again so later tests start signed out. */
    @After
    fun signOut() = runBlocking { (AppGraph.component.tokenManager.get() as TokenManager).clear() }

    /** Opens [route] over Root (a plain text here) in a graph holding the profile screens. */
    private fun open(route: Route): NavHostController {
        lateinit var nav: NavHostController
        // A plain activity (the manifest declares none for tests) holds the graph.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            nav = rememberNavController()
            NavHost(nav, Route.Root) {
                composable<Route.Root> { androidx.compose.material3.Text("root") }
                profileScreens(nav)
            }
        }
        compose.runOnIdle { nav.navigate(route) }
        return nav
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aUsersFavouritesShowTheirFavouriteWork() {
        open(Route.UserFavorites("alice"))
        waitForText("第五交响曲")
    }

    @Test
    fun aUsersFavouriteWorksAreAllListed() {
        open(Route.UserFavoritesAll("alice", "works", "theirs"))
        waitForText("第五交响曲")
    }

    @Test
    fun favouriteComposersListTheLikedComposer() {
        signIn("wx-bob")
        open(Route.FavoriteComposers)
        waitForText("Composer all liked section")
        waitForText("巴赫")
    }

    @Test
    fun anEditedDisplayNameSticks() {
        signIn("wx-edit-" + UUID.randomUUID())
        open(Route.ProfileEdit)
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextReplacement("Renamed")
        compose.onNodeWithText("Profile edit save").performClick()
        waitForText("root")
        assertEquals("Renamed", runBlocking { (AppGraph.component.playlistApiHolder.get() as PlaylistApiHolder).api.getProfile().display_name })
    }

    @Test
    fun deletingTheAccountAfterConfirmingGoesToTheRoot() {
        signIn("wx-delete-" + UUID.randomUUID())
        open(Route.ProfileDeleteAccount)
        compose.onNodeWithText("Delete account cta").performClick()
        compose.onNodeWithText("Delete account confirm cta").performClick()
        waitForText("root")
    }

    @Test
    fun aFreeHandleIsTakenOnTheHandleRoute() {
        signIn("wx-handle-" + UUID.randomUUID())
        val handle = "h" + UUID.randomUUID().toString().take(8)
        open(Route.ProfileHandle)
        compose.onNode(hasSetTextAction()).performTextInput(handle)
        waitForText("Handle setup available")
        compose.onNodeWithText("Profile edit save").performClick()
        waitForText("root")
        assertEquals(handle, runBlocking { (AppGraph.component.playlistApiHolder.get() as PlaylistApiHolder).api.getProfile().handle })
    }

    @Test
    fun settingsShowTheUserAndOpenHelpAndFeedbackWhereFeedbackIsSent() {
        signIn("wx-bob")
        open(Route.ProfileSettings)
        waitForText("Bob")
        compose.onNodeWithText("Profile row help feedback").performClick()
        waitForText("Profile help feedback section content title")
        compose.onNode(hasScrollAction()).performScrollToNode(hasSetTextAction())
        compose.onNode(hasSetTextAction()).performTextInput("Great app")
        compose.onNodeWithText("Profile help feedback submit").performClick()
        waitForText("Profile help feedback thanks")
    }
}
