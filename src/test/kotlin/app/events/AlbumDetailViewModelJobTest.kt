/*
 * Runs album detail view models against the stub servers in a freshly built AppComponent and
 * checks their effect on that component's MusicPlayerManager queue and playback state. Each view
 * model is opened with a saved state holding a catalogue id and the storefront cn. await polls its
 * uiState, idling the main looper, until a condition holds or 15 seconds pass. After each test,
 * settlePlayback is called on the component.
 */
package app.events

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.music.playback.PausedState
import app.music.playback.PlayingState
import app.music.playback.UserTokenVault
import app.music.playback.MusicPlayerManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.StubServers
import start.settlePlayback
import start.viewModel
import java.time.Duration

/** An album from the seed catalogue opens, "play all" queues and plays its tracks in the app's player manager, and an album added to the library shows as in the library next time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumDetailViewModelJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The stub servers are started before the component is built; JUnit makes a new test instance,
     * and so a new component, for each test.
     */
    private val c = StubServers.startAll().let { AppComponent(ApplicationContextModule(context)) }
    /**
     * The cast gives access to queueState, playbackState, skipNext and seekTo, which the tests use
     * directly.
     */
    private val player = c.musicPlayerManager.get() as MusicPlayerManager

    @After fun settle() = c.settlePlayback()

    private fun open(catalogId: String): AlbumDetailViewModel =
        c.viewModel(1, SavedStateHandle(mapOf("catalogId" to catalogId, "storefront" to "cn")))

    /**
     * Returns the last state seen even on timeout, so a caller's cast to ReadyState then fails
     * instead of the test hanging.
     */
    private fun await(vm: AlbumDetailViewModel, done: (ScreenState) -> Boolean): ScreenState {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done(vm.uiState.value) && System.currentTimeMillis() < deadline) {
            // Idling runs the main-thread work the view model has queued; the short sleep gives
            // background work time between checks.
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return vm.uiState.value
    }

    @Test
    fun albumOpensAndPlayAllQueuesItsTracks() {
        val vm = open("1001")
        val album = (await(vm) { it is ReadyState } as ReadyState).album
        assertEquals("Beethoven: Symphonies 5 & 9", album.title)

        vm.playFromTrack(0, "album_detail_play_all")
        // Idling runs the queued playback request before the queue is read.
        shadowOf(Looper.getMainLooper()).idle()

        val queue = player.queueState.value
        // The playing order is now playing, then manual inserts, then the context run; after play
        // all from track 0 it must equal the album's track ids in order.
        val queued = listOfNotNull(queue.nowPlaying) + queue.manualInserts + queue.contextRun
        assertEquals(album.tracks.map { it.id }, queued.map { it.track.appleMusicTrackId })
        // The graph's silent player core plays it: the position moves with the clock; skip, seek and pause change the state.
        val looper = shadowOf(Looper.getMainLooper())
        assertEquals(album.tracks[0].id, (player.playbackState.value as PlayingState).track.appleMusicTrackId)
        looper.idleFor(Duration.ofSeconds(3))
        // After three simulated seconds the position must be at least 2,000 ms; the check does not
        // require the full 3,000.
        assertTrue((player.playbackState.value as PlayingState).positionMs >= 2_000L)
        player.skipNext(); looper.idle()
        assertEquals(album.tracks[1].id, (player.playbackState.value as PlayingState).track.appleMusicTrackId)
        player.seekTo(60_000L); looper.idle()
        assertEquals(60_000L, (player.playbackState.value as PlayingState).positionMs)
        player.controller().pause(); looper.idle()
        // Pausing keeps the seeked position: the state becomes PausedState still at 60,000 ms.
        assertEquals(60_000L, (player.playbackState.value as PausedState).positionMs)
    }

    @Test
    fun playLaterAppendsAndPlayNextInsertsAfterTheCurrentTrack() {
        val first = open("1001")
        val a = (await(first) { it is ReadyState } as ReadyState).album
        first.playFromTrack(0, "album_detail_play_all")
        shadowOf(Looper.getMainLooper()).idle()
        val second = open("1002")
        val b = (await(second) { it is ReadyState } as ReadyState).album
        // Expected result: track 0 of album 1002 is the only manual insert, album 1001's first
        // track stays first, and track 1 of album 1002 comes last, after 1001's remaining tracks.
        second.playTracks(listOf(0), "album_detail_album_play_next", true)
        second.playTracks(listOf(1), "album_detail_album_play_later", false)
        shadowOf(Looper.getMainLooper()).idle()

        val queue = player.queueState.value
        assertEquals(listOf(b.tracks[0].id), queue.manualInserts.map { it.track.appleMusicTrackId })
        val all = (listOfNotNull(queue.nowPlaying) + queue.manualInserts + queue.contextRun).map { it.track.appleMusicTrackId }
        assertEquals(a.tracks.first().id, all.first())
        assertEquals(b.tracks[1].id, all.last())
    }

    @Test
    fun anAlbumAddedToTheLibraryIsInItNextTime() {
        val vault = c.userTokenVault.get() as UserTokenVault
        // commit writes synchronously, so the storefront and the saved user token are in place
        // before the view model opens.
        vault.prefs.edit().putString("music_storefront", "cn").commit()
        vault.save("album-add-user")
        val vm = open("1002")
        assertEquals(false, (await(vm) { it is ReadyState } as ReadyState).album.inLibrary)

        vm.addToLibrary()
        // Waits for adding to return to false, which means the add request has finished, before
        // the album is reopened.
        await(vm) { it is ReadyState && !it.adding }

        // A new view model loads the album again, so inLibrary true comes from the fresh load and
        // not from the first view model's state.
        assertEquals(true, (await(open("1002")) { it is ReadyState } as ReadyState).album.inLibrary)
    }
}
