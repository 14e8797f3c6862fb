/*
 * Drives the onboarding screens under Robolectric. Each test composes one screen, or a small
 * NavHost, over view models built from the rule's graph, then taps through Compose test finders.
 * It then checks the callback the screen fired and what reached the preferences, the consent store
 * or view model state. Preference and consent stores are process-wide, so tests that read them
 * reset the starting values first instead of relying on test order.
 */
package com.ixrolin.xiang.ui

import androidx.compose.material3.Text
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.preferences.ConsentDataStores
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.paywall.PaywallViewModel
import app.preferences.UserPreferencesRepository
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.GraphRule
import start.hostComposeRule
import start.shown
import start.viewModel
import start.waitIdleUntil

/** The onboarding routes' screens over a fresh graph and the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingScreensTest {
    /**
     * JUnit applies lower orders outermost: GraphRule starts before and finishes after the compose
     * host, so graph.c is usable throughout setContent and the composition's teardown.
     */
    @get:Rule(order = 0)
    val graph = GraphRule()

    @get:Rule(order = 1)
    val compose = hostComposeRule()

    @Test
    fun regionScopeShowsTheCitiesAndSavesTheChoice() {
        // Set only by the screen's completion callback, which may run after the click returns, so
        // the wait below polls it.
        var continued = false
        compose.setContent { RegionScopeScreen(viewModel { graph.c.viewModel(30) }) { continued = true } }
        // An exact-match wait for a city name marks the city list as loaded; taps before that
        // would find no node.
        compose.waitIdleUntil(10_000) { compose.shown("上海", substring = false) }
        compose.onNodeWithText("北京").performScrollTo().performClick()
        compose.onNodeWithText("Onboarding region next").performClick()
        compose.waitIdleUntil(10_000) { continued }
        // Read back from the repository's flow: tapping 北京 is expected to persist as city id 2,
        // with the scope set to mainland.
        val saved = runBlocking { (graph.c.userPreferences.get() as UserPreferencesRepository).preferencesFlow.first() }
        assertEquals(setOf(2), saved.followedCityIds)
        assertEquals("mainland", saved.regionScope)
    }

    @Test
    fun profileCitiesSavesTheToggledCityAndClearsTheScope() {
        val prefs = graph.c.userPreferences.get() as UserPreferencesRepository
        // The preferences store is process-wide: the starting choice is set here, whatever an earlier test saved.
        runBlocking { prefs.setRegionScope("mainland"); prefs.setFollowedCityIds(emptySet()) }
        // The completion callback is empty, so success is detected by polling the stored
        // preferences instead of a flag.
        compose.setContent { ProfileCitiesScreen(viewModel { graph.c.viewModel(37) }) {} }
        compose.waitIdleUntil(10_000) { compose.shown("上海", substring = false) }
        compose.onNodeWithText("北京").performScrollTo().performClick()
        compose.onNodeWithText("Onboarding region next").performClick()
        // Both must hold at once: the tapped city saved as id 2, and the mainland scope set above
        // cleared to null.
        compose.waitIdleUntil(10_000) { runBlocking { prefs.preferencesFlow.first() }.let { it.followedCityIds == setOf(2) && it.regionScope == null } }
    }

    @Test
    fun consentIsGivenOnlyOnceTheAgreementIsTicked() {
        var agreed = false
        // AppGraph is initialised with the application context before consentPreferences is read
        // from it.
        AppGraph.init(ApplicationProvider.getApplicationContext())
        val consent = AppGraph.consentPreferences
        // The store is process-wide: an earlier test may have agreed.
        @Suppress("UNCHECKED_CAST")
        runBlocking { (consent.dataStore as DataStore<Preferences>).edit { it[ConsentDataStores.PRIVACY_ACCEPTED] = false } }
        compose.setContent { ConsentPrompt { agreed = true } }
        // The agree button starts disabled, so this click must not reach the callback; assertFalse
        // confirms it did not.
        compose.onNodeWithText("Consent agree", substring = true).assertIsNotEnabled().performClick()
        assertFalse(agreed)
        // onNode fails unless exactly one toggleable node exists; here that node is the agreement
        // tick.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Consent agree", substring = true).assertIsEnabled().performClick()
        // Passes once the callback ran and storefrontFlow emits true, so the agreement was stored
        // and not only reported.
        compose.waitIdleUntil(5_000) { agreed && runBlocking { consent.storefrontFlow.first() } == true }
    }

    @Test
    fun trialWelcomeStartGoesToRootAndDropsIt() {
        compose.setContent {
            val nav = rememberNavController()
            // Root prints the back stack size, which lets the test read the stack depth from the
            // screen.
            NavHost(nav, Route.TrialWelcome) {
                onboardingScreens(nav)
                composable<Route.Root> { Text("root " + nav.currentBackStack.value.size) }
            }
        }
        compose.onNodeWithText("Launch trial welcome title").assertExists()
        compose.onNodeWithText("Start").performClick()
        // The graph's entry and Root alone: TrialWelcome left the stack.
        compose.waitIdleUntil(5_000) { compose.shown("root 2", substring = false) }
    }

    @Test
    fun paywallShowsTheTiersAndChoosingOneOffersItsProduct() {
        // Assigned inside the viewModel factory, which runs on first composition, so vm is read
        // only after setContent.
        lateinit var vm: PaywallViewModel
        compose.setContent {
            PaywallScreen(viewModel { graph.c.viewModel<PaywallViewModel>(31, SavedStateHandle(mapOf("context" to "supporter_upgrade"))).also { vm = it } }) {}
        }
        compose.onNodeWithText("Paywall tier supporter headline").assertExists()
        compose.onNodeWithText("Patron").performClick()
        compose.onNodeWithText("Paywall tier patron price monthly").performScrollTo().performClick()
        // Lets the tier and billing-period clicks settle before uiState is read directly.
        compose.waitForIdle()
        assertEquals("patron" to false, vm.uiState.value.selectedTierWireName to vm.uiState.value.isYearly)
        // Choosing Patron monthly must expose the patron tier's monthly product id.
        assertEquals("com.xiang.patron.monthly", vm.uiState.value.selectedTier.monthlyProductId)
    }
}
