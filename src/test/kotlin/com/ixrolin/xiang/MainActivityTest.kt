package com.ixrolin.xiang

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.badges.FollowingBadgeManager
import app.badges.NewBadgeAlertStore
import java.util.UUID
import app.deeplink.PendingActivityChannels
import app.repository.SocialRepository
import app.deeplink.PendingActivityScroll
import auth.AuthCallbackBus
import com.ixrolin.xiang.ui.navigation.Route
import com.ixrolin.xiang.ui.navigation.parseRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking
import start.appComposeRule
import start.appGraph
import start.openPastConsent
import start.shown
import start.signIn
import start.signOut
import start.waitForText
import start.waitIdleUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainActivityTest {
    @get:Rule
    val compose = appComposeRule()

    /** Sends [link] through handleIntent on a fresh coordinator; returns (routes, tabs, codes, scrolls). */
    private fun send(link: String): List<List<Any>> {
        val channels = PendingActivityChannels()
        compose.activity.deepLinkCoordinator = channels
        compose.activity.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        fun <T : Any> drain(c: kotlinx.coroutines.channels.Channel<T>) =
            generateSequence { c.tryReceive().getOrNull() }.toList()
        return listOf(drain(channels.rootChannel), drain(channels.profileChannel), drain(channels.activityChannel), drain(channels.scrollChannel))
    }

    @Test
    fun appStartsAtTheStartupGate() {
        compose.waitIdleUntil(10_000) {
            listOf("Consent welcome title", "简体中文", "Welcome back", "Discover").any { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    /** Past consent, a route pushed on the coordinator opens its screen: the programme reader lists the event's works. */
    @Test
    fun programmeReaderRouteShowsTheEventsWorks() {
        compose.openPastConsent(Route.EventProgramReader("evt-sh-1"))
        compose.waitForText("Symphony No. 5")
    }

    /** A route whose content the backend does not have shows its screen's error state (the work page's load-failed message and a retry). */
    @Test
    fun aRouteThatCannotLoadShowsItsErrorState() {
        compose.openPastConsent(Route.WorkDetail("wrk-none"))
        compose.waitIdleUntil(15_000) { compose.shown("Common load failed") && compose.shown("Search retry") }
    }

    @Test
    fun theTabHostStartsTheBadgeObserversThatMarkTheProfileTab() {
        val graph = appGraph()
        graph.signIn(wechat = "wx-tab-badge")
        runBlocking { (graph.socialRepository.get() as SocialRepository).api.followUser("bob") }
        compose.openPastConsent()
        compose.waitIdleUntil(15_000) { (graph.followingBadgeManager.get() as FollowingBadgeManager).badgeActive.value }
        graph.signOut()
    }

    /** A badge the store queues shows its alert over the tab host once: closing it clears it, and the same badge is not queued again. */
    @Test
    fun aNewBadgesAlertShowsOnceAndClosingItClearsIt() {
        val store = appGraph().newBadgeAlertStore.get() as NewBadgeAlertStore
        val badge = "badge-" + UUID.randomUUID()
        compose.openPastConsent()
        compose.waitForText("Discover")
        runBlocking { store.drainQueueData(listOf(badge)) }
        compose.waitForText(badge)
        compose.onNodeWithText("Common done").performClick()
        compose.waitIdleUntil(10_000) { badge !in store.pendingBadgesStore.value && !compose.shown(badge) }
        runBlocking { store.drainQueueData(listOf(badge)) }
        assertEquals(false, badge in store.pendingBadgesStore.value)
    }

    /** RootContent's start follows the sign-in state: signing in moves the graph to the tab host, signing out back to onboarding or welcome back. */
    @Test
    fun signingInMovesTheGraphToTheTabHostAndSigningOutBack() {
        val graph = appGraph()
        graph.signOut()
        compose.openPastConsent(Route.Onboarding)
        compose.waitIdleUntil(10_000) { compose.shown("简体中文", "Welcome back") && !compose.shown("Discover") }
        graph.signIn(wechat = "wx-start-follows-sign-in")
        compose.waitForText("Discover")
        graph.signOut()
        compose.waitIdleUntil(10_000) { compose.shown("简体中文", "Welcome back") && !compose.shown("Discover") }
    }

    /** A search link while the tab host is open keeps it: the Search tab's view model, which takes the code, shows its results. */
    @Test
    fun aSearchLinkWhileTheTabHostIsOpenShowsItsResults() {
        compose.openPastConsent()
        compose.waitForText("Discover")
        compose.onNodeWithText("Search", substring = false).performClick()
        // The Search tab's field (its view model collects the codes from then on); the history that earlier tests
        // left may fill the screen above the suggestions.
        compose.waitForText("Search hint short")
        compose.activity.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("xiang://search?q=Goldberg")))
        compose.waitForText("Search section works", substring = false)
    }

    @Test
    fun searchCodeWinsOverQAndBlankCountsAsAbsent() {
        assertEquals(listOf(listOf(Route.Root), listOf(Route.Search), listOf("C1"), emptyList<Any>()), send("xiang://search?code=C1&q=abc"))
        assertEquals(listOf("abc"), send("xiang://search?code=%20&q=abc")[2])
        assertEquals(emptyList<Any>(), send("https://www.app.example/app/search/?code=&q=")[2])
    }

    @Test
    fun tabsGoThroughPendingTabThenRootAndOtherRoutesArePushed() {
        assertEquals(listOf(listOf(Route.Root), listOf(Route.Calendar), emptyList(), emptyList<Any>()), send("xiang://calendar"))
        assertEquals(listOf(listOf(Route.WorkDetail("w1")), emptyList(), emptyList(), emptyList<Any>()), send("xiang://work/w1"))
        assertEquals(
            listOf(listOf(Route.Root), listOf(Route.Profile), emptyList(), listOf(PendingActivityScroll("a1", true))),
            send("xiang://dongtai/activity/a1?openEditor=TRUE"),
        )
        assertEquals(listOf(Route.EventDetail("e9")), send("https://app.example/share/event/e9")[0])
        assertEquals(
            listOf(Route.EventDetail("e1"), Route.PerformerDetail("p1"), Route.UserProfile("bob"), Route.ComposerDetail("c1"), Route.Paywall()),
            listOf("event/e1", "performer/p1", "user/bob", "composer/c1", "paywall").map { send("xiang://$it")[0].single() },
        )
    }

    @Test
    fun authCallbackEndsEarly() {
        val bus = AuthCallbackBus()
        compose.activity.authCallbackBus = bus
        assertEquals(listOf(emptyList<Any>(), emptyList(), emptyList(), emptyList()), send("xiang://auth/apple?code=x&q=y"))
        assertEquals("xiang://auth/apple?code=x&q=y", bus.callbacks.channelValue()?.toString())
    }

    private fun <T> AuthCallbackBus.Callbacks<T>.channelValue(): T? =
        kotlinx.coroutines.runBlocking { kotlinx.coroutines.withTimeoutOrNull(1000) { receive() } }

    @Test
    fun parseRouteReadsShareLinks() {
        assertEquals(Route.WorkDetail("w1"), Uri.parse("https://app.example/share/work/w1").parseRoute("/share/"))
        assertEquals(Route.ComposerDetail("c1"), Uri.parse("https://www.app.example/app/composer/c1/").parseRoute("/app/"))
        assertEquals(Route.UserProfile("bob"), Uri.parse("https://www.app.example/app/user/bob").parseRoute("/app/"))
        assertNull(Uri.parse("https://app.example/terms").parseRoute("/share/"))
        assertNull(Uri.parse("https://app.example/share/event").parseRoute("/share/"))
    }
}
