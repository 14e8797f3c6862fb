/*
 * Runs the graph's QueueRestoreCoordinator against a snapshot saved just before, once with a
 * stored user token and once without. Each run writes a two-track album queue through the graph's
 * QueueSnapshotStore. It then moves a lifecycle owner built here to STARTED with the coordinator
 * observing it, and polls the graph's MusicPlayerManager until a now-playing item appears. The
 * restore does not finish inside that call, so the poll idles the main looper and sleeps between
 * checks for up to ten seconds.
 */
package app.music.playback

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.credit.QueueRestoreCoordinator
import app.di.AppComponent
import com.ixrolin.xiang.core.music.PlaybackContextSnapshot
import com.ixrolin.xiang.core.music.QueueSnapshot
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import snapshot.toSnapshot
import start.StubServers

/** At cold start the graph's restore coordinator (a process-lifecycle observer) puts the saved queue back in the player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QueueRestoreJobTest {
    @Test
    fun savedQueueIsRestoredOnTheFirstStart() = restoresTheSavedQueue("restore-user")

    /** Only the credit reconciliation needs the user token: without one the queue still comes back. */
    @Test
    fun savedQueueIsRestoredWithoutAUserToken() = restoresTheSavedQueue(null)

    /**
     * A null token leaves the vault untouched, which checks that restore does not wait on a user
     * token.
     */
    private fun restoresTheSavedQueue(token: String?) {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val c = StubServers.startAll().let { AppComponent(ApplicationContextModule(context)) }
        token?.let { (c.userTokenVault.get() as UserTokenVault).save(it) }
        val album = listOf("100101", "100102").map { MusicTrack(it, "1001", title = "t$it", durationMs = 300_000) }
        val store = c.queueSnapshotStore.get() as QueueSnapshotStore
        // The snapshot is set as pending and flush is awaited, so it is stored before the
        // coordinator starts.
        store.pendingSnapshot = QueueSnapshot(
            now_playing = QueuedItem(album[0], InsertType.Context).toSnapshot(),
            manual_inserts = emptyList(),
            context_run = listOf(QueuedItem(album[1], InsertType.Context).toSnapshot()),
            context = PlaybackContextSnapshot("album", "1001", album.map { it.toSnapshot() }),
            last_saved_epoch_ms = System.currentTimeMillis(),
            now_playing_elapsed_ms = 90_000L,
        )
        runBlocking { store.flush() }

        // The LifecycleRegistry is owned by this object; moving it to STARTED is what the
        // coordinator observes.
        val process = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        process.lifecycle.addObserver(c.provider82.get() as QueueRestoreCoordinator)
        process.lifecycle.currentState = Lifecycle.State.STARTED
        val player = c.musicPlayerManager.get() as MusicPlayerManager
        val deadline = System.currentTimeMillis() + 10_000
        // The loop stops when nowPlaying is set or after 10 s; if the restore never happened,
        // nowPlaying!! below fails the test.
        while (player.queueState.value.nowPlaying == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }

        val queue = player.queueState.value
        // Now playing plus the context run must give back both album tracks in their saved order.
        assertEquals(listOf("100101", "100102"), (listOf(queue.nowPlaying!!) + queue.contextRun).map { it.track.appleMusicTrackId })
        // The snapshot's 90_000 ms elapsed time comes back as the resume position.
        assertEquals(90_000L, player.resumePositionMs)
    }
}
