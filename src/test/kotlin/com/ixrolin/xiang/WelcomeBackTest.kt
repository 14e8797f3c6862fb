/*
 * Launches MainActivity with consent already accepted and an earlier account stored, and checks
 * the first screen shown. All setup must happen before launch: the stub servers start, AppGraph is
 * initialised, the privacy flag is written to the consent DataStore, and LastUserStore's
 * preferences get a provider and a display name. The test then waits for welcome back showing the
 * stored name, picks another account and expects onboarding, from which back finishes the
 * activity.
 */
package com.ixrolin.xiang

import android.app.Application
import androidx.core.content.edit
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import app.auth2.LastUserStore
import app.preferences.ConsentDataStores
import com.ixrolin.xiang.ui.AppGraph
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.waitIdleUntil

/** A returning user (consent given, an account signed in before, now signed out) starts at welcome back; another account replaces it by onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelcomeBackTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aReturningUserSeesWelcomeBack() {
        StubServers.startAll()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // AppGraph.init must come before the writes below, which go through its consentPreferences
        // and component.
        AppGraph.init(app)
        // The cast lets edit be called on the DataStore, and runBlocking waits for the write, so
        // the flag is stored before the activity is launched.
        @Suppress("UNCHECKED_CAST")
        runBlocking { (AppGraph.consentPreferences.dataStore as DataStore<Preferences>).edit { it[ConsentDataStores.PRIVACY_ACCEPTED] = true } }
        (AppGraph.component.lastUserStore.get() as LastUserStore).preferences().edit(commit = true) { putString("provider", "wechat"); putString("display_name", "Bob") }

        // use closes the scenario when the block ends.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitIdleUntil(10_000) { compose.onAllNodesWithText("Welcome back").fetchSemanticsNodes().isNotEmpty() }
            // The shorter wait runs once welcome back is already on screen, where the stored
            // display name must also appear.
            compose.waitIdleUntil(2_000) { compose.onAllNodesWithText("Bob").fetchSemanticsNodes().isNotEmpty() }
            // Another account goes to onboarding in welcome back's place: back then leaves the app.
            compose.onNodeWithText("Auth use different account").performClick()
            // "简体中文" is the text the other tests also wait for on onboarding.
            compose.waitIdleUntil(5_000) { compose.onAllNodesWithText("简体中文").fetchSemanticsNodes().isNotEmpty() }
            // Back from onboarding must finish the activity, so welcome back is no longer beneath
            // it.
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed(); assertTrue(a.isFinishing) }
        }
    }
}
