package app.events

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.di.AppComponent
import app.error.ErrorChannel
import app.music.AlbumUrlResolver
import app.music.playback.ArtworkColorExtractor
import app.music.playback.UserTokenVault
import app.repository.AlbumDetailRepository
import app.testing.player
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.StubServers
import wellanix.LibraryAdditionUseCase

/** An album from the seed catalogue opens, and "play all" queues its tracks in the app's player manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumDetailViewModelJobTest {
    @Test
    fun albumOpensAndPlayAllQueuesItsTracks() {
        StubServers.startAll()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val c = AppComponent(ApplicationContextModule(context))
        val player = c.player(context)
        val vm = AlbumDetailViewModel(SavedStateHandle(mapOf("catalogId" to "1001", "storefront" to "cn")),
            c.albumDetailRepository.get() as AlbumDetailRepository, c.userTokenVault.get() as UserTokenVault, player,
            c.libraryAddition.get() as LibraryAdditionUseCase, c.albumUrlResolver.get() as AlbumUrlResolver,
            c.artworkColorExtractor.get() as ArtworkColorExtractor, c.analytics.get() as AnalyticsManager,
            c.errorChannel.get() as ErrorChannel, context)
        val deadline = System.currentTimeMillis() + 15_000
        while (vm.uiState.value !is ReadyState && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        val album = (vm.uiState.value as ReadyState).album
        assertEquals("Beethoven: Symphonies 5 & 9", album.title)

        vm.playTracks(null, "album_detail_play_all", shuffle = false)
        shadowOf(Looper.getMainLooper()).idle()

        val queue = player.queueState.value
        val queued = listOfNotNull(queue.nowPlaying) + queue.manualInserts + queue.contextRun
        assertEquals(album.tracks.map { it.id }, queued.map { it.track.appleMusicTrackId })
    }
}
