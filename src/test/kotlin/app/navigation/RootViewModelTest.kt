package app.navigation

import android.app.Application
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthState
import app.auth2.LastUserStore
import app.di.AppComponent
import app.preferences.PreferencesRepository
import com.ixrolin.xiang.ui.navigation.Route
import consent.ConsentViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule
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
import start.viewModel
import start.waitFor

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

    @Test
    fun theGateOpensOnFlagsThenConsentThenOnboardingWelcomeBackOrRoot() {
        val vm = c.viewModel<RootViewModel>(50)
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
