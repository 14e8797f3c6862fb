package app.credit

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.music.playback.MusicTrack
import com.ixrolin.xiang.data.dto.ComposerListeningStatDto
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposerListeningStoreTest {
    // The store is process-wide: a composer and a work no other test plays (the composer's id in capitals, its key is lowercased).
    private val composerMbid = java.util.UUID.randomUUID().toString().uppercase()
    private val work = "w-" + java.util.UUID.randomUUID()

    @Test
    fun playsAddUpPerComposerAndWorkAndServerTotalsOnlyRaise() = runBlocking {
        val store = ComposerListeningStore(ApplicationProvider.getApplicationContext(), Moshi.Builder().build())
        val track = MusicTrack(appleMusicTrackId = "1", composerMbid = composerMbid, composerName = "Bach", workMbid = work)
        store.recordPlay(track, 120.0)
        store.recordPlay(track.copy(appleMusicTrackId = "2", workMbid = null), 30.0)

        val key = composerMbid.lowercase()
        val composer = store.composersFlow.first().getValue(key)
        assertEquals(150.0, composer.totalSeconds, 0.0)
        assertEquals(2, composer.trackCount)
        assertEquals(1, store.blobFlow.first().works.getValue(work).playCount)

        // A smaller server total is ignored; a larger one replaces the total but never lowers the count.
        store.mergeStatDtos(listOf(ComposerListeningStatDto(composer_mbid = key, total_seconds = 100, track_count = 9)))
        assertEquals(150.0, store.composersFlow.first().getValue(key).totalSeconds, 0.0)
        store.mergeStatDtos(listOf(ComposerListeningStatDto(composer_mbid = key, total_seconds = 300, track_count = 1)))
        val merged = store.composersFlow.first().getValue(key)
        assertEquals(300.0, merged.totalSeconds, 0.0)
        assertEquals(2, merged.trackCount)

        // The credit log answers for the last credited id and for older ones.
        store.markCredited("p1")
        store.markCredited("p2")
        assertTrue(store.isCredited("p1") && store.isCredited("p2"))
        assertFalse(store.isCredited("p3"))
    }
}
