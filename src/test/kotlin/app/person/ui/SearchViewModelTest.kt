package app.person.ui

import analytics.AnalyticsManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.deeplink.PendingActivityChannels
import app.di.AppComponent
import app.error.ErrorChannel
import app.explore.ExploreItemKind
import app.music.playback.ClassicalAlbumSearch
import app.preferences.UserPreferencesRepository
import app.repository.*
import dagger.hilt.android.internal.modules.ApplicationContextModule
import data.cache.SearchHistoryCache
import data.cache.SuggestionsCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import membership.EntitlementManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** The Search tab against the backend replacement, its view model built as graph case 51 builds it. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var vm: SearchViewModel

    @Before fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(app))
        vm = SearchViewModel(c.catalogApiHolder.get() as CatalogApiHolder, c.favoritePerformerRepository.get() as FavoritePerformerRepository,
            c.composerRepository.get() as ComposerRepository, c.curatedPerformersRepository.get() as CuratedPerformersRepository,
            c.eventApi.get() as EventApiService, c.workRepository.get() as WorkRepository, c.entitlementManager.get() as EntitlementManager,
            c.classicalAlbumSearch.get() as ClassicalAlbumSearch, c.suggestionsCache.get() as SuggestionsCache,
            c.searchHistoryCache.get() as SearchHistoryCache, c.userPreferences.get() as UserPreferencesRepository,
            c.analytics.get() as AnalyticsManager, c.errorChannel.get() as ErrorChannel, app,
            c.pendingActivityChannels.get() as PendingActivityChannels)
    }

    @After fun reset() = Dispatchers.resetMain()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun aComposersNameFindsThatComposerWithItsEventsAndWorkSuggestions() {
        vm.submitSearch("Beethoven ")
        waitFor { vm.searchState.value !is Loading }

        val ready = vm.searchState.value as ReadyResults
        assertEquals(ExploreItemKind.Composer, ready.results.category)
        assertEquals("cmp-beethoven", ready.results.match_result?.mbid)
        assertTrue(ready.composerOnly)
        waitFor { vm.suggestionsState.value is ReadyEvents }
        assertTrue((vm.suggestionsState.value as ReadyEvents).works.any { it.mbid == "wrk-beethoven-5" })
        waitFor { vm.recentSearches.value.isNotEmpty() }
        assertEquals(listOf("Beethoven"), vm.recentSearches.value)
    }

    @Test
    fun aFourCharacterAsciiQueryIsLookedUpAsAnEventCodeFirst() {
        // "Bach" is four ASCII letters: the code lookup finds events that name it and offers them to pick.
        vm.submitSearch("Bach")
        waitFor { vm.searchState.value !is Loading }

        val picker = vm.searchState.value as CodePicker
        assertEquals("Bach", picker.query)
        assertTrue(picker.events.isNotEmpty())
    }

    @Test
    fun noResultShowsEmptyAndABlankQueryGoesBackToIdle() {
        vm.submitSearch("qqqqqq")
        waitFor { vm.searchState.value !is Loading }
        assertEquals(Empty("qqqqqq"), vm.searchState.value)

        vm.onQueryChanged("   ")
        assertEquals(IdleSearchState, vm.searchState.value)
    }
}
