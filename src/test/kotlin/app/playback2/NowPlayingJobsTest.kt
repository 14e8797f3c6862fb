/*
 * Checks the session player MusicPlayer, built over MusicPlayerManager's queue, and
 * TrackResolveViewModel's performer lookup, all against the stub servers. The component is built
 * after the stub servers start, once per test instance. The queue is set with playMultiple and the
 * main looper is idled before the player is created, so the player reads a queue that is already
 * in place. settlePlayback runs after each test.
 */
package app.playback2

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.music.CatalogFetcher
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTrack
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.StubServers
import start.settlePlayback
import start.viewModel

/** The session player shows the app's queue; the now-playing like menu resolves the track's performers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NowPlayingJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The value startAll returns is not used; the servers only need to be running before the
     * component is built.
     */
    private val c = StubServers.startAll().let { AppComponent(ApplicationContextModule(context)) }
    private val manager = c.musicPlayerManager.get() as MusicPlayerManager

    @After fun settle() = c.settlePlayback()

    @Test
    fun sessionPlayerShowsTheManagersQueue() {
        // With its work and composer known, the playing track is not enriched (which would show the work's name).
        val tracks = listOf(MusicTrack("100101", workMbid = "wrk-beethoven-5", composerMbid = "1f9df192-a621-4f54-8850-2c5373b7eac9", title = "I. Allegro con brio"), MusicTrack("100102", title = "II. Andante"))
        manager.playMultiple(tracks, null, false)
        // Idles the main looper so anything playMultiple posted there has run before the player
        // reads the queue.
        shadowOf(Looper.getMainLooper()).idle()
        val player = player.MusicPlayer(Looper.getMainLooper(), manager, c.catalogFetcher.get() as CatalogFetcher)

        assertEquals(2, player.mediaItemCount)
        // Both tracks become media items, and the current item's id matches the manager's
        // now-playing track.
        assertEquals(manager.queueState.value.nowPlaying!!.id, player.currentMediaItem!!.mediaId)
        assertEquals("I. Allegro con brio", player.mediaMetadata.title.toString())
    }

    @Test
    fun aControllersQueueEditIsNotOfferedSoItCannotThrow() {
        manager.playMultiple(listOf(MusicTrack("100101"), MusicTrack("100102")), null, false)
        shadowOf(Looper.getMainLooper()).idle()
        val player = player.MusicPlayer(Looper.getMainLooper(), manager, c.catalogFetcher.get() as CatalogFetcher)

        // The manager cannot remove a queue entry, so the session player ignores the edit.
        player.removeMediaItem(1)
        // The count is still 2 after the removal call.
        assertEquals(2, player.mediaItemCount)
    }

    @Test
    fun likeMenuListsTheTracksPerformersWithTheirRole() {
        val vm = c.viewModel<TrackResolveViewModel>(21)
        vm.onTrackSelected(MusicTrack("100101", workMbid = "wrk-beethoven-5", title = "Symphony No. 5 in C minor, Op. 67", performerName = "Berliner Philharmoniker"))

        // The lookup is polled by idling the main looper every 20 ms, for up to 15 seconds.
        // single() then fails if there are no performers or more than one.
        val deadline = System.currentTimeMillis() + 15_000
        while (vm.uiState.value.performers.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        val performer = vm.uiState.value.performers.single()
        assertEquals("prf-berlin-phil", performer.mbid)
        // The Chinese name is preferred and the orchestra role is added as a label.
        assertEquals("柏林爱乐乐团 (" + context.getString(com.ixrolin.xiang.cn.R.string.event_role_orchestra) + ")", performer.displayName)
    }
}
