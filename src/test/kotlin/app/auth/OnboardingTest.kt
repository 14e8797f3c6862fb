/*
 * Runs onboarding through view models taken from the app's DI graph over the stub servers. The
 * steps are picking a language, loading the city list, then choosing a region scope and cities,
 * with UserPreferencesRepository checked after each step. Main is replaced by IO, so view-model
 * coroutines run on real background threads and each step is awaited by polling rather than by
 * advancing a test dispatcher.
 */
package app.auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.event.ui.PlaylistSelection
import app.preferences.UserPreferencesRepository
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.viewModel

/** Onboarding (job 4): language, then the cities from the backend replacement, then the region/city choice saved. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingTest {
    /**
     * viewModelScope launches on Dispatchers.Main; pointing it at IO lets that work run without
     * idling a looper, and the reset after each test keeps the swap from reaching other tests.
     */
    @Before fun main() = Dispatchers.setMain(Dispatchers.IO)

    @After fun reset() = Dispatchers.resetMain()

    /**
     * Polls every 50 ms for up to 10 seconds; on timeout it throws an AssertionError naming the
     * step and the last value read.
     */
    private fun <T> until(what: String, read: () -> T, ok: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            val v = read()
            if (ok(v)) return v
            Thread.sleep(50)
        }
        throw AssertionError("$what: ${read()}")
    }

    @Test
    fun languageThenCitiesThenScopeAndCitiesSaved() = runBlocking {
        StubServers.startAll()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val c = AppComponent(ApplicationContextModule(app))
        val prefs = c.userPreferences.get() as UserPreferencesRepository

        val language = c.viewModel<PreferencesViewModel>(29)
        language.setLanguage(englishLocale)
        // Saving the language is asynchronous, so the test waits for the picked flag before it
        // reads the stored metadata language.
        until("language saved", { runBlocking { prefs.preferencesFlow.first() } }) { it.onboardingLanguagePicked }
        assertEquals("en-US", prefs.preferencesFlow.first().metadataLanguage)
        // Read by a view model over the saved choice: DataStore's collector that starts in the same instant as a
        // write can miss it (about one in a thousand here), which a tap after the screen opened never meets.
        val reopened = c.viewModel<PreferencesViewModel>(29)
        // The reopened view model's uiState turns true once it reads the saved language choice.
        until("language step", { reopened.uiState.value }) { it }

        val picker = c.viewModel<CityPickerViewModel>(30)
        // The loading flag clearing marks the end of the city fetch; the stub is expected to
        // return Shanghai and then Beijing.
        val loaded = until("cities", { picker.state.value }) { !it.loading }
        assertEquals(listOf("Shanghai", "Beijing"), loaded.cities.map { it.nameEn })

        picker.selectScope(PlaylistSelection.GreaterChina)
        // City 2 is toggled on, city 1 on, then city 2 off again, which leaves only city 1 and
        // gives setOf(1) below.
        picker.toggleCity(2)
        picker.toggleCity(1)
        picker.toggleCity(2)
        // UNDISPATCHED subscribes to eventsFlow before confirm() runs, so the event confirm emits
        // cannot be missed; the wait is capped at 10 seconds.
        val saved0 = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { picker.eventsFlow.first() } }
        picker.confirm()
        saved0.await()
        val saved = prefs.preferencesFlow.first()
        assertEquals(setOf(1), saved.followedCityIds)
        // The GreaterChina scope is stored as the string "greater_china".
        assertEquals("greater_china", saved.regionScope)
    }
}
