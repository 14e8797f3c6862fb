package app.async

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.music.playback.UserTokenVault
import app.repository.LibraryRepository
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.StubServers
import start.viewModel

/** The library screen's view model, built from the app's graph, shows the user's albums once a Music-User-Token is saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryViewModelJobTest {
    private fun awaitState(vm: LibraryViewModel, done: (LibraryUiState) -> Boolean): LibraryUiState {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done(vm.state.value) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return vm.state.value
    }

    @Test
    fun showsTheLibraryAlbumsOnceAUserTokenIsSaved() {
        StubServers.startAll()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val component = AppComponent(ApplicationContextModule(context))
        val repository = component.libraryRepository.get() as LibraryRepository
        val vault = component.userTokenVault.get() as UserTokenVault
        val prefs = context.getSharedPreferences("music_user_token_vault", Context.MODE_PRIVATE)
        // The user's library (kept by the Apple Music replacement per token) holds one album.
        prefs.edit().putString("music_user_token", "library-vm-user").commit()
        runBlocking { repository.addToLibrary("1001") }
        vault.clear()

        val vm = component.viewModel<LibraryViewModel>(20)
        assertEquals(LibraryUiState.NotConnected, awaitState(vm) { it == LibraryUiState.NotConnected })

        // The connect flow saves the token; the view model reloads and the client attaches it.
        prefs.edit().putString("music_user_token", "library-vm-user").commit()
        val ready = awaitState(vm) { it is ReadyState } as ReadyState
        assertEquals(listOf("Beethoven: Symphonies 5 & 9"), ready.recentlyAdded.map { it.title })
    }
}
