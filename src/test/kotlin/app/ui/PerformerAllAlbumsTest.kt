package app.ui

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.viewModel

/** The performer's all-albums page (graph case 32): the backend's catalogue albums resolved against the Apple Music replacement. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PerformerAllAlbumsTest {
    @After fun reset() = Dispatchers.resetMain()

    @Test
    fun thePerformersAlbumsResolveToCatalogAlbums() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        val vm = c.viewModel<PerformerAllAlbumsViewModel>(32, SavedStateHandle(mapOf("mbid" to "PRF-BERLIN-PHIL")))
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.uiState.value.isLoading && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val state = vm.uiState.value
        assertEquals(false, state.didFirstLoadFail)
        assertTrue(state.items.any { it.catalogId == "1001" })
    }
}
