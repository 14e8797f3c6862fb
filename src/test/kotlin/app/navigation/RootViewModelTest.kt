package app.navigation

import android.app.Application
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthState
import app.auth2.LastUserStore
import app.auth2.StartupGate
import app.auth2.TokenManager
import app.core.ConsentHolder
import app.deeplink.PendingActivityChannels
import app.di.AppComponent
import app.preferences.PreferencesRepository
import app.preferences.UserPreferencesRepository
import com.ixrolin.xiang.ui.navigation.Route
import consent.ConsentViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule
import featureflags.FeatureFlagsRepository
import featureflags.FeaturesLoaded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** The startup gate against the backend replacement: flags, then consent, then Onboarding, WelcomeBack or Root. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RootViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var c: AppComponent

    @Before fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        StubServers.startAll()
        c = AppComponent(ApplicationContextModule(app))
    }

    @After fun reset() = Dispatchers.resetMain()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun theGateOpensOnFlagsThenConsentThenOnboardingWelcomeBackOrRoot() {
        // As ProviderFactory2 case 50 builds it.
        val vm = RootViewModel(c.tokenManager.get() as TokenManager, c.lastUserStore.get() as LastUserStore,
            c.startupGate.get() as StartupGate, c.authState.get() as AuthState, c.pendingActivityChannels.get() as PendingActivityChannels,
            c.featureFlagsRepository.get() as FeatureFlagsRepository, c.userPreferences.get() as UserPreferencesRepository,
            c.consentHolder.get() as ConsentHolder)
        waitFor { vm.startupState.value is FeaturesLoaded }
        assertTrue(vm.startupState.value is FeaturesLoaded)
        assertTrue(vm.consentState.value)

        ConsentViewModel(c.preferencesRepository.get() as PreferencesRepository).acceptConsent()
        waitFor { !vm.consentState.value }
        assertEquals(false, vm.consentState.value)
        assertEquals(Route.Onboarding, vm.startDestination())

        (c.lastUserStore.get() as LastUserStore).preferences().edit(commit = true) { putString("provider", "apple"); putString("display_name", "Alice") }
        assertEquals(Route.WelcomeBack, vm.startDestination())

        (c.authState.get() as AuthState).guestMode.value = true
        assertEquals(Route.Root, vm.startDestination())
    }
}
