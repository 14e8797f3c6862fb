/*
 * Checks the performer all-albums page. The first test takes the view model from the graph by its
 * case number and waits for the first load, then checks that a catalogue album resolved. The
 * second test keeps that view model's resolver but swaps the repository for a fakeApi that serves
 * two pages by cursor. It loads the first page, then calls loadMore and checks the order and the
 * end of paging.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.api.CuratedApi
import app.di.AppComponent
import app.repository.CuratedPerformersRepository
import app.testing.fakeApi
import com.ixrolin.xiang.data.dto.PerformerCatalogueAlbumDto
import com.ixrolin.xiang.data.dto.PerformerCatalogueAlbumsPageDto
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
        // Main is set inside each test, so the view model's first load starts on the unconfined
        // dispatcher.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        val vm = c.viewModel<PerformerAllAlbumsViewModel>(32, SavedStateHandle(mapOf("mbid" to "PRF-BERLIN-PHIL")))
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s but does not fail on timeout. The asserts below report a stuck
        // load.
        while (vm.uiState.value.isLoading && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val state = vm.uiState.value
        assertEquals(false, state.didFirstLoadFail)
        // The first load must not have failed, and the catalogue album "1001" must be among the
        // items.
        assertTrue(state.items.any { it.catalogId == "1001" })
    }

    /** loadMore's next page (the scroll-end trigger) goes below the albums already shown, not above them. */
    @Test
    fun aFurtherPageOfAlbumsComesBelowTheFirst() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        // Only the resolver is reused. The repository comes from the fake below.
        val resolver = c.viewModel<PerformerAllAlbumsViewModel>(32, SavedStateHandle(mapOf("mbid" to "PRF-BERLIN-PHIL"))).resolver
        // A null cursor (argument index 1) gets the first page, with cursor "1" and has_more true.
        // Any other cursor gets the last page, which sets neither.
        val api = fakeApi<CuratedApi> { _, args ->
            if (args[1] == null) PerformerCatalogueAlbumsPageDto(listOf(PerformerCatalogueAlbumDto("1001")), next_cursor = "1", has_more = true)
            else PerformerCatalogueAlbumsPageDto(listOf(PerformerCatalogueAlbumDto("1005")))
        }
        val vm = PerformerAllAlbumsViewModel(CuratedPerformersRepository(api), resolver, SavedStateHandle(mapOf("mbid" to "P1")))
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.uiState.value.isLoading && System.currentTimeMillis() < deadline) Thread.sleep(20)
        vm.loadMore()
        // This shares the first wait's deadline, so the two waits together take at most 10 s.
        while (vm.uiState.value.isLoadingMore && System.currentTimeMillis() < deadline) Thread.sleep(20)

        // The second page's album must follow the first page's, not come before it.
        assertEquals(listOf("1001", "1005"), vm.uiState.value.items.map { it.catalogId })
        assertEquals(false, vm.uiState.value.hasMore)
    }
}
