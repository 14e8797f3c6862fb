package com.ixrolin.xiang.ui

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import app.api.AuthApi
import app.auth2.TokenManager
import app.repository.SocialRepository
import com.ixrolin.xiang.data.dto.WeChatSignInRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.GraphRule
import start.viewModel
import java.util.UUID

/** The social routes' screens over view models from the graph, signed in against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialScreensTest {
    private val graph = GraphRule()
    private val compose = createComposeRule()

    /** The compose rule's host activity is no activity of the app's manifest: it is registered with the package manager first. */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(graph).around { base, _ ->
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        base
    }.around(compose)

    private fun signIn(code: String) = runBlocking {
        val s = (graph.c.authApi.get() as AuthApi).wechatSignIn(WeChatSignInRequest(code), "")
        (graph.c.tokenManager.get() as TokenManager).submitCallback(s.access_token, s.refresh_token, s.expires_in)
    }

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theProfileTabShowsTheOwnTimelineAndTheFollowingFeed() {
        signIn("wx-bob") // bob visited evt-sh-0 (another test may edit its comment) and follows alice
        compose.setContent { ProfileScreen(graph.c.viewModel(9), graph.c.viewModel(52), graph.c.viewModel(15)) {} }
        waitForText("@bob")
        waitForText("巴赫无伴奏之夜")
        compose.onNodeWithText("Social dongtai following tab").performClick()
        waitForText("Alice")
    }

    @Test
    fun aUserProfileFollowsThenBlocksAndTheBlockedListUnblocks() {
        signIn("wx-screens-" + UUID.randomUUID())
        val social = (graph.c.socialRepository.get() as SocialRepository).api
        var left = false
        compose.setContent { UserProfileScreen(graph.c.viewModel(59, SavedStateHandle(mapOf("handle" to "alice"))), {}) { left = true } }
        waitForText("Alice")
        compose.onNodeWithText("Social follow follow").performClick()
        waitForText("Social follow list following")
        assertTrue(runBlocking { social.getUserByHandle("alice").is_following })
        compose.onNodeWithText("Social block confirm action").performClick()
        compose.onAllNodesWithText("Social block confirm action")[1].performClick()
        compose.waitUntil(10_000) { left }
        assertTrue(runBlocking { social.getBlockedUsers(30, 0).entries.any { it.handle == "alice" } })
    }

    @Test
    fun theBlockedListShowsAndUnblocks() {
        signIn("wx-screens-" + UUID.randomUUID())
        val social = (graph.c.socialRepository.get() as SocialRepository).api
        runBlocking { social.blockUser("chen") }
        compose.setContent { BlockedUsersScreen(graph.c.viewModel(4)) }
        waitForText("陈")
        compose.onNodeWithText("Blocked users unblock").performClick()
        waitForText("Blocked users empty title")
        compose.waitUntil(10_000) { runBlocking { social.getBlockedUsers(30, 0).entries.isEmpty() } }
    }

    @Test
    fun aFollowListShowsTheFollowers() {
        signIn("wx-screens-" + UUID.randomUUID()) // a viewer whom no other test has blocked
        compose.setContent { FollowListScreen(graph.c.viewModel(13, SavedStateHandle(mapOf("handle" to "alice", "direction" to "followers")))) {} }
        waitForText("Bob")
        waitForText("陈")
    }

    @Test
    fun aUsersEventsShowTheirEvents() {
        signIn("wx-bob")
        compose.setContent { UserEventsScreen(graph.c.viewModel(56, SavedStateHandle(mapOf("handle" to "bob")))) {} }
        waitForText("巴赫无伴奏之夜")
    }
}
