/*
 * Builds the app's DI graph over the stub servers and saves a user token in the vault. It creates
 * a one-track playlist and adds a library item through the graph's repository. It then checks that
 * the album list, the playlist list and the playlist's detail screen each reach their ready state
 * with the expected contents. The view models launch their work on the main looper, so every wait
 * idles that looper while it polls.
 */
package app.async

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.music.playback.UserTokenVault
import app.repository.CreatedResult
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

/** The library's albums, playlists and a playlist's tracks, through the graph's repository, from the Apple Music replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryScreensJobTest {
    /**
     * Polls [read] every 20 ms, idling the main looper each round, for up to 15 seconds. It
     * returns the last value even when [done] never held, so the cast after the call fails on that
     * value.
     */
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done(read()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun albumsAndPlaylistsListAndAPlaylistOpensWithItsTracks() {
        StubServers.startAll()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val component = AppComponent(ApplicationContextModule(context))
        val repository = component.libraryRepository.get() as LibraryRepository
        val vault = component.userTokenVault.get() as UserTokenVault
        // The token is saved before any repository call, so the playlist and the library item
        // below belong to this user.
        vault.save("playlists-job-user")
        // The returned CreatedResult carries the libraryPlaylistId that the detail view model
        // receives through its SavedStateHandle further down.
        val created = runBlocking { repository.createPlaylist("Late Quartets", null, listOf("100101")) } as CreatedResult
        runBlocking { repository.addToLibrary("1003") }

        val albums = component.viewModel<Model>(17)
        val shelf = await({ albums.state.value }) { it is AlbumsReadyState && it.albums.isNotEmpty() } as AlbumsReadyState
        // Only one album is expected, the one added just above.
        assertEquals(listOf("Bach: Cello Suites"), shelf.albums.map { it.name })

        val playlists = component.viewModel<PlaylistsViewModel>(19)
        val ready = await({ playlists.state.value }) { it is PlaylistsReadyState } as PlaylistsReadyState
        assertEquals(listOf("Late Quartets"), ready.filteredPlaylists.map { it.name })

        // The detail view model reads the playlist id from the "libraryId" key of its saved state.
        val detail = component.viewModel<PlaylistDetailViewModel>(18, SavedStateHandle(mapOf("libraryId" to created.libraryPlaylistId)))
        val tracks = await({ detail.state.value }) { it is PlaylistReadyState } as PlaylistReadyState
        assertEquals(listOf("100101"), tracks.filteredTracks.map { it.catalogId })
    }
}
