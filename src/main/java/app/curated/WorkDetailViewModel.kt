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
import kotlinx.coroutines.launch

class WorkDetailViewModel(
    internal val worksRepository: WorkRepository,
    internal val favoritesRepository: FavoritePerformerRepository,
    internal val chroniclesRepository: ChronicleRepository,
    val musicPlayer: MusicPlayerManager,
    internal val musicTokenVault: UserTokenVault,
    private val weChatShareManager: WeChatShare,
    systemShareLauncher: ShareIntents,
    internal val context: Context,
    private val cache: WorkDetailCacheStore,
    internal val networkState: ConnectivityMonitor,
    internal val analytics: AnalyticsManager,
    internal val errorBus: ErrorChannel,
    private val deepLinks: PendingActivityChannels,
    userPreferences: UserPreferencesRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    var snapshot: WorkDetailCache.Entry? = null

    /// Background job, cancelled when the ViewModel is cleared.
    private var loadJob: Job? = null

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

    private val _state = MutableStateFlow<WorkDetailState>(WorkDetailState.Loading)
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
            val workInfo =
                runCatching { worksRepository.getWorkInfo(route.workId) }.getOrElse {
                    _state.value = WorkDetailError(it.message.orEmpty())
                    return@launch
                }
            // Recordings, episodes, events and the note are optional: any failure becomes an empty list (no note) and
            // the page still shows. The calls run one after another.
            val candidates = runCatching { worksRepository.getRecordings(route.workId) }.getOrDefault(emptyList())
            val episodes = runCatching { worksRepository.getEpisodes(route.workId) }.getOrDefault(emptyList())
            val events = runCatching { worksRepository.getEvents(route.workId) }.getOrDefault(emptyList())
            // The note and its language, which the note teaser's rule reads (WorkApiFetch's programNoteDeferred).
            val note = runCatching { worksRepository.api.getProgramNote(route.workId) }.getOrNull()
            // totalRecordings counts candidates, not tracks. A candidate with three track ids adds
            // three tracks but counts once.
            _state.value =
                WorkDetailContent(
                    workMbid = route.workId,
                    info = workInfo,
                    recordings = candidates,
                    events = events,
                    programNote = note?.programNote,
                    programNoteLang = note?.program_note_lang,
                    podcastEpisodes = filterEpisodesByLanguage(episodes),
                    liveStatus = liveStatusOf(events),
                    totalRecordings = candidates.size,
                )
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
    private fun filterEpisodesByLanguage(episodes: List<PodcastEpisodeDto>): List<PodcastEpisodeDto> {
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
