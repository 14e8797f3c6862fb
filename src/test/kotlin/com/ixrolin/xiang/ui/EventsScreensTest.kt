/*
 * Drives the event routes end to end by sending routes into the deep-link coordinator's profile or
 * root channel and waiting for their text to appear. AppGraph is shared by the whole process, so
 * tests set the followed cities themselves, and tests that sign in use a wechat id made unique
 * with System.nanoTime. An after-method signs out once each test ends. Effects are checked on
 * screen, through the intents the shadow application records, and through the graph's preferences,
 * library and event API.
 */
package com.ixrolin.xiang.ui

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTouchInput
import app.music.playback.UserTokenVault
import app.repository.EventApiService
import app.repository.LibraryRepository
import com.ixrolin.xiang.data.dto.EventAttendanceRequest
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.work.testing.WorkManagerTestInitHelper
import app.preferences.UserPreferencesRepository
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.settlePlayback
import start.appComposeRule
import start.openPastConsent
import start.shown
import start.signIn
import start.signOut
import start.waitForText
import start.waitIdleUntil

/** The event routes' screens, opened through MainActivity past consent, over the replacement servers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventsScreensTest {
    /**
     * Every test calls openPastConsent on this rule before it sends its first route.
     */
    @get:Rule
    val compose = appComposeRule()

    /** The graph is process-wide: the next test starts signed out. */
    @After
    fun signOut() {
        // Runs after every test, passing or failing: playback is settled first, then the shared
        // component is signed out.
        AppGraph.component.settlePlayback()
        AppGraph.component.signOut()
    }

    @Test
    fun calendarTabListsTheEventsByDayAndSearchFindsOneByTitle() {
        // The followed cities are kept in a process-wide store, so an earlier test may have set others.
        runBlocking { (AppGraph.component.userPreferences.get() as UserPreferencesRepository).setFollowedCityIds(setOf(1)) } // Shanghai
        compose.openPastConsent()
        // Tab routes such as Calendar and Profile go through profileChannel; detail and list
        // routes go through rootChannel.
        AppGraph.deepLinkCoordinator.profileChannel.trySend(Route.Calendar)
        compose.waitForText("Beethoven Night: Fate and Joy")
        assertTrue(compose.shown("Calendar today marker")) // the coming window marks today before its first day from today on
        // onNode fails if more than one node matches, so the calendar must expose exactly one
        // editable field here.
        compose.onNode(hasSetTextAction()).performTextInput("柴可夫斯基")
        // The search counts as done only when the concerto is shown and Beethoven Night is gone,
        // polled for up to 15 000 ms.
        compose.waitIdleUntil(15_000) { compose.shown("Tchaikovsky Violin Concerto") && !compose.shown("Beethoven Night: Fate and Joy") }
    }

    @Test
    fun eventDetailAttendsMyEventsListsItAndTodaysEventIsRated() {
        // Replaces WorkManager with its test instance, so any work the screens enqueue runs on its
        // synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(compose.activity)
        // Signed in before the gate opens: signing in later moves the graph's start to Root (RootContent), dropping a route opened before.
        AppGraph.component.signIn(wechat = "wx-events-screens-${System.nanoTime()}")
        compose.openPastConsent()
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventDetail("evt-sh-2"))
        compose.waitForText("Li Ming Piano Recital")
        // Attending is a tap followed by a confirmation whose button carries the public
        // purchase-confirm title.
        compose.onNodeWithText("Event attendance attending").performClick()
        compose.onNodeWithText("Event purchase confirm public title").performClick()
        // The attendance counts as taken once no clickable node still carries the attending label.
        compose.waitIdleUntil(15_000) { compose.onAllNodes(hasText("Event attendance attending") and hasClickAction()).fetchSemanticsNodes().isEmpty() }

        // My events (going) lists it; opening it there shows its detail again, where it is rated.
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.MyEventsList("attending"))
        // The check needs the upcoming section and the recital shown and the detail's programme
        // section gone, so it cannot pass while the detail is still in front.
        compose.waitIdleUntil(15_000) { compose.shown("Profile events section upcoming") && compose.shown("Li Ming Piano Recital") && !compose.shown("Event section program") }
        compose.onNodeWithText("Li Ming Piano Recital").performClick()
        // The tapped row reopens the detail, recognised by its programme section.
        compose.waitForText("Event section program")

        // Today's event, once attended, can be rated; the next read returns the rating.
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventDetail("evt-sh-1"))
        compose.waitForText("Beethoven Night: Fate and Joy")
        compose.onNodeWithText("Event attendance attending").performClick()
        compose.onNodeWithText("Event purchase confirm public title").performClick()
        compose.waitForText("Event attendance rating new title")
        // The star's content description carries its value. After the four-star tap, the title
        // changes from the new-rating one to the existing-rating one.
        compose.onNodeWithContentDescription("Event attendance rating star a11y 4").performClick()
        compose.waitForText("Event attendance rating existing title")
    }

    /** Attending asks the root for the push prompt; accepted (the notification permission granted), push is switched on. */
    @Test
    fun attendingAnEventPromptsForPushAndAcceptingSwitchesItOn() {
        WorkManagerTestInitHelper.initializeTestWorkManager(compose.activity)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The notification permission is granted up front. Push starts off both in the preferences
        // and in JPush, so the final check passes only if accepting the prompt switched both on.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val prefs = AppGraph.component.userPreferences.get() as UserPreferencesRepository
        runBlocking { prefs.setPersonalizedPushEnabled(false) }
        cn.jpush.android.api.JPushInterface.stopPush(app)
        AppGraph.component.signIn(wechat = "wx-events-push-${System.nanoTime()}")
        compose.openPastConsent()
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventDetail("evt-sh-2"))
        compose.waitForText("Li Ming Piano Recital")
        compose.onNodeWithText("Event attendance attending").performClick()
        compose.onNodeWithText("Event purchase confirm public title").performClick()
        compose.waitForText("Push permission prompt body generic")
        compose.onNodeWithText("Common confirm").performClick()
        // runBlocking reads the preferences flow's current value inside the polling condition;
        // JPush must also report push as running.
        compose.waitIdleUntil(15_000) { runBlocking { prefs.preferencesFlow.first().personalizedPushEnabled } && !cn.jpush.android.api.JPushInterface.isPushStopped(app) }
        assertTrue(!compose.shown("Push permission prompt body generic"))
    }

    @Test
    fun aReportFromEventDetailIsConfirmedAndReachesThePendingReports() {
        AppGraph.component.signIn(wechat = "wx-events-reporter-${System.nanoTime()}")
        compose.openPastConsent()
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventDetail("evt-sh-3"))
        compose.waitForText("Tchaikovsky Violin Concerto")
        // The first tap opens the overflow menu by its icon's content description; the second
        // picks the menu item with the same text.
        compose.onNodeWithContentDescription("Event menu report").performClick()
        compose.onNodeWithText("Event menu report").performClick()
        compose.onNodeWithText("Event report confirm action").performClick()
        compose.waitForText("Report received — thank you") // the confirmation, through ErrorChannel and the root's banner

        // Signing in again on the shared component replaces the reporter's session, so the pending
        // reports are read as another account.
        AppGraph.component.signIn(apple = "apple-dana") // the admin
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.ProfilePendingReports)
        // The pending list names the event by its Chinese display title, not the English title the
        // detail showed.
        compose.waitForText("柴可夫斯基小提琴协奏曲") // the reported event, by its display title
    }

    @Test
    fun eventDetailSharesTheEventsLinkThroughTheSystemChooser() {
        compose.openPastConsent()
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventDetail("evt-sh-2"))
        compose.waitForText("Li Ming Piano Recital")
        // The share action sits in an overflow menu, so its icon and then its item are tapped.
        compose.onNodeWithContentDescription("Event action share").performClick()
        compose.onNodeWithText("Event action share").performClick()
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent as EXTRA_INTENT; the shared text is the app
        // name, a newline and a link ending in the event id.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Xiang\nhttps://app.example/share/event/evt-sh-2", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aPodcastEpisodeOfTheEventOpensItsLinkForThePreferredClient() {
        compose.openPastConsent()
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventDetail("evt-sh-1"))
        compose.waitForText("Beethoven Night: Fate and Joy")
        // The episodes load after the event, below the programme.
        compose.waitIdleUntil(15_000) { runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("命运敲门：贝多芬第五")) }.isSuccess }
        compose.onNodeWithText("命运敲门：贝多芬第五").performClick()
        val view = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("xiang://podcast/pod-1", view.dataString) // no Apple Podcasts URL: the deep link
    }

    @Test
    fun theCitySheetSwitchesTheCalendarToAnotherCity() {
        runBlocking { (AppGraph.component.userPreferences.get() as UserPreferencesRepository).setFollowedCityIds(setOf(1)) } // Shanghai
        compose.openPastConsent()
        AppGraph.deepLinkCoordinator.profileChannel.trySend(Route.Calendar)
        compose.waitForText("Beethoven Night: Fate and Joy")
        // The city sheet opens from the icon described by its title.
        compose.onNodeWithContentDescription("Calendar cities title").performClick()
        compose.waitIdleUntil(15_000) { compose.onAllNodesWithText("Beijing").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Beijing").onFirst().performClick()
        // The title text also appears on a text field; requiring a clickable node without a
        // set-text action leaves only the button.
        compose.onNode(hasText("Calendar cities title") and hasClickAction() and !hasSetTextAction()).performClick() // the confirm button
        // The switch shows once Beijing's recital is listed and Shanghai's Beethoven Night is
        // gone.
        compose.waitIdleUntil(15_000) { compose.shown("Wang Lin Cello Recital") && !compose.shown("Beethoven Night: Fate and Joy") }
    }

    @Test
    fun aLongPressedEventIsHiddenFromTheCalendarOnceConfirmed() {
        runBlocking { (AppGraph.component.userPreferences.get() as UserPreferencesRepository).setFollowedCityIds(setOf(1)) }
        compose.openPastConsent()
        AppGraph.deepLinkCoordinator.profileChannel.trySend(Route.Calendar)
        compose.waitForText("Beethoven Night: Fate and Joy")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Li Ming Piano Recital")) // below today's day header, marker and event
        compose.onNodeWithText("Li Ming Piano Recital").performTouchInput { longClick() }
        compose.onNodeWithText("Calendar hide event title").assertExists()
        // Confirming the long press's hide dialog removes only the pressed recital; Beethoven
        // Night must still be listed afterwards.
        compose.onNodeWithText("OK").performClick()
        compose.waitIdleUntil(15_000) { !compose.shown("Li Ming Piano Recital") }
        assertTrue(compose.shown("Beethoven Night: Fate and Joy"))
    }

    @Test
    fun playingTheProgrammeWithTheBoxTickedAddsItAsAPlaylistUnderTheQuota() {
        AppGraph.component.signIn(wechat = "wx-events-playlist-${System.nanoTime()}")
        compose.openPastConsent()
        val vault = AppGraph.component.userTokenVault.get() as UserTokenVault
        // commit() writes the storefront synchronously, so it is stored before the user token is
        // saved and the route is sent.
        vault.prefs.edit().putString("music_storefront", "cn").commit()
        vault.save("event-playlist-user-${System.nanoTime()}")
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventDetail("evt-sh-2"))
        compose.waitForText("Li Ming Piano Recital")
        val banner = hasContentDescription("Event action add to library while playing", substring = true)
        // The retry loop scrolls until the usage line reading 0 3 exists, which brings the banner
        // beside it on screen.
        compose.waitIdleUntil(15_000) { runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Event library usage fraction: 0 3", substring = true)) }.isSuccess }
        compose.onNode(banner).performClick()
        // Matching a clickable sibling of the banner with the play-all text picks the play button
        // next to the ticked banner, not any other play-all button.
        compose.onNode(hasClickAction() and hasAnySibling(banner) and hasText("Event listen play all works")).performClick() // the play button beside the banner
        compose.waitForText("Event library usage fraction: 1 3") // the backend's count after the increment
        val library = AppGraph.component.libraryRepository.get() as LibraryRepository
        // Named in the preferences' locale, as the share card is (an earlier test may have chosen English).
        assertTrue(runBlocking { library.getRecentPlaylists(10) }.single().name in setOf("李明钢琴独奏会", "Li Ming Piano Recital"))
    }

    @Test
    fun aDayPickedInTheDatePickerListsTheEventsFromThatDayOn() {
        runBlocking { (AppGraph.component.userPreferences.get() as UserPreferencesRepository).setFollowedCityIds(setOf(1)) }
        compose.openPastConsent()
        AppGraph.deepLinkCoordinator.profileChannel.trySend(Route.Calendar)
        compose.waitForText("Beethoven Night: Fate and Joy")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Li Ming Piano Recital")) // below today's day header, marker and event
        // The chip with no day chosen is found as the selectable node whose text is exactly empty.
        compose.onNode(isSelectable() and hasText("", substring = false)).performClick() // the day chip, no day chosen
        // The picker opens in calendar mode; switching to text input lets the day be typed.
        compose.onNodeWithContentDescription("Switch to text input mode", substring = true).performClick()
        val day = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(3) // the backend counts days in Shanghai: after Li Ming's recital (day 2), before the Tchaikovsky concerto (day 9)
        // The date is typed as digits only: two for the month, two for the day, four for the year.
        // Limiting the match to a field inside a dialog keeps the calendar's own text field out.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput(day.format(DateTimeFormatter.ofPattern("MMddyyyy")))
        compose.onNodeWithText("Calendar filter confirm").performClick()
        compose.waitIdleUntil(15_000) { compose.shown("Tchaikovsky Violin Concerto") && !compose.shown("Li Ming Piano Recital") }
        assertTrue(compose.shown(day.toString())) // the chip shows the day
    }

    @Test
    fun anEventMarkedInterestedIsListedInMyInterestedEvents() {
        AppGraph.component.signIn(wechat = "wx-events-interested-${System.nanoTime()}")
        compose.openPastConsent()
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventDetail("evt-sh-3"))
        compose.waitForText("Tchaikovsky Violin Concerto")
        compose.onNodeWithText("Event attendance interested").performClick()
        // Unlike attending, interested takes no confirmation: the tap alone must leave the label
        // selected.
        compose.waitIdleUntil(15_000) { compose.onAllNodes(hasText("Event attendance interested") and isSelected()).fetchSemanticsNodes().isNotEmpty() }

        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.MyEventsList("interested"))
        compose.waitIdleUntil(15_000) { compose.shown("Events my events interested title") && compose.shown("Tchaikovsky Violin Concerto") }
    }

    @Test
    fun theProfileTabsAttendingPillOpensMyGoingEvents() {
        AppGraph.component.signIn(wechat = "wx-events-pill-${System.nanoTime()}")
        // The attendance is written through the event API before the gate opens, so the profile's
        // first load already counts one attended event.
        runBlocking { (AppGraph.component.eventApi.get() as EventApiService).api.updateAttendance("evt-sh-2", EventAttendanceRequest("attending", true)) }
        compose.openPastConsent()
        AppGraph.deepLinkCoordinator.profileChannel.trySend(Route.Profile)
        compose.waitForText("Event attendance attending \u00b7 1") // the attending pill counts the attended event
        compose.onNodeWithText("Event attendance attending \u00b7 1").performClick()
        // The check needs the going list shown and the profile's own section gone, so it cannot
        // pass while the profile is still in front.
        compose.waitIdleUntil(15_000) { compose.shown("Profile events section upcoming") && compose.shown("Li Ming Piano Recital") && !compose.shown("Social dongtai my events") }
    }
}
