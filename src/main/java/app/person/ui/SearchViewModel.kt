/*
 * Drives a search screen: it holds the state flows the UI observes (search results, suggestions,
 * curated composers and performers, favourite composer ids, recent queries) and fills them from
 * the injected repositories. Typed text only moves the state to a submit prompt. submitSearch
 * records the query in lastQuery and launches the work, and performSearch compares each response
 * against lastQuery so that a superseded response is dropped. Suggestions are read from a cache
 * keyed by location and followed cities, and a network fetch writes that cache back. Failures are
 * logged and surfaced through the error bus with a retry action.
 */
package app.person.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrolin.xiang.cn.R
import app.deeplink.PendingActivityChannels
import app.error.ErrorAction
import app.error.ErrorChannel
import app.explore.ExploreItemKind as SearchCategory
import app.music.playback.ClassicalAlbumSearch
import app.preferences.UserPreferencesRepository
import app.repository.CatalogApiHolder
import app.repository.ComposerRepository
import app.repository.CuratedPerformersRepository
import app.repository.EventApiService
import app.repository.FavoritePerformerRepository
import app.repository.WorkRepository
import app.api.SearchApi
import app.ui2.ErrorLogger
import app.person.ui.FetchBundle as SearchBundle
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import data.cache.SearchHistoryCache
import data.cache.SuggestionsCache
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import membership.EntitlementManager
import com.ixrolin.xiang.data.dto.CuratedComposerDto as ComposerDetail
import com.ixrolin.xiang.data.dto.CuratedPerformerDto as CuratedPerformer

/**
 * The view model owns every coroutine it starts through viewModelScope, so all loads and searches
 * are cancelled when it is cleared.
 */
class SearchViewModel(
    internal val searchRepository: CatalogApiHolder,
    private val favoritesRepository: FavoritePerformerRepository,
    private val composerDetailRepository: ComposerRepository,
    private val performerDetailRepository: CuratedPerformersRepository,
    internal val eventsRepository: EventApiService,
    private val worksRepository: WorkRepository,
    private val entitlementManager: EntitlementManager,
    private val appleMusicSearch: ClassicalAlbumSearch,
    private val suggestionsCache: SuggestionsCache,
    internal val searchHistoryStore: SearchHistoryCache,
    private val preferences: UserPreferencesRepository,
    private val analytics: AnalyticsManager,
    private val errorBus: ErrorChannel,
    private val context: Context,
    deepLinkCoordinator: PendingActivityChannels,
    private val peopleRepository: SearchApi,
) : ViewModel() {
    /**
     * Holds only the second job launched by submitSearch. That job is cancelled by the next submit
     * or by clearing the query.
     */
    private var searchJob: Job? = null
    /**
     * This is the staleness token. performSearch ignores any response or failure whose query no
     * longer equals it.
     */
    internal var lastQuery = ""
    private val _searchState = MutableStateFlow<ScreenModel>(IdleSearchState)
    val searchState: StateFlow<ScreenModel> = _searchState.asStateFlow()

    private val _suggestionsState = MutableStateFlow<ScreenState>(EmptyQueryState)
    val suggestionsState: StateFlow<ScreenState> = _suggestionsState.asStateFlow()

    internal val mutableLoadingState = MutableStateFlow(false)
    val loadingContentState: StateFlow<Boolean> = mutableLoadingState.asStateFlow()

    private val _composersState = MutableStateFlow<List<ComposerDetail>>(emptyList())
    val composersState: StateFlow<List<ComposerDetail>> = _composersState.asStateFlow()

    private val _performersState = MutableStateFlow<List<CuratedPerformer>>(emptyList())
    val performersState: StateFlow<List<CuratedPerformer>> = _performersState.asStateFlow()

    private val _favoriteComposerMbids = MutableStateFlow<Set<String>>(emptySet())
    val favoriteComposerMbids: StateFlow<Set<String>> = _favoriteComposerMbids.asStateFlow()

    /**
     * Records are reduced to their query strings. Eager sharing starts collecting at construction,
     * and the list is empty until the store emits.
     */
    val recentSearches: StateFlow<List<String>> = searchHistoryStore.records
        .map { entries -> entries.map { it.query } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        // The initial loads are SearchContinuation's kinds 0-3.
        viewModelScope.launch {
            SearchContinuation(this@SearchViewModel, 0)(this)
        }
        viewModelScope.launch {
            SearchContinuation(this@SearchViewModel, 1)(this)
        }
        viewModelScope.launch {
            SearchContinuation(this@SearchViewModel, 2)(this)
        }
        viewModelScope.launch {
            SearchContinuation(this@SearchViewModel, 3)(this)
        }
        viewModelScope.launch {
            // The deep-link value's toString is run through submitSearch exactly as a typed query
            // would be, including trimming.
            deepLinkCoordinator.activityFlow.collect { submitSearch(it.toString()) }
        }
    }

    /**
     * Loads only while the list is empty. An empty result therefore allows another attempt on the
     * next call, and a failure is silently ignored.
     */
    internal suspend fun loadComposers() {
        if (_composersState.value.isNotEmpty()) return
        runCatching { composerDetailRepository.loadCuratedComposers() }
            .onSuccess { _composersState.value = it }
    }

    /**
     * Works the same way as loadComposers, except that a failure is reported to ErrorLogger.
     */
    internal suspend fun loadPerformers() {
        if (_performersState.value.isNotEmpty()) return
        runCatching { performerDetailRepository.getCuratedPerformers() }
            .onSuccess { _performersState.value = it }
            .onFailure { ErrorLogger.report(it) }
    }

    /**
     * There is no early return, so every call refetches and replaces the whole set. On failure the
     * previous set is kept.
     */
    internal suspend fun loadFavoriteComposers() {
        runCatching { favoritesRepository.getFavoritePerformers().composers }
            .onSuccess { composers -> _favoriteComposerMbids.value = composers.map { it.composerMbid }.toSet() }
    }

    /**
     * Typing never starts a search. An empty query also clears lastQuery, so any response still in
     * flight is discarded. Example: results for "bach" are shown; typing "bach " trims to the same
     * query and leaves the state unchanged, while "bachs" yields SubmitPrompt("bachs"). Idle and
     * error states have no query, so any text moves them to the prompt.
     */
    fun onQueryChanged(query: String) {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) {
            searchJob?.cancel()
            _searchState.value = IdleSearchState
            lastQuery = ""
            return
        }
        // Show submit prompt if the query text changed from the current results
        val currentQuery = when (val s = _searchState.value) {
            is ReadyResults -> s.query
            is Empty -> s.query
            is CodePicker -> s.query
            is Loading -> s.query
            is SubmitPrompt -> s.query
            else -> null
        }
        if (currentQuery != trimmed) {
            _searchState.value = SubmitPrompt(trimmed)
        }
    }

    /**
     * lastQuery is set before the launches, so the staleness checks in performSearch already see
     * the new query.
     */
    fun submitSearch(query: String) {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) {
            _searchState.value = IdleSearchState
            return
        }
        searchJob?.cancel()
        lastQuery = trimmed
        // This launch is not stored in searchJob, so a later submit does not cancel it.
        viewModelScope.launch(block = SearchQuerySuspendLambda(this, trimmed, 0))
        searchJob = viewModelScope.launch(block = SearchQuerySuspendLambda(this, trimmed, 1))
    }

    /**
     * Resubmits the last query. If it is blank, the screen just returns to the idle state.
     */
    fun retry() {
        submitSearch(lastQuery)
    }

    /** The Search screen's clear-history button (SearchComponentsKt's `onClearHistory`). */
    fun clearSearchHistory() {
        viewModelScope.launch { SearchContinuation(this@SearchViewModel, 4)(this) }
    }

    internal suspend fun performSearch(query: String) {
        _searchState.value = Loading(query)

        // Exact 4-char code (ASCII alphanumeric): look it up as an event code first
        if (query.length == 4 && query.all { it.isLetterOrDigit() && it.code < 128 }) {
            // A failed lookup becomes null, and the code falls through to the full search instead
            // of showing an error.
            val response = runCatching {
                searchRepository.api.search(query, 10, 0, true)
            }.getOrNull()

            // A newer search has started; drop this response
            if (query != lastQuery) return

            if (response != null && response.events.isNotEmpty()) {
                _searchState.value = CodePicker(query, response.events)
                analytics.trackEvent("search_code", AnalyticsEvent.Discovery, mapOf("query_length" to query.length))
                return
            }
        }

        // Preferences are read once per search. When no cities are followed, cities is null and
        // the full search passes false as its last argument.
        val prefs = preferences.preferencesFlow.first()
        val cities = prefs.followedCityIds.map { it.toString() }.takeIf { it.isNotEmpty() }
        val storefront = prefs.storefront

        runCatching {
            coroutineScope {
                // The categorized search completes before either async call starts. Only the
                // people and album lookups run in parallel.
                val categorized = searchRepository.api.search(query, 20, 0, cities != null)
                // Up to 3 people (composers and performers) for the query; a failure yields none
                // (the first commit's peopleSearchJob).
                val people = async { runCatching { peopleRepository.searchPeople(query, 3).results }.getOrDefault(emptyList()) }
                // Unlike the people lookup, an exception from the album search cancels the scope,
                // so the whole search fails.
                val classicalAlbums = async { appleMusicSearch.searchClassicalAlbums(query, storefront) }
                SearchBundle(
                    categorized = categorized,
                    artists = people.await(),
                    albums = classicalAlbums.await(),
                    isPatron = entitlementManager.canUseFeature(false),
                    composerOnly = categorized.category == SearchCategory.Composer
                )
            }
        }.onSuccess { bundle ->
            if (query != lastQuery) return

            val categorized = bundle.categorized
            if (categorized.category == SearchCategory.EventCode && categorized.events.isNotEmpty()) {
                _searchState.value = CodePicker(query, categorized.events)
                analytics.trackEvent(
                    "search_code",
                    AnalyticsEvent.Discovery,
                    mapOf("query_length" to query.length, "source" to "categorized")
                )
                return
            }

            // Composer-only results are never treated as empty. Otherwise every list must be
            // empty, workInfo must be null, and alternatives must be null or empty before Empty is
            // shown.
            val isEmpty = !bundle.composerOnly &&
                    categorized.events.isEmpty() &&
                    categorized.catalogWorks.isEmpty() &&
                bundle.artists.isEmpty() &&
                bundle.albums.isEmpty() &&
                categorized.workInfo == null && categorized.alternatives.isNullOrEmpty()

            _searchState.value =
                if (isEmpty) {
                    Empty(query)
                } else {
                    ReadyResults(
                        query = query,
                        results = bundle.categorized,
                        artists = bundle.artists,
                        albums = bundle.albums,
                        isPatron = bundle.isPatron,
                        composerOnly = bundle.composerOnly
                    )
                }

            // The when is an expression with no else branch, so a new category value must be
            // mapped here before the code compiles.
            val category = when (categorized.category) {
                SearchCategory.Work -> "work"
                SearchCategory.EventCode -> "event_code"
                SearchCategory.Performer -> "performer"
                SearchCategory.Composer -> "composer"
                SearchCategory.Rejected -> "rejected"
            }
            analytics.trackEvent(
                "search",
                AnalyticsEvent.Discovery,
                mapOf("query_length" to query.length, "category" to category)
            )
        }.onFailure { e ->
            if (e is CancellationException) throw e
            // A failure of a superseded query is dropped without being logged.
            if (query != lastQuery) return
            ErrorLogger.report(e)
            _searchState.value = Error(e.message ?: "Unknown error")
            // The retry action calls retry, which resubmits whatever lastQuery holds when the
            // action is tapped.
            errorBus.showWithAction(
                context.getString(R.string.search_load_failed),
                context.getString(R.string.common_retry), ::retry
            )
        }
    }

    /** Reloads the suggestions, with the loading flag set meanwhile (SearchContinuation's last kind). */
    fun refreshSuggestions() {
        viewModelScope.launch { SearchContinuation(this@SearchViewModel, 5)(this) }
    }

    /**
     * forceRefresh skips the cache read but still writes a fresh entry through fetchSuggestions.
     */
    internal suspend fun loadSuggestions(forceRefresh: Boolean) {
        val prefs = preferences.preferencesFlow.first()
        val cities = prefs.followedCityIds.map { it.toString() }
        // Suggestions are cached per location and followed cities
        val cacheKey = "anon:${prefs.location ?: "none"}:${if (cities.isEmpty()) "all" else cities.joinToString(",")}:cr20"
        val storefront = prefs.storefront

        if (!forceRefresh) {
            val cached = suggestionsCache.getEntry(cacheKey, storefront)
            if (cached != null) {
                val events = cached.events
                val media = cached.works
                _suggestionsState.value = if (events.isEmpty() && media.isEmpty()) EmptySuggestionsState else ReadyEvents(events, media)
                // Entries older than 12 hours are shown, then refreshed in the background
                val age = System.currentTimeMillis() - cached.cached_at_epoch_ms
                // Twelve hours is 43,200,000 ms. The refresh runs detached in viewModelScope, and
                // the cached data stays on screen meanwhile.
                if (age > 12 * 60 * 60 * 1000L) {
                    viewModelScope.launch { fetchSuggestions(cities, storefront, cacheKey, background = true) }
                }
                return
            }
        }

        // A forced refresh keeps suggestions that are already shown. Only non-ready states are
        // reset while fetching.
        if (_suggestionsState.value !is ReadyEvents) _suggestionsState.value = EmptyQueryState
        fetchSuggestions(cities, storefront, cacheKey, background = false)
    }

    private suspend fun fetchSuggestions(
        cities: List<String>,
        storefront: String,
        cacheKey: String,
        background: Boolean
    ) {
        // LocalDate.toString gives the ISO yyyy-MM-dd form in the device's default time zone.
        val todayIso = LocalDate.now().toString()
        runCatching {
            coroutineScope {
                // Both fetches run in parallel. An exception from either one cancels the other and
                // fails the whole fetch.
                val events = async { eventsRepository.getUpcomingEvents(cities, todayIso) }
                val albums = async { worksRepository.loadSuggestions(20, null) }
                events.await() to albums.await()
            }
        }.onSuccess { (events, movement) ->
            suggestionsCache.putEntry(cacheKey, storefront, events, movement)
            // A background fetch that returns nothing leaves the cached suggestions on screen. A
            // foreground fetch always replaces the state.
            if (!background || events.isNotEmpty() || movement.isNotEmpty()) {
                _suggestionsState.value =
                    if (events.isEmpty() && movement.isEmpty()) EmptySuggestionsState
                    else ReadyEvents(events, movement)
            }
        }.onFailure { e ->
            ErrorLogger.report(e)
            // Background failures, and foreground failures while suggestions are already shown,
            // are only logged.
            if (!background && _suggestionsState.value !is ReadyEvents) {
                _suggestionsState.value = ErrorState(e.message ?: "Unknown error")
                errorBus.showWithAction(
                    context.getString(R.string.search_suggestions_load_failed),
                    context.getString(R.string.common_retry), ::refreshSuggestions
                )
            }
        }
    }
}
