package app.curated

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.deeplink.PendingActivityChannels
import app.error.ErrorChannel
import app.preferences.UserPreferencesRepository
import app.repository.ChronicleRepository
import app.repository.FavoritePerformerRepository
import app.repository.WorkRepository
import app.composer3.ComposerRegistry
import app.share.ShareChannel
import app.share.ShareIntents
import app.share.ShareStatus
import app.share.ShareWork
import app.share.WeChatShare
import app.sync.ConnectivityMonitor
import app.util.pickByLanguage
import app.workdetail.WorkDetailCacheStore
import app.music.playback.MusicPlayerManager
import app.music.playback.UserTokenVault
import app.music.playback.MusicTrack
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.core.cache.WorkDetailCache
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.FavoriteWorkCreateRequest
import com.ixrolin.xiang.data.dto.PodcastEpisodeDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.data.dto.WorkInfoResponse
import com.ixrolin.xiang.ui.navigation.Route.WorkDetail
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class WorkDetailViewModel(
    internal val worksRepository: WorkRepository,
    internal val favoritesRepository: FavoritePerformerRepository,
    internal val chroniclesRepository: ChronicleRepository,
    val musicPlayer: MusicPlayerManager,
    internal val musicTokenVault: UserTokenVault,
    private val weChatShareManager: WeChatShare,
    systemShareLauncher: ShareIntents,
    internal val context: Context,
    internal val cache: WorkDetailCacheStore,
    internal val networkState: ConnectivityMonitor,
    internal val analytics: AnalyticsManager,
    internal val errorBus: ErrorChannel,
    private val deepLinks: PendingActivityChannels,
    userPreferences: UserPreferencesRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    var snapshot: WorkDetailCache.Entry? = null

    /// Background job, cancelled when the ViewModel is cleared.
    internal var loadJob: Job? = null

    /// True once the initial load has been kicked off; a new load only
    /// starts again after the previous one ended in an error.
    private var initialLoadStarted = false

    /**
     * Started eagerly so locale.value can be read synchronously by shareWork and cityNames. It
     * holds "zh-CN" until the preference first emits.
     */
    private val locale: StateFlow<String> =
        userPreferences.localeFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, "zh-CN")

    /**
     * Read synchronously while a load runs. If preferences have not emitted yet, the episode
     * filter uses SUPPORTED_LANGUAGES.
     */
    private val languages: StateFlow<Set<String>> =
        userPreferences.languagesFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, UserPreferencesRepository.SUPPORTED_LANGUAGES)

    internal val route: WorkDetail = savedStateHandle.toRoute()

    internal val _state = MutableStateFlow<WorkDetailState>(WorkDetailState.Loading)
    val state: StateFlow<WorkDetailState> = _state.asStateFlow()

    /** Tells the screen to open the player; a play without a music token stashes [pendingLoad] first. */
    internal val navigateToPlayer = MutableSharedFlow<Unit>(extraBufferCapacity = 4)

    /** The recording a signed-out play left for the player to pick up. */
    internal var pendingLoad: RecordingItem? = null

    /**
     * With no replay, a share emitted while nobody collects is dropped. The one-slot buffer lets a
     * single emit pass a slow collector without suspending.
     */
    private val _shareWork = MutableSharedFlow<ShareWork>(replay = 0, extraBufferCapacity = 1)
    val shareWork: SharedFlow<ShareWork> = _shareWork.asSharedFlow()

    /**
     * Must stay below route and _state: initializers run in declaration order, and the load reads
     * both.
     */
    init {
        loadWorkInfo()
    }

    override fun onCleared() {
        loadJob?.cancel()
    }

    fun loadWorkInfo() {
        // Only reload when nothing was started yet or the last load failed.
        if (initialLoadStarted && _state.value !is WorkDetailError) return
        // Set before launching, so a second call while this load is still Loading returns early
        // instead of starting a duplicate.
        initialLoadStarted = true
        viewModelScope.launch {
            // Reset on every run so a retry after an error shows Loading again.
            _state.value = WorkDetailState.Loading
            loadWorkDetail()
        }
    }

    /**
     * The fresh load that loadWorkDetail launches online: WorkApiFetch's seven requests, then the page from their
     * answers (a failed request keeps what the cached page showed) and the cache entry. With no info from either,
     * the load fails.
     */
    internal suspend fun fetchWorkDetail(workMbid: String) {
        val fetched = WorkApiFetch(this, workMbid).fetch()
        val shown = _state.value as? WorkDetailContent ?: WorkDetailContent(workMbid)
        val info = fetched.infoDeferred.await() ?: shown.info
        if (info == null) {
            _state.value = WorkDetailError(context.getString(R.string.common_load_failed))
            return
        }
        // totalRecordings counts candidates, not tracks. A candidate with three track ids adds
        // three tracks but counts once.
        val recordings = fetched.recordingsDeferred.await()?.recordings ?: shown.recordings
        val eventsPage = fetched.eventsDeferred.await()
        val events = eventsPage?.events ?: shown.events
        val totalEventCount = eventsPage?.totalCount ?: shown.totalEventCount
        val note = fetched.programNoteDeferred.await()
        val programNote = note?.programNote ?: shown.programNote
        val episodes = fetched.podcastEpisodesDeferred.await()
        val favorite = fetched.favoriteCheckDeferred.await()
        _state.value =
            shown.copy(
                info = info,
                recordings = recordings,
                totalRecordings = recordings.size,
                events = events,
                totalEventCount = totalEventCount,
                // The note and its language, which the note teaser's rule reads.
                programNote = programNote,
                programNoteLang = note?.program_note_lang,
                podcastEpisodes = filterEpisodesByLanguage(episodes),
                chronicle = fetched.selectedChronicleDeferred.await() ?: shown.chronicle,
                isFavorited = favorite?.isFavoriteWork ?: shown.isFavorited,
                favoriteUuid = favorite?.workId ?: shown.favoriteUuid,
                liveStatus = liveStatusOf(events),
                isLoadingRecordings = false,
                isLoadingEvents = false,
                isOffline = false,
            )
        val entry = WorkDetailCache.Entry(1, System.currentTimeMillis(), workMbid, info, recordings, events, totalEventCount, programNote, episodes)
        withContext(Dispatchers.IO) { runCatching { cache.put(entry) } }
    }

    /** The cached page's chronicle (loadWorkDetail): today's selected chronicle of the work, when there is one. */
    internal suspend fun loadChronicle() {
        val chronicle = chroniclesRepository.findSelectedChronicle(route.workId) ?: return
        _state.update { (it as? WorkDetailContent)?.copy(chronicle = chronicle) ?: it }
    }

    /**
     * The work's heart, as the composer and performer pages' toggles: it flips at once, the favourite work is
     * created (with the work's names) or deleted by its id, then the favourite check sets the heart and the id; a
     * failure sets the heart back.
     */
    fun toggleFavorite() {
        val current = _state.value as? WorkDetailContent ?: return
        val info = current.info ?: return
        _state.value = current.copy(isFavorited = !current.isFavorited)
        viewModelScope.launch {
            runCatching {
                val favoriteUuid = current.favoriteUuid
                if (!current.isFavorited) {
                    favoritesRepository.api.createFavoriteWork(
                        FavoriteWorkCreateRequest(info.titleZh ?: info.title, info.titleEn, info.composerName, info.composerNameEn, current.workMbid, null, info.composer_mbid),
                    )
                } else if (favoriteUuid != null) {
                    favoritesRepository.api.deleteFavoriteWork(favoriteUuid)
                }
                favoritesRepository.api.checkFavorite(current.workMbid, null, null, null)
            }.onSuccess { check ->
                _state.update { (it as? WorkDetailContent)?.copy(isFavorited = check.isFavoriteWork, favoriteUuid = check.workId) ?: it }
            }.onFailure {
                _state.update { (it as? WorkDetailContent)?.copy(isFavorited = current.isFavorited) ?: it }
            }
        }
    }

    fun shareWork(target: ShareChannel) {
        // Does nothing unless content with work info is on screen.
        val current = _state.value as? WorkDetailContent ?: return
        val workInfo = current.info ?: return
        val workKey = current.workMbid

        val loc = locale.value
        // The Chinese abbreviation wins over the full Chinese title. workInfo.title is used when
        // no locale title is picked.
        val workTitle =
            pickByLanguage(workInfo.titleZhAbbr ?: workInfo.titleZh, workInfo.titleEn, loc, null)
                ?: workInfo.title
        val thumb =
            ComposerRegistry.findDrawableId(
                context,
                workInfo.composerProfileImageUrl,
                workInfo.composerNameEn,
                workInfo.composerName,
            )
        // thumb is a resource id, turned into an android.resource URI under this app's package. It
        // stays null when nothing resolved.
        val thumbUri = thumb?.let { "android.resource://${context.packageName}/$it" }
        val share =
            ShareWork(
                mbid = workKey,
                title = workTitle,
                description = context.getString(R.string.workdetail_share_description),
                imageUrl = thumbUri,
            )

        // Emitted before logging, so analytics records the share only after the emit has returned.
        viewModelScope.launch {
            _shareWork.emit(share)
            // weChatShareManager is read nowhere else: the card goes out here (as EventDetailViewModel.shareEvent's), a missing WeChat reported on the error bus.
            if (weChatShareManager.shareToWeChat(share, target) == ShareStatus.NotInstalled)
                errorBus.show(context.getString(R.string.auth_wechat_not_installed_prompt))
            analytics.trackEvent("share_work", AnalyticsEvent.Interaction, mapOf("work_mbid" to workKey, "method" to target.name))
        }
    }

    /// Events running now win; otherwise events starting within the next 24 hours.
    internal fun liveStatusOf(events: List<EventDto>): LiveStatus {
        val now = Instant.now()
        // 86400 seconds is the 24 hour window. An upcoming start must be strictly after now and
        // strictly before that horizon.
        val horizon = now.plusSeconds(86400L)
        val live = events.filter { isLiveNow(it) }
        if (live.isNotEmpty()) {
            // LiveNow is returned even when no live event has a usable city and the list is empty.
            return LiveStatusLive(cityNames(live))
        }
        val upcoming =
            events.filter { event ->
                val start = parseInstant(event.eventDate)
                start != null &&
                    event.status != "cancelled" &&
                    !isLiveNow(event) &&
                    start.isAfter(now) &&
                    start.isBefore(horizon)
            }
        if (upcoming.isNotEmpty()) {
            return LiveStatusUpcoming(cityNames(upcoming))
        }
        // Reached for an empty event list as well.
        return NoLiveEvent
    }

    /// Keeps the episodes whose show language is enabled; episodes without a
    /// show name are attributed to a show by their title.
    internal fun filterEpisodesByLanguage(episodes: List<PodcastEpisodeDto>): List<PodcastEpisodeDto> {
        val enabled = languages.value
        return episodes.filter { episode ->
            val showName = episode.podcastChannelName
            val title = episode.title
            val show =
                if (showName == null) {
                    when {
                        // Title keys are checked in this order, so a title containing two keys
                        // takes the first match. A null title takes the default show.
                        title == null -> "\u54cd\u58f0\u64ad\u5ba2"
                        title.contains("\u4e39\u8c03") -> "\u4e39\u8c03"
                        title.contains("Sticky Notes") -> "Sticky Notes\uff08\u82f1\u6587\uff09"
                        title.contains("\u57f9\u517b\u76bf") -> "\u57f9\u517b\u76bf"
                        else -> "\u54cd\u58f0\u64ad\u5ba2"
                    }
                } else if (showName.contains("Sticky Notes")) {
                    "Sticky Notes\uff08\u82f1\u6587\uff09"
                } else {
                    showName
                }
            // Only the Sticky Notes show needs "en"; every other show needs "zh". An empty enabled
            // set removes every episode.
            enabled.contains(if (show == "Sticky Notes\uff08\u82f1\u6587\uff09") "en" else "zh")
        }
    }

    /// One playable track per track id of the candidate.
    internal fun toTracks(candidate: RecordingCandidateDto, response: WorkInfoResponse?): List<MusicTrack> =
        candidate.trackIds.map { trackId ->
            MusicTrack(
                appleMusicTrackId = trackId,
                appleMusicAlbumId = candidate.albumId,
                workMbid = route.workId,
                title = response?.title ?: candidate.workName,
                composerProfileImageUrl = response?.composerProfileImageUrl,
                workNameZh = response?.titleZh ?: response?.titleZhAbbr ?: candidate.workName,
                composerNameZh = response?.composerName,
                composerName = candidate.composerName ?: response?.composerNameEn,
                recordingId = candidate.recordingId,
                performerName = candidate.artistName,
                albumTitle = candidate.albumName,
                artworkUrl = candidate.artworkUrl,
            )
        }

    /// An event counts as live from its start until its end, or three hours
    /// after the start when no end is known.
    private fun isLiveNow(event: EventDto): Boolean {
        if (event.status == "cancelled") return false
        val start = parseInstant(event.eventDate) ?: return false
        // 10800 seconds is three hours. Both bounds are inclusive: a show starting at 20:00
        // without an end is live from 20:00 through 23:00.
        val end = parseInstant(event.endDate) ?: start.plusSeconds(10800L)
        val now = Instant.now()
        return !now.isBefore(start) && !now.isAfter(end)
    }

    /// Accepts ISO timestamps with offset, instants, or local times taken as UTC.
    private fun parseInstant(value: String?): Instant? {
        if (value == null || value.isBlank()) return null
        // Offset form is tried first, then a bare instant, then a local time read as UTC, so 20:00
        // without an offset means 20:00Z. Blank or unparseable text gives null, and the event is
        // then ignored.
        var result = runCatching { OffsetDateTime.parse(value).toInstant() }
        if (result.exceptionOrNull() != null) {
            result = runCatching { Instant.parse(value) }
        }
        if (result.exceptionOrNull() != null) {
            result = runCatching { LocalDateTime.parse(value).toInstant(ZoneOffset.UTC) }
        }
        return result.getOrNull()
    }

    /// Distinct, non-blank city names of the events' venues in the current locale.
    private fun cityNames(events: List<EventDto>): List<String> {
        val loc = locale.value
        // Keeps the first-seen order and drops repeats when several events share a city.
        val names = LinkedHashSet<String>()
        for (event in events) {
            val city = event.venue?.city ?: continue
            val name = pickByLanguage(city.nameZh, city.nameEn, loc, null)
            if (!name.isNullOrBlank()) {
                names.add(name)
            }
        }
        return names.toList()
    }
}
