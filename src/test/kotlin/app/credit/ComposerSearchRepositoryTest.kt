package app.credit

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.SearchApi
import app.di.AppComponent
import app.music.playback.MusicTrack
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** Listening credits (job 38): a play credited by composer name alone is joined to the composer's mbid at launch, through the backend's composer search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposerSearchRepositoryTest {
    @Test
    // "Bach" alone is not in the local composer registry (exact aliases only), so the name goes to the search API.
    fun aNameOnlyCreditResolvesToTheSeedComposer() = runBlocking {
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        val store = c.composerListeningStore.get() as ComposerListeningStore
        // The store is process-wide: earlier tests' plays of Bach are already under his id.
        val before = store.composersFlow.first()["24f1766e-9635-4d58-a4d4-9413f9f98a4c"]?.totalSeconds ?: 0.0
        store.recordPlay(MusicTrack(appleMusicTrackId = "t1", composerName = "Bach"), 90.0)

        ComposerSearchRepository(store, c.composerResolveCache.get() as ComposerResolveCache, c.searchApi.get() as SearchApi).reconcile()

        val composers = store.composersFlow.first()
        assertTrue("bach" !in composers)
        assertEquals(before + 90.0, composers.getValue("24f1766e-9635-4d58-a4d4-9413f9f98a4c").totalSeconds, 0.0)
    }
}
