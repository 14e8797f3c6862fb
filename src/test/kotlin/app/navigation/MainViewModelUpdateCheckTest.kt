package app.navigation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.preferences.PushPromptStore
import app.update.UpdateManager
import app.update.UpdateState
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import androidx.datastore.preferences.core.edit

/** MainViewModel checks the update manifest on creation, at most once a day (the time is saved first). */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelUpdateCheckTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() { Dispatchers.setMain(UnconfinedTestDispatcher()); StubServers.startAll() }
    @After fun reset() = Dispatchers.resetMain()

    @Test
    fun theUpdateManifestIsCheckedAtMostOnceADay() {
        // The time is kept in a process-wide store: an earlier test's graph may have checked today.
        runBlocking { PushPromptStore(app).getDataStore.edit { it.remove(PushPromptStore.LAST_CHECKED) } }
        val first = AppComponent(ApplicationContextModule(app))
        val vm = first.viewModel<MainViewModel>(23)
        waitFor { vm.connectionState.value }
        assertEquals(UpdateState.UpToDate, (first.updateManager.get() as UpdateManager).state.value)
        val checkedAt = runBlocking { (first.pushPromptStore.get() as PushPromptStore).lastCheckedFlow.first() }
        assertTrue(System.currentTimeMillis() - checkedAt < 60_000)

        // A new graph (fresh UpdateManager) on the same DataStore: checked today, so no fetch.
        val second = AppComponent(ApplicationContextModule(app))
        second.viewModel<MainViewModel>(23)
        Thread.sleep(500)
        assertEquals(UpdateState.Idle, (second.updateManager.get() as UpdateManager).state.value)
    }
}
