/*
 * Exercises LibraryRepository against the Apple Music stub: adding albums, creating and reading a
 * playlist, and listing albums in each sort order. The first test wires the repository by hand,
 * with a client that adds a developer-token bearer and the music user token to each request. The
 * second test takes the repository from AppComponent. Each test first writes a different music
 * user token into the music_user_token_vault preferences, committed so the vault can read it at
 * once.
 */
package app.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.AnalyticsApi
import app.api.AppleMusicApi
import app.api.LibraryApi
import app.di.AppComponent
import app.explore.LibraryAlbum
import app.music.CatalogFetcher
import app.music.playback.CatalogCache
import app.music.playback.DeveloperTokenProvider
import app.music.playback.UserTokenVault
import app.network.NetworkModule
import app.preferences.UserPreferencesRepository
import com.ixrolin.xiang.BuildConfig
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** The user's library (albums, playlists) read and written through LibraryRepository against the Apple Music replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryRepositoryJobTest {
    @Test
    fun addsAnAlbumAndCreatesAPlaylistThenReadsThemBack() = runBlocking {
        val backend = StubServers.startAll()
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences("music_user_token_vault", Context.MODE_PRIVATE).edit()
            .putString("music_user_token", "library-test-user").commit()
        val vault = UserTokenVault(context)
        val moshi = NetworkModule.moshi()
        // The developer token is fetched through an AnalyticsApi on the stub backend, using a
        // plain client with no interceptors.
        val tokens = DeveloperTokenProvider(
            NetworkModule.create(NetworkModule.retrofit(OkHttpClient(), moshi, backend), AnalyticsApi::class.java),
        )
        // Each request blocks while both tokens are read; vault.get() must return a token, or the
        // !! throws before the request is sent.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("Authorization", "Bearer " + runBlocking { tokens.getDeveloperToken() })
                .header("Music-User-Token", runBlocking { vault.get() }!!)
            chain.proceed(request.build())
        }.build()
        // Apple Music calls go to BuildConfig's Apple Music base URL, not the backend URL; the
        // catalogue and library APIs share this Retrofit.
        val retrofit = NetworkModule.retrofit(client, moshi, BuildConfig.APPLE_MUSIC_BASE_URL)
        val catalog = CatalogFetcher(NetworkModule.create(retrofit, AppleMusicApi::class.java), CatalogCache(), UserPreferencesRepository(context))
        val repository = LibraryRepository(NetworkModule.create(retrofit, LibraryApi::class.java), vault, catalog)

        assertEquals(AddSucceeded, repository.addToLibrary("1001"))
        // The library relationship of the catalogue album now answers, so a second add is skipped.
        assertEquals(AlreadyInLibrary, repository.addToLibrary("1001"))
        // forceRefresh asks for a fresh read, so the album just added is listed.
        val albums = repository.getRecentAlbums(10, forceRefresh = true)
        assertEquals(listOf("1001" to "Beethoven: Symphonies 5 & 9"), albums.map { it.catalogId to it.name })

        // Blank ids are dropped and duplicates collapse before the request.
        val created = repository.createPlaylist("Concert night", "For Saturday", listOf("100101", " ", "100101", "100301"))
        // The cast fails the test unless the playlist was created.
        val id = (created as CreatedResult).libraryPlaylistId
        val (playlist, tracks) = repository.getPlaylistWithTracks(id)
        assertEquals("Concert night" to "For Saturday", playlist.name to playlist.description)
        // The four ids hold one blank and one duplicate, which leaves two tracks in first-seen
        // order.
        assertEquals(listOf("100101", "100301"), tracks.map { it.catalogId })
        // The new playlist is the only one listed for this user.
        assertEquals(listOf(id), repository.getPlaylists(SortOrder.Name, 2, 25).map { it.libraryId })
    }

    @Test
    fun listsTheLibraryAlbumsInTheOrderTheAppAsksFor() = runBlocking {
        StubServers.startAll()
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences("music_user_token_vault", Context.MODE_PRIVATE).edit()
            .putString("music_user_token", "library-sort-user").commit()
        // The repository comes from AppComponent, so it uses the app's own wiring rather than a
        // hand-built client.
        val repository = AppComponent(ApplicationContextModule(context)).libraryRepository.get() as LibraryRepository
        // The albums are added in the order 1004, 1003, 1001, so the newest-first recent list
        // reverses it.
        listOf("1004", "1003", "1001").forEach { repository.addToLibrary(it) }
        // page reads the catalogue ids from one albums page in the given sort order.
        fun page(sort: AlbumSortOrder) = runBlocking { repository.getAlbumsPage(sort, 0, 25, true).albums.map { (it as LibraryAlbum).catalogId } }
        // Recently added is newest first; the albums list follows the sort menu (name, artist).
        assertEquals(listOf("1001", "1003", "1004"), repository.getRecentAlbums(12, forceRefresh = true).map { it.catalogId })
        assertEquals(listOf("1003", "1001", "1004"), page(AlbumSortOrder.Name))
        assertEquals(listOf("1001", "1004", "1003"), page(AlbumSortOrder.Artist))
    }
}
