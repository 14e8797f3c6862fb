package app.home

import analytics.AnalyticsManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthGraph
import app.di.AppComponent
import app.error.ErrorChannel
import app.music.playback.PlaylistRepository
import app.music.playback.UserTokenVault
import app.preferences.UserPreferencesRepository
import app.repository.AuthTokenSource
import app.repository.EventApiService
import app.repository.FeedRepository
import app.repository.FeedRepository2
import app.repository.PerformerApiHolder
import app.testing.player
import coroutines.SubscriptionStatusChecker
import dagger.hilt.android.internal.modules.ApplicationContextModule
import data.cache.DiscoverCache
import data.cache.RecentAlbumCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** Discover from the backend replacement: the hero work, the curated programmes and today's event count. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var c: AppComponent

    @Before fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        StubServers.startAll()
        c = AppComponent(ApplicationContextModule(app))
    }

    @After fun reset() = Dispatchers.resetMain()

    @Test
    fun discoverShowsHeroWorksCuratedProgrammesAndTodaysEventCount() {
        // As ProviderFactory2 case 8 builds it; the checker's sign-in manager (recipe 231) and the
        // player's controller holder (227) are built the way the auth and player tests build them.
        val auth = AuthGraph(app)
        val vm = DiscoverViewModel(c.feedRepository.get() as FeedRepository, c.feedRepository2.get() as FeedRepository2,
            c.eventApi.get() as EventApiService, c.recentAlbumCache.get() as RecentAlbumCache, c.discoverCache.get() as DiscoverCache,
            c.player(app), SubscriptionStatusChecker(AuthTokenSource(auth.signIn, auth.tokens), c.performerApiHolder.get() as PerformerApiHolder),
            c.analytics.get() as AnalyticsManager, c.errorChannel.get() as ErrorChannel, c.userTokenVault.get() as UserTokenVault,
            c.playlistRepository.get() as PlaylistRepository, c.userPreferences.get() as UserPreferencesRepository, app)
        val deadline = System.currentTimeMillis() + 10_000
        while ((vm.uiState.value as? DiscoverUiState.Ready)?.offline != false && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val ready = vm.uiState.value as DiscoverUiState.Ready
        assertEquals(listOf("wrk-beethoven-5"), ready.heroWorks.map { it.workMbid })
        assertEquals(3, ready.curatedPrograms.columns.size)
        assertNotNull(ready.upcomingEventCount)
    }
}
