/*
 * Backs the event detail screen by reading the event route from the saved state and loading the
 * event as soon as it is created. uiState moves from the loading value to a loaded event, which
 * the playback, library, attendance and sharing actions read before acting. Per-work candidate
 * lists and selected indexes are resolved through getRecordingCandidate. One-shot navigation,
 * messages and calendar requests go out through SharedFlows with a single spare buffer slot.
 * Preference and entitlement values are mapped into eagerly started StateFlows, and the actions
 * read them through .value.
 */
package app.event

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventAttendanceDto
import com.ixrolin.xiang.data.dto.EventAttendanceRequest
import com.ixrolin.xiang.data.dto.EventRecordingCandidateDto
import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse
import com.ixrolin.xiang.ui.navigation.Route
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.util.pickByLanguage as localizedNameFor
import app.util.localizedText
import app.navigation.NavigationEvent
import app.music.playback.MusicPlayerManager
import app.music.playback.UserTokenVault
import app.share.ShareEvent
import app.share.ShareChannel
import app.share.ShareStatus
import app.share.WeChatShare
import app.repository.EventApiService
import app.repository.FavoritePerformerRepository
import app.repository.PerformerApiHolder
import app.repository.PlaylistApiHolder
import app.preferences.UserPreferencesRepository
import app.badges.NewBadgeAlertStore
import app.badges.AttendanceBadgeChecker
import app.deeplink.PendingActivityChannels
import app.error.ErrorChannel
import push.PushPromptBus
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import wellanix.LibraryAdditionUseCase
import wellanix.AlreadyAddedResult
import wellanix.CreatedResult
import wellanix.QuotaExhaustedResult
import app.error.ErrorIcon
import membership.EntitlementManager

internal class EventDetailViewModel(
    val eventsRepository: EventApiService,
    val subscriptionRepository: PerformerApiHolder,
    val entitlementManager: EntitlementManager,
    val libraryAdditionManager: LibraryAdditionUseCase,
    val musicPlayer: MusicPlayerManager,
    val musicTokenVault: UserTokenVault,
    val analytics: AnalyticsManager,
    val errorBus: ErrorChannel,
    val favoritesRepository: FavoritePerformerRepository,
    val deepLinks: PendingActivityChannels,
    val pushPromptBus: PushPromptBus,
    val ratingBadgeStore: AttendanceBadgeChecker,
    val userRepository: PlaylistApiHolder,
    val newBadgeAlertStore: NewBadgeAlertStore,
    val userPreferences: UserPreferencesRepository,
    val weChatShareManager: WeChatShare,
    val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The route id is the event id sent with every API call, playback, analytics event and library
     * addition below.
     */
    val eventDetailRoute: Route.EventDetail =
        savedStateHandle.toRoute<Route.EventDetail>()

    /**
     * The initial value is the same one loadEvent resets to, so the first frame shows loading. The
     * screen reads it through uiStateFlow.
     */
    val uiState =
        MutableStateFlow<EventDetailUiState>(AudienceScope)

    val uiStateFlow: StateFlow<EventDetailUiState> =
        uiState.asStateFlow()

    val selectionState =
        MutableStateFlow<List<Any?>>(emptyList())

    val selectionStateFlow: StateFlow<List<Any?>> =
        selectionState.asStateFlow()

    /** Candidate recordings per work MBID. */
    val candidatesByWork = MutableStateFlow<Map<String, List<EventRecordingCandidateDto>>>(
        emptyMap()
    )

    val candidatesByWorkFlow: StateFlow<Map<String, List<EventRecordingCandidateDto>>> =
        candidatesByWork.asStateFlow()

    /**
     * Per-work selected recording index, used to pick one of the candidates of that work.
     */
    val selectedIndexByWork = MutableStateFlow<Map<String, Int>>(
        emptyMap()
    )

    val selectedIndexByWorkFlow: StateFlow<Map<String, Int>> =
        selectedIndexByWork.asStateFlow()

    /**
     * playAll writes this usage response so the banner can show the remaining or used-up quota.
     */
    val pendingRecording =
        MutableStateFlow<LibraryAdditionUsageResponse?>(null)

    val pendingRecordingFlow: StateFlow<LibraryAdditionUsageResponse?> =
        pendingRecording.asStateFlow()

    /**
     * listenThisVersion records a PendingListen here when no music token is available.
     */
    var profileSections: ProfileSections? = null

    @Volatile
    var lastTimestamp = 0L
    val entitledFlow: StateFlow<String>
    val regionFlow: StateFlow<String>
    val localeFlow: StateFlow<String>
    val themeFlow: StateFlow<String>

    /**
     * With no replay, an emission made while nothing collects is dropped. With one slow collector,
     * one value waits in the buffer and a further tryEmit returns false.
     */
    val eventChannel = MutableSharedFlow<NavigationEvent>(
        extraBufferCapacity = 1
    )

    val eventFlow: SharedFlow<NavigationEvent> =
        eventChannel.asSharedFlow()

    val messageChannel = MutableSharedFlow<String>(
        extraBufferCapacity = 1
    )

    val messageFlow: SharedFlow<String> =
        messageChannel.asSharedFlow()

    /** Calendar entries offered after attending; the screen collects them and opens the phone's calendar. */
    val calendarChannel = MutableSharedFlow<CalendarAdditionRequest>(
        extraBufferCapacity = 1
    )

    val calendarFlow: SharedFlow<CalendarAdditionRequest> =
        calendarChannel.asSharedFlow()

    init {
        // The seed is the entitlement flow's current tier, so .value is correct before the first
        // mapped emission. Eagerly starts collecting in viewModelScope immediately.
        entitledFlow =
            entitlementManager.entitlementStateFlow
                .map { it.tier }
                .stateIn(
                    viewModelScope,
                    SharingStarted.Eagerly,
                    entitlementManager.entitlementStateFlow.value.tier
                )

        // Holds the literal initial value until the preferences flow emits its first region.
        regionFlow =
            userPreferences.upstream
                .map { it.region }
                .stateIn(
                    viewModelScope,
                    SharingStarted.Eagerly,
                    "xyz"
                )

        // shareEvent and playAll read this through .value, so until preferences emit they localize
        // with the initial locale.
        localeFlow =
            userPreferences.upstream
                .map { it.locale }
                .stateIn(
                    viewModelScope,
                    SharingStarted.Eagerly,
                    "zh-CN"
                )

        themeFlow =
            userPreferences.upstream
                .map { it.theme }
                .stateIn(
                    viewModelScope,
                    SharingStarted.Eagerly,
                    UserPreferencesRepository.CURRENT_LANG
                )

        // Every flow is assigned before this call, so the first load starts with the view model
        // fully initialized.
        loadEvent()
    }

    /** Shows the loading state and starts loading the event. */
    fun loadEvent() {
        // Resetting the state first means a retry from an error or a loaded screen shows the
        // loading view while the new fetch runs.
        uiState.value = AudienceScope

        viewModelScope.launch(
        ) { fetchEventDetails() }
    }

    /** Returns the selected candidate of [workMbid], with the index clamped to the list bounds. */
    fun getRecordingCandidate(workMbid: String): EventRecordingCandidateDto? {
        // A work with no candidate list gives null right away.
        val candidates =
            candidatesByWork.value[workMbid] ?: return null
        // A missing index falls back to 0, and the clamp keeps stale indexes in range. With 3
        // candidates an index of 5 becomes 2. With no candidates the clamp yields 0, and getOrNull
        // returns null.
        val selectedIdx =
            selectedIndexByWork.value[workMbid]
        return candidates.getOrNull(
            (selectedIdx ?: 0).coerceIn(0, maxOf(candidates.lastIndex, 0))
        )
    }

    /**
     * Plays the selected recording of [workMbid] (ViewEventDispatcher kind 10 launching
     * app.navigation.CoroutineTask kind 26, listenThisVersion).
     */
    fun listenThisVersion(workMbid: String) {
        viewModelScope.launch {
            // The token is checked before anything else, so without a token nothing plays and only
            // the pending request is stored.
            val token = musicTokenVault.getToken()
            if (token.isNullOrBlank()) {
                // Remember the request; the sign-in prompt it asks for is declared nowhere.
                profileSections = PendingListen(workMbid)
                return@launch
            }
            // The call silently does nothing unless the event is loaded, the work is in its
            // programme and a candidate resolves.
            val loaded = uiState.value as? EventDetailState.Loaded ?: return@launch
            val work = (loaded.dto.works ?: emptyList()).firstOrNull { it.workMbid == workMbid } ?: return@launch
            val candidate = getRecordingCandidate(workMbid) ?: return@launch
            // An empty result means the candidate gave nothing playable, and the call ends before
            // touching the player or analytics.
            val list = buildRecordingCandidates(candidate, work)
            if (list.isEmpty()) return@launch
            musicPlayer.playMultiple(list, eventDetailRoute.id, true)
            analytics.trackEvent(
                "listen_this_version", AnalyticsEvent.Playback, mapOf(
                    "event_id" to eventDetailRoute.id,
                    "work_mbid" to workMbid,
                )
            )
        }
    }

    /**
     * The programme's play button (ViewEventDispatcher kind 12 launching app.events3.EventDetailLambda
     * kind 2, a group in no source file; written from its callers): plays every work's selected
     * candidate in programme order and, when [addToLibrary] (the banner's checkbox) is set, adds
     * them to the library as the event's playlist under the usage quota. The usage the answer
     * carries replaces the banner's.
     */
    fun playAll(addToLibrary: Boolean) {
        viewModelScope.launch {
            val loaded = uiState.value as? EventDetailState.Loaded ?: return@launch
            // Works without an MBID or a resolvable candidate add nothing. With works A (2
            // tracks), B (no MBID) and C (1 track), the queue is A's two tracks followed by C's.
            val tracks = loaded.dto.works.orEmpty().flatMap { work ->
                val candidate = work.workMbid?.let { getRecordingCandidate(it) } ?: return@flatMap emptyList()
                buildRecordingCandidates(candidate, work)
            }
            if (tracks.isEmpty()) return@launch
            // Playback starts before the library step, so the music plays whatever the addition's
            // outcome.
            musicPlayer.playMultiple(tracks, eventDetailRoute.id, true)
            if (!addToLibrary) return@launch
            // The playlist title is the event text in the current locale, and the tracks go in
            // queue order by their track ids.
            val outcome = libraryAdditionManager.addToWellaNix(
                eventDetailRoute.id, loaded.dto.localizedText(localeFlow.value), "", tracks.map { it.appleMusicTrackId },
            )
            when (outcome) {
                is CreatedResult -> {
                    // A created result without usage keeps the earlier banner value.
                    outcome.usage?.let { pendingRecording.value = it }
                    errorBus.show(message = context.getString(R.string.event_library_added_toast), icon = ErrorIcon.CheckCircle)
                }
                is AlreadyAddedResult -> errorBus.show(message = context.getString(R.string.event_library_added_toast), icon = ErrorIcon.CheckCircle)
                // The banner shows the used-up quota.
                is QuotaExhaustedResult -> pendingRecording.value = outcome.usage
                else -> errorBus.show(context.getString(R.string.library_add_failed))
            }
        }
    }

    /**
     * Marks the event with [status] ("interested" or "attended": ViewModelLaunchAction kinds 0 and 1
     * launching app.callbacks.CoroutineBlocks kind 10, a group in no source file; written from its
     * callers after AttendanceAction's attending path): the server's answer is applied locally.
     */
    fun markAttendance(status: String) {
        viewModelScope.launch {
            // Any exception from the API lands in onFailure. CancellationException is rethrown so
            // that a cancelled viewModelScope is not reported to the user as a failed save.
            runCatching { eventsRepository.api.updateAttendance(eventDetailRoute.id, EventAttendanceRequest(status)) }
                .onSuccess { applyAttendance(this@EventDetailViewModel, buildAttendanceDto(this@EventDetailViewModel, status)) }
                .onFailure { if (it is CancellationException) throw it else errorBus.show("Couldn't save \u2014 try again") }
        }
    }

    /** Builds the share card (title, date/time and venue) of the loaded event and shares it to [channel]. */
    fun shareEvent(channel: ShareChannel) {
        // Sharing quietly does nothing unless the event is loaded and its localized title is not
        // blank.
        val state =
            uiStateFlow.value as? EventDetailState.Loaded
                ?: return
        val event = state.dto ?: return
        val locale =
            localeFlow.value
        val title =
            event.localizedText(locale)
        if (title.isBlank()) return

        val shareTitle =
            context.getString(
                R.string.event_detail_share_title_prefix,
                title
            )

        val date =
            event.eventDate ?: null
        val timezone =
            event.timezone ?: null
        // The date is parsed first as an offset date-time, then as an instant. If both fail, or
        // the date is blank, the card has no time part.
        val datetimeStr = if (date.isNullOrBlank()) {
            ""
        } else {
            val instant = runCatching {
                OffsetDateTime.parse(date).toInstant()
            }.getOrElse {
                runCatching { Instant.parse(date) }.getOrNull()
            }
            if (instant != null) {
                // ZoneId.of throws on an empty or unknown id, so a missing or invalid event
                // timezone falls back to the device zone.
                val zoned = instant.atZone(
                    runCatching { ZoneId.of(timezone ?: "") }.getOrNull()
                        ?: ZoneId.systemDefault()
                )
                // The display pattern comes from a string resource, so each language formats the
                // date with its own layout.
                val pattern = context.getString(
                    R.string.event_detail_share_datetime_format
                )
                DateTimeFormatter.ofPattern(pattern).format(zoned)
            } else ""
        }

        val venue =
            event.venue ?: null
        val venueName = venue?.let {
            localizedNameFor(it.nameZh, it.nameEn, locale, null)
        }
        // Both parts give "time | venue". A blank time gives the venue name alone, or an empty
        // string when there is no venue. A blank venue gives the time alone.
        val formatted =
            if (!venueName.isNullOrBlank() && datetimeStr.isNotBlank()) {
                "$datetimeStr | $venueName"
            } else if (datetimeStr.isBlank()) {
                venueName ?: ""
            } else {
                datetimeStr
            }

        val shareRequest =
            ShareEvent(
                id = event.eventId,
                title = shareTitle,
                description = formatted,
                imageUrl = event.imageUrl
            )

        // Sharing runs in a coroutine. The only outcome handled is the not-installed status, which
        // emits a prompt through messageChannel.
        viewModelScope.launch {
            // The share coroutine's R8 group is not in the sources; this sends the card and reports a missing WeChat.
            if (weChatShareManager.shareToWeChat(shareRequest, channel) == ShareStatus.NotInstalled)
                messageChannel.tryEmit(context.getString(R.string.auth_wechat_not_installed_prompt))
        }
    }

    internal companion object {

        /**
         * The second argument becomes the status despite its name. Rating, comment and rated time
         * are kept from the existing attendance. The created time falls back to the current
         * instant, and the event date prefers the loaded event's date.
         */
        internal fun buildAttendanceDto(
            viewModel: EventDetailViewModel,
            eventId: String
        ): EventAttendanceDto {
            val current =
                viewModel.uiState.value as? EventDetailState.Loaded
            val existing =
                (current?.dto ?: null)?.userAttendance
            return EventAttendanceDto(
                event_id = viewModel.eventDetailRoute.id,
                status = eventId,
                star_rating =
                    existing?.starRating,
                comment =
                    existing?.comment,
                rated_at =
                    existing?.rated_at,
                created_at =
                    existing?.createdAt
                    ?: Instant.now().toString(),
                event_date =
                    current?.dto?.eventDate
                    ?: existing?.eventDate
            )
        }

        internal fun applyAttendance(
            viewModel: EventDetailViewModel,
            dto: EventAttendanceDto
        ) {
            // Only a loaded state is replaced, with a copy carrying the new attendance. If the
            // state is anything else by the time the server answers, the result is dropped without
            // an error.
            viewModel.uiState.value =
                when (val current = viewModel.uiState.value) {
                    is EventDetailState.Loaded ->
                        EventDetailState.Loaded(
                            current.dto.withUserAttendance(dto)
                        )

                    else -> viewModel.uiState.value
                }
        }
    }
}
