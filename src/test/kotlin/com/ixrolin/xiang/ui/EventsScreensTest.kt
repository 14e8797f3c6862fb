package com.ixrolin.xiang.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.AuthApi
import app.auth2.TokenManager
import app.preferences.UserPreferencesRepository
import com.ixrolin.xiang.MainActivity
import com.ixrolin.xiang.data.dto.AppleSignInRequest
import com.ixrolin.xiang.data.dto.WeChatSignInRequest
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** The event routes' screens, opened through MainActivity past consent, over the replacement servers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventsScreensTest {
    init {
        StubServers.startAll()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun shown(vararg texts: String) = texts.any { compose.onAllNodesWithText(it, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for one of [texts]; on a timeout prints the screen's tree. */
    private fun waitFor(vararg texts: String) = try {
        compose.waitUntil(15_000) { shown(*texts) }
    } catch (e: Throwable) {
        println(compose.onRoot(useUnmergedTree = true).printToString())
        throw e
    }

    private fun openRoot() {
        // The consent is kept in a process-wide store, so an earlier test may have given it already.
        compose.waitUntil(10_000) { shown("Consent agree", "简体中文", "Welcome back", "Discover") }
        if (shown("Consent agree")) compose.onNodeWithText("Consent agree", substring = true).performClick()
        compose.waitUntil(10_000) { !shown("Consent agree") }
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.Root)
    }

    private fun signIn(wechat: String? = null, apple: String? = null) = runBlocking {
        val auth = AppGraph.component.authApi.get() as AuthApi
        val s = if (wechat != null) auth.wechatSignIn(WeChatSignInRequest(wechat), "") else auth.appleSignIn(AppleSignInRequest(apple!!, "code"), "")
        (AppGraph.component.tokenManager.get() as TokenManager).submitCallback(s.access_token, s.refresh_token, s.expires_in)
    }

    /** The graph is process-wide: the next test starts signed out. */
    @After
    fun signOut() = runBlocking { (AppGraph.component.tokenManager.get() as TokenManager).clear() }

    @Test
    fun calendarTabListsTheEventsByDayAndSearchFindsOneByTitle() {
        // The followed cities are kept in a process-wide store, so an earlier test may have set others.
        runBlocking { (AppGraph.component.userPreferences.get() as UserPreferencesRepository).setFollowedCityIds(setOf(1)) } // Shanghai
        openRoot()
        AppGraph.deepLinkCoordinator.profileChannel.trySend(Route.Calendar)
        waitFor("Beethoven Night: Fate and Joy")
        compose.onNode(hasSetTextAction()).performTextInput("柴可夫斯基")
        compose.waitUntil(15_000) { shown("Tchaikovsky Violin Concerto") && !shown("Beethoven Night: Fate and Joy") }
    }

    @Test
    fun eventDetailAttendsMyEventsListsItAndTodaysEventIsRated() {
        WorkManagerTestInitHelper.initializeTestWorkManager(compose.activity)
        openRoot()
        signIn(wechat = "wx-events-screens-${System.nanoTime()}")
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventDetail("evt-sh-2"))
        waitFor("Li Ming Piano Recital")
        compose.onNodeWithText("Event attendance attending").performClick()
        compose.onNodeWithText("Event purchase confirm public title").performClick()
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Event attendance attending") and hasClickAction()).fetchSemanticsNodes().isEmpty() }

        // My events (going) lists it; opening it there shows its detail again, where it is rated.
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.MyEventsList("attending"))
        compose.waitUntil(15_000) { shown("Profile events section upcoming") && shown("Li Ming Piano Recital") && !shown("Event section program") }
        compose.onNodeWithText("Li Ming Piano Recital").performClick()
        waitFor("Event section program")

        // Today's event, once attended, can be rated; the next read returns the rating.
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventDetail("evt-sh-1"))
        waitFor("Beethoven Night: Fate and Joy")
        compose.onNodeWithText("Event attendance attending").performClick()
        compose.onNodeWithText("Event purchase confirm public title").performClick()
        waitFor("Event attendance rating new title")
        compose.onNodeWithContentDescription("Event attendance rating star a11y 4").performClick()
        waitFor("Event attendance rating existing title")
    }

    @Test
    fun aReportFromEventDetailReachesThePendingReports() {
        openRoot()
        signIn(wechat = "wx-events-reporter-${System.nanoTime()}")
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventDetail("evt-sh-3"))
        waitFor("Tchaikovsky Violin Concerto")
        compose.onNodeWithContentDescription("Event menu report").performClick()
        compose.onNodeWithText("Event menu report").performClick()
        compose.onNodeWithText("Event report confirm action").performClick()
        compose.waitForIdle()

        signIn(apple = "apple-dana") // the admin
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.ProfilePendingReports)
        waitFor("柴可夫斯基小提琴协奏曲") // the reported event, by its display title
    }
}
