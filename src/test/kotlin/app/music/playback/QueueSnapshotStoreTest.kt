/*
 * Writes a queue snapshot through QueueSnapshotStore, reads it back and clears it. The checks show
 * that converting items to and from snapshot form keeps list order and each item's insert type and
 * extra value. The test awaits flush before reading, and after clear it expects read to return
 * null.
 */
package app.music.playback

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkModule
import com.ixrolin.xiang.core.music.PlaybackContextSnapshot
import com.ixrolin.xiang.core.music.QueueSnapshot
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import snapshot.toQueuedItem
import snapshot.toSnapshot

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QueueSnapshotStoreTest {
    @Test
    fun snapshotRoundTripKeepsQueueOrderAndOrigins() = runBlocking {
        val store = QueueSnapshotStore(ApplicationProvider.getApplicationContext(), NetworkModule.moshi())
        // The ids 100103, 100101, 100102 are not in sorted order, so a passing check shows list
        // order is kept rather than rebuilt.
        val album = listOf("100103", "100101", "100102").map { MusicTrack(it, "1001", title = "t$it", durationMs = 1000) }
        val run = album.map { QueuedItem(it, InsertType.Context, "evt") }
        // The context items carry "evt" as a third argument and this manual insert has none, so
        // both shapes go through the round trip.
        val inserted = QueuedItem(MusicTrack("100501"), InsertType.ManualInsert)
        store.pendingSnapshot = QueueSnapshot(
            now_playing = run[0].toSnapshot(),
            manual_inserts = listOf(inserted.toSnapshot()),
            context_run = run.drop(1).map { it.toSnapshot() },
            context = PlaybackContextSnapshot("album", "1001", album.map { it.toSnapshot() }),
            last_saved_epoch_ms = 42L,
            now_playing_elapsed_ms = 1500L,
        )
        store.flush()

        val read = store.read()!!

        // Each restored item must equal its source QueuedItem, so track, insert type and "evt" all
        // come back.
        assertEquals(run[0], read.now_playing!!.toQueuedItem())
        assertEquals(listOf(inserted), read.manual_inserts.map { it.toQueuedItem() })
        assertEquals(run.drop(1), read.context_run.map { it.toQueuedItem() })
        assertEquals(listOf("100103", "100101", "100102"), read.context.tracks.map { it.apple_music_track_id })
        assertEquals(1500L, read.now_playing_elapsed_ms)
        // Once cleared, read returns null rather than an empty snapshot.
        store.clear()
        assertEquals(null, store.read())
    }
}
