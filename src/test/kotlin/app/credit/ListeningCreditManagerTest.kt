package app.credit

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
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
import java.util.UUID

/** Credit accounting (job 38): the graph's credit manager credits a track once after 30s of unbroken play; a seek forfeits it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListeningCreditManagerTest {
    @Test
    fun thirtySecondsWithoutASeekCreditOnceAndASeekedTrackNever() = runBlocking {
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        val manager = c.provider81.get() as ListeningCreditManager
        val store = c.composerListeningStore.get() as ComposerListeningStore
        val composer = "cmp-" + UUID.randomUUID()
        fun track() = MusicTrack(UUID.randomUUID().toString(), workMbid = "w1", composerMbid = composer, durationMs = 200_000)

        val played = track()
        (0..40).forEach { manager.onPlayerEvent(PlayingState(played, it * 1_000L)) }
        val seeked = track()
        manager.onPlayerEvent(PlayingState(seeked, 0))
        (60..120).forEach { manager.onPlayerEvent(PlayingState(seeked, it * 1_000L)) }

        val record = store.composersFlow.first().getValue(composer)
        assertEquals(1, record.trackCount)
        assertEquals(200.0, record.totalSeconds, 0.0)
    }
}
