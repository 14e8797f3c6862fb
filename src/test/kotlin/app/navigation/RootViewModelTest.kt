/*
 * Drives RootViewModel through its startup gate in one test. It first clears the stored privacy
 * consent and waits for the feature flags to load. It then accepts consent and reads the start
 * destination three times: with no last user, once a last user is stored, and once guest mode is
 * on. Each assertion depends on the state the previous step left, so the steps cannot be
 * reordered.
 */
package app.navigation

import android.app.Application
import androidx.core.content.edit
import app.auth2.AuthState
import app.auth2.LastUserStore
import app.preferences.PreferencesRepository
import com.ixrolin.xiang.ui.navigation.Route
import consent.ConsentViewModel
import featureflags.FeaturesLoaded
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.viewModel
import start.waitFor
import org.junit.Rule
import start.GraphRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.preferences.ConsentDataStores
import kotlinx.coroutines.runBlocking

/** The startup gate against the backend replacement: flags, then consent, then Onboarding, WelcomeBack or Root. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RootViewModelTest {
    /**
     * The rule wraps each test; c, read through it, gives the view model and the stores the test
     * edits.
     */
    @get:Rule val graph = GraphRule()
    private val c get() = graph.c

    @Test
    fun theGateOpensOnFlagsThenConsentThenOnboardingWelcomeBackOrRoot() {
        // Consent is kept in a process-wide store: an earlier test may have given it.
        runBlocking { ConsentDataStores.get(ApplicationProvider.getApplicationContext<Application>()).edit { it.remove(ConsentDataStores.PRIVACY_ACCEPTED) } }
        val vm = c.viewModel<RootViewModel>(50)
        waitFor { vm.startupState.value is FeaturesLoaded }
        assertTrue(vm.startupState.value is FeaturesLoaded)
        // consentState stays true while consent is still needed, and it turns false only after
        // acceptConsent below.
        assertTrue(vm.consentState.value)

        // A separate ConsentViewModel over the same preferences repository flips the root view
        // model's consentState, so the test waits for the change instead of reading it at once.
        ConsentViewModel(c.preferencesRepository.get() as PreferencesRepository).acceptConsent()
        waitFor { !vm.consentState.value }
        assertEquals(false, vm.consentState.value)
        // With consent given and no stored last user, the start is Onboarding.
        assertEquals(Route.Onboarding, vm.startDestination())

        (c.lastUserStore.get() as LastUserStore).preferences().edit(commit = true) { putString("provider", "apple"); putString("display_name", "Alice") }
        // A stored provider and display name, written with commit so the write is done before the
        // read, turn the start into WelcomeBack.
        assertEquals(Route.WelcomeBack, vm.startDestination())

        (c.authState.get() as AuthState).guestMode.value = true
        // Guest mode wins over the stored last user and sends the start to Root.
        assertEquals(Route.Root, vm.startDestination())
    }
}
