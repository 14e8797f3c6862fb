/*
 * Feeds PlayingState events straight into the graph's credit manager and reads the results from
 * the composer listening store it writes to. Each test instance makes a fresh composer id, so the
 * process-wide store holds no other plays under it. The init block starts the stub servers before
 * the field initialisers below build the graph, because Kotlin runs them in declaration order.
 */
package app.credit

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.music.playback.InsertType
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTrack
import app.music.playback.PlayingState
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.settlePlayback
import java.util.UUID

/** Credit accounting (job 38): the graph's credit manager credits a track once after 30s of unbroken play; a seek forfeits it; a new queue lets it be credited again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListeningCreditManagerTest {
    init { StubServers.startAll() }
    private val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
    private val manager = c.provider81.get() as ListeningCreditManager
    private val store = c.composerListeningStore.get() as ComposerListeningStore
    private val composer = "cmp-" + UUID.randomUUID()

    @Test
    fun thirtySecondsWithoutASeekCreditOnceAndASeekedTrackNever() = runBlocking {
        // Each call makes a new random track id, so the two tracks are credited independently.
        fun track() = MusicTrack(UUID.randomUUID().toString(), workMbid = "w1", composerMbid = composer, durationMs = 200_000)

        // Positions from 0 to 40 s with no jump pass 30 s of unbroken play.
        val played = track()
        (0..40).forEach { manager.onPlayerEvent(PlayingState(played, it * 1_000L)) }
        val seeked = track()
        // Position 0 followed by 60 s is a jump, so this track counts as seeked and its later 60 s
        // of play earn no credit.
        manager.onPlayerEvent(PlayingState(seeked, 0))
        (60..120).forEach { manager.onPlayerEvent(PlayingState(seeked, it * 1_000L)) }

        val record = store.composersFlow.first().getValue(composer)
        assertEquals(1, record.trackCount)
        // A count of 1 and 200 s show that only the first track was credited, at its full 200000
        // ms duration rather than the 40 s actually played.
        assertEquals(200.0, record.totalSeconds, 0.0)
    }

    /** A new queue clears the per-track credit log, so a track credited before is credited again when it plays in that queue. */
    @Test
    fun aNewQueueLetsAnEarlierCreditedTrackBeCreditedAgain() = runBlocking {
        val track = MusicTrack(UUID.randomUUID().toString(), workMbid = "w1", composerMbid = composer, durationMs = 200_000)

        (0..40).forEach { manager.onPlayerEvent(PlayingState(track, it * 1_000L)) }
        // A different track id plays before the queue is replaced, so the second run of the
        // original track begins as a new track.
        manager.onPlayerEvent(PlayingState(track.copy(appleMusicTrackId = UUID.randomUUID().toString()), 0))
        (c.musicPlayerManager.get() as MusicPlayerManager).replaceQueue(listOf(track), 0, InsertType.Context)
        // The queue change must take effect before the second play; otherwise the credit log from
        // the first play would still bar it.
        c.settlePlayback()
        (0..40).forEach { manager.onPlayerEvent(PlayingState(track, it * 1_000L)) }

        // Two credits land on the same track id, one per queue.
        assertEquals(2, store.composersFlow.first().getValue(composer).trackCount)
    }
}
