/*
 * Drives the discover home screen. On creation it shows a stored snapshot if there is one, then
 * starts a refresh that joins the home feed, curated programs, today's event count and playlists
 * into one Ready state, and it keeps the recently added albums in step with the album store.
 * reload lets only one refresh job run at a time, and fetchDiscover publishes each result and
 * saves a snapshot to DataStore. While showingCache is set, refreshes keep the cached hero works
 * and programs; in this class only reload(true) clears it.
 */
package app.home

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cards.DiscoverCarouselCard
import app.error.ErrorChannel
import app.explore.PodcastPlaylist
import app.music.playback.MusicPlayerManager
import app.music.playback.PlaylistRepository
import app.music.playback.UserTokenVault
import app.preferences.UserPreferencesRepository
import app.repository.EventApiService
import app.repository.FeedRepository
import app.repository.FeedRepository2
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse
import com.ixrolin.xiang.data.dto.PodcastEpisodeCardDto
import com.ixrolin.xiang.data.local.DiscoverSnapshot
import coroutines.SubscriptionStatusChecker
import data.cache.DiscoverCache
import data.cache.DiscoverCacheKeys
import data.cache.RecentAlbumCache
import java.time.Instant
import java.time.LocalDate
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DiscoverViewModel(
    internal val feedRepository: FeedRepository,
    private val curatedRepository: FeedRepository2,
    private val eventsRepository: EventApiService,
    private val recentAlbumStore: RecentAlbumCache,
    private val cache: DiscoverCache,
    private val player: MusicPlayerManager,
    private val entitlements: SubscriptionStatusChecker,
    private val analytics: AnalyticsManager,
    private val errorBus: ErrorChannel,
    private val musicUserTokenVault: UserTokenVault,
    private val playlistService: PlaylistRepository,
    private val userPreferences: UserPreferencesRepository,
    private val context: Context?,
) : ViewModel() {

    private val _uiState = MutableStateFlow<HomeUiState>(LoadingState)
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * Any language other than "en" or "zh", such as "fr", maps to "xyz". Because sharing starts
     * eagerly, the value is "xyz" until preferences first emit.
     */
    val feedState = userPreferences.preferencesFlow
        .map { pref ->
            when (pref.preferredLanguage) {
                "en" -> "en"
                "zh" -> "zh"
                else -> "xyz"
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "xyz")

    // Actions held back until the user has a music user token
    private val _events = MutableSharedFlow<() -> Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * With no replay and a one-slot buffer that drops the oldest entry, emit never suspends. If
     * two actions arrive while nothing collects, only the later one is kept, and a collector that
     * subscribes afterwards receives neither.
     */
    val events: SharedFlow<() -> Unit> = _events.asSharedFlow()

    private val limit = 4
    /**
     * Holds the refresh in flight; reload does nothing while this job is active.
     */
    private var refreshJob: Job? = null
    /**
     * Set by restoreFromCache; while true, fetchDiscover keeps the hero works and programs already
     * on screen.
     */
    private var showingCache = false
    /**
     * The first completed fetch logs view_discover, and every later one logs refresh_discover.
     */
    private var viewTracked = false
    var primaryAction: () -> Unit = {}
    var secondaryAction: () -> Unit = {}

    init {
        viewModelScope.launch {
            restoreFromCache()
        }
        viewModelScope.launch {
            // Only a Ready state is patched, so album changes during LoadingState are dropped
            // here; fetchDiscover and restoreFromCache read the current records themselves when
            // they build Ready.
            recentAlbumStore.records.collect { recentAlbums ->
                val current = _uiState.value as? Ready ?: return@collect
                _uiState.value = current.copy(recentlyAdded = recentAlbums)
            }
        }
    }

    private suspend fun fetchDiscover(payload: RefreshPayload) {
        val recentAlbums = recentAlbumStore.records.first()
        val current = _uiState.value as? Ready
        // While the cached state is shown, its hero works and programs are kept
        val isCached = showingCache && current != null

        // current is non-null whenever isCached is true, because isCached requires it.
        val heroWorks = if (isCached) current!!.heroWorks else payload.heroWorks
        val curatedPrograms = if (isCached) current!!.curatedPrograms else payload.curatedPrograms
        // The event count, spotlight and carousel always come from the payload, even while cached
        // content is kept.
        val upcomingCount = payload.upcomingCount
        val composerSpotlight = payload.composerSpotlight
        val podcastCarousel = payload.podcastCarousel
        // Seen work ids carry over from the previous Ready state and start empty otherwise.
        val seenMbids = current?.seenWorkMbids ?: emptySet()

        _uiState.value = Ready(
            heroWorks = heroWorks,
            curatedPrograms = curatedPrograms,
            upcomingEventCount = upcomingCount,
            recentlyAdded = recentAlbums,
            composerSpotlight = composerSpotlight,
            podcastCarousel = podcastCarousel,
            seenWorkMbids = seenMbids,
            offline = false,
        )

        // The snapshot uses the payload's own hero works and programs, not the ones kept on
        // screen, so the disk copy is updated even while the cached view stays.
        val snapshotJson = cache.snapshotAdapter.toJson(
            DiscoverSnapshot(
                hero_works = payload.heroWorks,
                curated_programs = payload.curatedPrograms,
                upcoming_event_count = payload.upcomingCount,
                last_loaded_date = LocalDate.now().toString(),
                cached_at = Instant.now().toString(),
            )
        )
        // Written after the state update, so the screen changes before the disk write finishes. A
        // payload with neither hero works nor curated programs leaves the stored snapshot as it is.
        if (payload.heroWorks.isNotEmpty() || payload.curatedPrograms != CuratedProgramsListResponse()) {
            cache.dataStore.edit { preferences ->
                preferences[DiscoverCacheKeys.snapshot] = snapshotJson
            }
        }

        if (!viewTracked) {
            viewTracked = true
            analytics.trackEvent("view_discover", AnalyticsEvent.Discovery, emptyMap())
        } else {
            analytics.trackEvent("refresh_discover", AnalyticsEvent.Discovery, emptyMap())
        }
    }

    private suspend fun restoreFromCache() {
        // Waits for the first stored value; null means nothing has been saved yet.
        val snapshot = cache.snapshot.first()
        if (snapshot == null) {
            analytics.trackEvent("discover_cache_miss", AnalyticsEvent.Discovery, emptyMap())
            // On a miss the state stays LoadingState until the refresh publishes Ready.
            reload()
            return
        }
        // Freshness is only reported to analytics; the snapshot is shown whether it is fresh or
        // not.
        val isCacheFresh = cache.isFresh(snapshot)
        analytics.trackEvent(
            "discover_cache_hit",
            AnalyticsEvent.Discovery,
            mapOf("fresh" to isCacheFresh),
        )
        showingCache = true
        val recentAlbums = recentAlbumStore.records.first()
        // The snapshot does not hold a spotlight or carousel, so those stay empty, and offline
        // marks the state as cached until fetchDiscover sets it to false.
        _uiState.value = Ready(
            heroWorks = snapshot.heroWorks,
            curatedPrograms = snapshot.curatedPrograms,
            upcomingEventCount = snapshot.upcomingEventCount,
            recentlyAdded = recentAlbums,
            composerSpotlight = null,
            podcastCarousel = emptyList(),
            offline = true,
        )
        // Called without clearing the flag, so this first refresh keeps the cached hero works and
        // programs on screen.
        reload()
    }

    /**
     * The flag is cleared before the job check, so a call made during an active refresh still
     * clears it even though no new job starts. That running refresh sees the change if it has not
     * yet reached fetchDiscover.
     */
    fun reload(clearShowingCache: Boolean = false) {
        if (clearShowingCache) {
            showingCache = false
        }
        val existing = refreshJob
        if (existing != null && existing.isActive) {
            return
        }
        refreshJob = viewModelScope.launch {
            // Curated programs and the event count are fetched one after the other before the
            // feed. Both turn failures into empty or null values, so neither stops the refresh.
            fetchDiscover(feedRepository.loadDiscover(fetchCurated(), fetchDailyCount()))
        }
    }

    /**
     * Joins the home feed (`GET /api/v1/feed/home`: hero work, composer spotlight, the podcast episodes
     * of its sections and its recommended one) with the curated programmes and today's event count the
     * view model fetched, as one refresh's [RefreshPayload]; the podcast carousel is built from those
     * episodes and the Apple Music playlists ([buildCards]). Like those two, a failed feed fetch gives
     * empty sections instead of aborting the refresh.
     */
    private suspend fun FeedRepository.loadDiscover(curated: CuratedProgramsListResponse, upcomingCount: Int?): RefreshPayload {
        // A failed fetch gives a null feed, which yields no hero work, no spotlight and no
        // episodes.
        val feed = runCatching { feedApi.fetchFeed(null) }.getOrNull()
        val episodes = feed?.sections.orEmpty().flatMap { it.items }.mapNotNull { it.podcastEpisode }
        val playlists = playlistService.fetchPlaylists(musicUserTokenVault.getStorefront().orEmpty())
        return RefreshPayload(
            heroWorks = listOfNotNull(feed?.heroWork),
            curatedPrograms = curated,
            upcomingCount = upcomingCount,
            composerSpotlight = feed?.composerSpotlight,
            podcastCarousel = buildCards(playlists, episodes, feed?.podcastRecommendation, userPreferences.languagesFlow().first()),
        )
    }

    /**
     * Without a music user token the action is handed to events for the screen to run later; with
     * a token it runs at once.
     */
    private suspend fun requireAuth(onAuthorized: () -> Unit) {
        val token = musicUserTokenVault.getToken()
        if (token.isNullOrBlank()) {
            _events.emit(onAuthorized)
        } else {
            onAuthorized()
        }
    }

    /**
     * Any failure yields an empty response, which fetchDiscover treats as no programs when
     * deciding whether to save the snapshot.
     */
    private suspend fun fetchCurated(): CuratedProgramsListResponse {
        return try {
            curatedRepository.api.fetchCurated(null)
        } catch (_: Throwable) {
            CuratedProgramsListResponse()
        }
    }

    /**
     * Null means the count could not be fetched.
     */
    private suspend fun fetchDailyCount(): Int? {
        return try {
            eventsRepository.fetchEventCount(LocalDate.now().toString())
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Null type or source values are sent as null map entries.
     */
    fun trackCardTap(type: String?, id: String, source: String?) {
        analytics.trackEvent(
            "discover_card_tap",
            AnalyticsEvent.Discovery,
            mapOf("type" to type, "id" to id, "source" to source),
        )
    }

    private fun isSupported(languages: Set<String>, episode: PodcastEpisodeCardDto): Boolean {
        // Any title starting with "Sticky Notes" becomes that one fixed name, and a missing title
        // becomes the fallback name.
        val channelName = episode.podcastTitle
            ?.let { if (it.startsWith("Sticky Notes")) "Sticky Notes（英文）" else it }
            ?: "晨钟播客"
        // Only the fixed Sticky Notes name counts as English; every other channel counts as "zh".
        // With languages {"en"}, only Sticky Notes episodes pass.
        val channelLang = if (channelName == "Sticky Notes（英文）") "en" else "zh"
        return channelLang in languages
    }

    private fun buildCards(
        playlists: List<PodcastPlaylist>,
        episodes: List<PodcastEpisodeCardDto>,
        pinned: PodcastEpisodeCardDto?,
        languages: Set<String>,
    ): List<DiscoverCarouselCard> {
        val supported = episodes.filter { isSupported(languages, it) }
        val randomEpisode: PodcastEpisodeCardDto? = if (supported.isEmpty()) {
            null
        } else {
            // Picks one supported episode at random, so the episode card can change with every
            // refresh.
            supported[Random.nextInt(supported.size)]
        }

        val pinnedSupported = if (pinned != null && isSupported(languages, pinned)) pinned else null
        // The pinned recommendation is used only when no feed episode is supported. If even one
        // is, the pinned episode is ignored.
        val featured = randomEpisode ?: pinnedSupported

        val cards: MutableList<DiscoverCarouselCard> = mutableListOf()
        // Every playlist gets a card, plus at most one episode card.
        playlists.forEach { playlist ->
            cards.add(DiscoverCarouselCard.Playlist(playlist))
        }
        if (featured != null) {
            cards.add(
                DiscoverCarouselCard.Episode(
                    title = featured.title,
                    deepLinkUrl = featured.deepLinkUrl,
                    appleUrl = featured.applePodcastsUrl,
                    podcastTitle = featured.podcastTitle
                        ?.let { if (it.startsWith("Sticky Notes")) "Sticky Notes（英文）" else it }
                        ?: "晨钟播客",
                )
            )
        }

        // Returns a new list in random order, so card positions vary between refreshes.
        return cards.shuffled()
    }
}
