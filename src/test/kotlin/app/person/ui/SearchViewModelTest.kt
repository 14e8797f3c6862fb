/*
 * Runs SearchViewModel, built by an AppComponent over the started stub servers, through submitted
 * searches, typing, suggestions, history and a resubmitted search. Main is an unconfined test
 * dispatcher, set before the component is built and reset after each test, so work sent to Main
 * runs at once. waitFor polls until the named state is reached. Results, the code picker, empty
 * results and the submit prompt all come from searchState, while suggestions, the loading flag and
 * recent searches have their own flows.
 */
package app.person.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.CatalogApi
import app.di.AppComponent
import app.error.ErrorChannel
import app.error.ErrorMessage
import app.repository.CatalogApiHolder
import app.explore.ExploreItemKind
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.viewModel
import start.waitFor

/** The Search tab against the backend replacement, its view model from graph case 51. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var component: AppComponent
    private lateinit var vm: SearchViewModel

    @Before fun setUp() {
        // Main is set before the view model is built, so the view model's Main-dispatched work
        // uses the test dispatcher from the start.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        StubServers.startAll()
        component = AppComponent(ApplicationContextModule(app))
        vm = component.viewModel(51)
    }

    @After fun reset() = Dispatchers.resetMain()

    @Test
    fun aComposersNameFindsThatComposerWithItsEventsAndWorkSuggestions() {
        // The trailing space is trimmed: the recent list later holds "Beethoven" without it.
        vm.submitSearch("Beethoven ")
        waitFor { vm.searchState.value !is Loading }

        val ready = vm.searchState.value as ReadyResults
        assertEquals(ExploreItemKind.Composer, ready.results.category)
        assertEquals("1f9df192-a621-4f54-8850-2c5373b7eac9", ready.results.match_result?.mbid)
        assertTrue(ready.composerOnly)
        waitFor { vm.suggestionsState.value is ReadyEvents }
        assertTrue((vm.suggestionsState.value as ReadyEvents).works.any { it.mbid == "wrk-beethoven-5" })
        // The recent list is waited for on its own before its first entry, the trimmed query, is
        // checked.
        waitFor { vm.recentSearches.value.firstOrNull() == "Beethoven" }
        assertEquals("Beethoven", vm.recentSearches.value.first())
    }

    /** The people search runs beside the categorised one: "cello" matches a work, and the cellist comes as a person. */
    @Test
    fun aSearchBringsThePeopleItNames() {
        vm.submitSearch("cello")
        waitFor { vm.searchState.value !is Loading }

        val ready = vm.searchState.value as ReadyResults
        assertEquals(ExploreItemKind.Work, ready.results.category)
        // artists come from the people search that runs beside the categorised one; each is paired
        // with its role here.
        assertEquals(listOf("prf-cellist-wang" to "performer"), ready.artists.map { it.mbid to it.role })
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

    /** Typing never searches: changed text only offers the submit prompt, and the shown query (trimmed) keeps its result. */
    @Test
    fun noResultShowsEmptyTypingOnlyOffersTheSubmitPromptAndABlankQueryGoesBackToIdle() {
        vm.submitSearch("qqqqqq")
        waitFor { vm.searchState.value !is Loading }
        // A query with no match ends as Empty, which keeps the query.
        assertEquals(Empty("qqqqqq"), vm.searchState.value)

        // "qqqqqq " trims to the shown query, so Empty stays; "qqqq" differs and gives
        // SubmitPrompt; blank text returns to IdleSearchState.
        vm.onQueryChanged("qqqqqq ")
        assertEquals(Empty("qqqqqq"), vm.searchState.value)
        vm.onQueryChanged("qqqq")
        assertEquals(SubmitPrompt("qqqq"), vm.searchState.value)
        vm.onQueryChanged("   ")
        assertEquals(IdleSearchState, vm.searchState.value)
    }

    @Test
    fun refreshingSuggestionsRaisesTheLoadingFlagUntilTheyAreInAndClearingEmptiesTheHistory() {
        // Suggestions load without any call once the view model exists, so the refresh is tested
        // only after they are in.
        waitFor { vm.suggestionsState.value is ReadyEvents }
        vm.refreshSuggestions()
        // The flag is already raised when refreshSuggestions returns.
        assertTrue(vm.loadingContentState.value)
        waitFor { !vm.loadingContentState.value }
        assertTrue(vm.suggestionsState.value is ReadyEvents)

        vm.submitSearch("Mozart")
        waitFor { vm.recentSearches.value.isNotEmpty() }
        vm.clearSearchHistory()
        waitFor { vm.recentSearches.value.isEmpty() }
        assertEquals(emptyList<String>(), vm.recentSearches.value)
    }

    /** Submitting the query again while it loads cancels the first search, which is no failure: no failure banner, and the results come. */
    @Test
    fun resubmittingAQueryWhileItLoadsShowsNoFailure() {
        // The held delegate replaces the repository's private api field by reflection.
        val real = vm.searchRepository.api
        val held = CompletableDeferred<Unit>()
        CatalogApiHolder::class.java.getDeclaredField("api").apply { isAccessible = true }.set(vm.searchRepository, object : CatalogApi by real {
            // The first "cello" search completes held and then suspends until cancelled.
            // held.complete returns false once held is completed, so the second "cello" search and
            // every other query go to the real API.
            override suspend fun search(query: String, limit: Int, offset: Int, scoped: Boolean) =
                if (query == "cello" && held.complete(Unit)) awaitCancellation() else real.search(query, limit, offset, scoped)
        })
        val banners = mutableListOf<ErrorMessage>()
        // Collects every banner on the component's error channel during the whole exchange.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { (component.errorChannel.get() as ErrorChannel).messages.collect { banners += it } }

        vm.submitSearch("cello")
        // Waiting on held makes sure the first search is suspended inside the API before the query
        // is submitted again.
        waitFor { held.isCompleted }
        vm.submitSearch("cello")
        waitFor { vm.searchState.value is ReadyResults }
        // Collection stops before the checks, so the banner list is final when it is compared.
        collecting.cancel()
        assertTrue(vm.searchState.value is ReadyResults)
        assertEquals(emptyList<ErrorMessage>(), banners)
    }
}
