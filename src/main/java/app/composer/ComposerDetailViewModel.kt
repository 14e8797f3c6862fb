/*
 * Loads and holds the state of a composer's detail screen and handles its favorite toggle and
 * recording playback. loadComposer resets the state to just the mbid and starts seven independent
 * loaders; each one writes only its own fields into the shared MutableStateFlow through update, so
 * they can finish in any order. A loader that fails leaves its fields as they were, except the
 * profile, which records an error message. The profile loader also loads the lens sections, but
 * only after the profile arrives. Favorite changes flip the heart at once and undo the flip if the
 * request fails.
 */
package app.composer

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.api.UserApi
import app.credit.ComposerListeningStore
import app.deeplink.PendingActivityChannels
import app.error.ErrorChannel
import app.explore.ExploreLens
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTrack
import app.music.playback.UserTokenVault
import app.repository.ComposerRepository
import app.repository.FavoritePerformerRepository
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.ComposerProfileDto
import com.ixrolin.xiang.data.dto.ComposerRecommendedRecordingDto
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

class ComposerDetailViewModel(
    private val repository: ComposerRepository,
    private val favoritesRepository: FavoritePerformerRepository,
    private val listeningStore: ComposerListeningStore,
    private val userApi: UserApi,
    private val analytics: AnalyticsManager,
    private val errorBus: ErrorChannel,
    private val deepLinks: PendingActivityChannels,
    private val musicPlayer: MusicPlayerManager,
    private val musicTokenVault: UserTokenVault,
    private val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The route is decoded from the saved state, so the mbid stays the same for the life of this
     * ViewModel, and every loader reads it back from the state.
     */
    private val route: Route.ComposerDetail = savedStateHandle.toRoute()
    private val _uiState = MutableStateFlow(ComposerUiState(mbid = route.mbid))
    val uiState: StateFlow<ComposerUiState> = _uiState.asStateFlow()

    fun loadComposer() {
        val mbid = route.mbid
        // Everything but the mbid is discarded, so calling this again clears the data from an
        // earlier load before the new requests start.
        _uiState.update { ComposerUiState(mbid = it.mbid) }

        // Each loader runs in its own child coroutine, so a slow or failing request does not hold
        // up the others.
        viewModelScope.launch {
            launch { loadProfile() }
            launch { loadWorks() }
            launch { loadRecordings() }
            launch { loadTopWorks() }
            launch { loadPeriods() }
            launch { loadListeningHours() }
            launch { loadFavoriteStatus() }
        }
        // The event is sent as soon as the loads start, without waiting for any of them to finish.
        analytics.trackEvent("view_composer", AnalyticsEvent.Discovery, mapOf("composer_mbid" to mbid))
    }

    internal suspend fun loadWorks() {
        runCatching { repository.loadWorks(_uiState.value.mbid) }
            .onSuccess { works -> _uiState.update { it.copy(works = works) } }
    }

    internal suspend fun loadFavoriteStatus() {
        runCatching {
            // Each list falls back to empty when its request fails. If the composers request
            // fails, the heart shows as not favorited. If the works request fails, the liked works
            // are cleared.
            val favoriteComposers = runCatching { favoritesRepository.getFavoritePerformers().composers }
                .getOrDefault(emptyList())
            val favoriteWorks = runCatching { favoritesRepository.getFavoriteWorks().works }
                .getOrDefault(emptyList())
            val mbid = _uiState.value.mbid
            val isFavorite = favoriteComposers.any { it.composerMbid == mbid }
            // Works without a mbid are dropped, and duplicate ids collapse into one entry.
            val favoriteWorkIds = favoriteWorks.asSequence().mapNotNull { it.workMbid }.toSet()
            _uiState.update { it.copy(isFavorited = isFavorite, likedWorkMbids = favoriteWorkIds) }
        }
    }

    internal suspend fun loadListeningHours() {
        val mbid = _uiState.value.mbid
        // Server-side stats first; the locally recorded listening time is the fallback.
        val remoteHours = runCatching {
            // Seconds become hours: 5400 seconds gives 1.5. If the composer is absent from the
            // server stats, the result is null and the local record is used.
            userApi.getListeningStats().composers
                .firstOrNull { it.composerMbid == mbid }
                ?.let { it.totalSeconds / 3600.0 }
        }.getOrNull()
        if (remoteHours != null) {
            _uiState.update { it.copy(hoursListened = remoteHours) }
            return
        }
        val localHours = runCatching {
            val records = listeningStore.composersFlow.first()
            // The local store is looked up by the lowercased mbid, while the server match above
            // compares the mbid exactly.
            val record = records[mbid.lowercase(Locale.ROOT)]
            // A composer with no local record shows 0.0 hours rather than nothing.
            if (record != null) record.totalSeconds / 3600.0 else 0.0
        }.getOrDefault(0.0)
        _uiState.update { it.copy(hoursListened = localHours) }
    }

    internal suspend fun loadPeriods() {
        runCatching { repository.loadAttendance(_uiState.value.mbid) }
            .onSuccess { periods -> _uiState.update { it.copy(attendedEvents = periods) } }
    }

    internal suspend fun loadProfile() {
        runCatching { repository.api.getComposerProfile(_uiState.value.mbid) }.fold(
            onSuccess = { profile ->
                _uiState.update { it.copy(profile = profile, isProfileLoading = false) }
                if (profile.hasCuratedLenses) {
                    // This runs inside the profile's coroutine, so the lens sections appear only
                    // after the profile has been written.
                    loadLensWorks(profile)
                }
            },
            onFailure = {
                _uiState.update {
                    it.copy(
                        isProfileLoading = false,
                        profileError = context.getString(R.string.composer_profile_unable_to_open)
                    )
                }
            }
        )
    }

    internal suspend fun loadRecordings() {
        runCatching { repository.loadRecommendedRecordings(_uiState.value.mbid) }
            .onSuccess { recordings -> _uiState.update { it.copy(recommendedRecordings = recordings) } }
    }

    internal suspend fun loadTopWorks() {
        runCatching { repository.loadNewReleases(_uiState.value.mbid) }
            .onSuccess { topWorks -> _uiState.update { it.copy(newReleases = topWorks) } }
    }

    private suspend fun loadLensWorks(profile: ComposerProfileDto) {
        // Without curated lenses the profile falls back to period and genre.
        val lenses = profile.parseLenses().takeIf { it.isNotEmpty() }
            ?: listOf(ExploreLens.Period, ExploreLens.Genre)
        val mbid = _uiState.value.mbid
        // The lenses load in parallel, and the state is written once, after all of them finish. A
        // lens whose request fails is left out, as the other loaders leave out what fails.
        val results = coroutineScope {
            // Each lens request is wrapped in its own runCatching, so one failure returns null
            // instead of throwing out of coroutineScope, which would cancel the other lens
            // requests.
            lenses.map { lens -> async { runCatching { lens to repository.loadExplore(mbid, lens) }.getOrNull() } }.awaitAll()
        }.filterNotNull()
        // The results are merged into the sections already present. A lens that loads again
        // replaces its old entry under the same key.
        _uiState.update { it.copy(lensSections = it.lensSections + results.toMap()) }
    }

    /**
     * ActionRunner kind 12: calls are ignored while a favorite change is in flight; the heart flips
     * at once, then [updateFavorite] runs with the new value and the state read before the flip.
     */
    fun toggleFavorite() {
        val current = _uiState.value
        // Taps made while a request is pending are dropped, so at most one favorite request runs
        // at a time.
        if (current.isLikeToggleInFlight) return
        val newValue = !current.isFavorited
        _uiState.update { it.copy(isFavorited = newValue, isLikeToggleInFlight = true) }
        // The state captured before the flip is passed along, so the request uses the profile and
        // mbid as they were at the moment of the tap.
        viewModelScope.launch { updateFavorite(current, newValue) }
    }

    /**
     * ProfileActionTask kind 1. The request carries the composer's mbid and names, as
     * app.event2.FavoriteToggleContinuation builds it; removal deletes by the composer's mbid.
     */
    internal suspend fun updateFavorite(snapshot: ComposerUiState, flag: Boolean) {
        runCatching {
            if (!flag) {
                // Removal returns null, so the activity toast below never shows when a favorite is
                // removed.
                favoritesRepository.deleteFavorite(snapshot.mbid)
                null
            } else {
                // If the profile has not loaded yet, no request is sent. The null result takes the
                // success path, so the flipped heart stays as it is.
                val profile = snapshot.profile ?: return@runCatching null
                favoritesRepository.api.addFavoriteComposer(
                    FavoriteComposerCreateRequest(profile.mbid, profile.displayName, profile.nameEn),
                )
            }
        }.onSuccess { favorite ->
            _uiState.update { it.copy(isLikeToggleInFlight = false) }
            if (flag && favorite != null) {
                val activityId = favorite.activityId
                // The toast with its action appears only when the server returns an activity id
                // for the new favorite.
                if (activityId != null) {
                    errorBus.showWithAction(
                        context.getString(R.string.composer_toast_added_to_activity),
                        context.getString(R.string.composer_toast_add_comment_action),
                    ) { deepLinks.openActivity(activityId) }
                }
            }
        }.onFailure {
            // On failure the heart goes back to !flag, its value before the tap, and further taps
            // are accepted again.
            _uiState.update { it.copy(isFavorited = !flag, isLikeToggleInFlight = false) }
        }
    }

    /** Tells the screen to open the player: a play without a music token opens it, as the work page's rows do. */
    internal val navigateToPlayer = MutableSharedFlow<Unit>(extraBufferCapacity = 4)

    /**
     * Plays a recommended recording (DeferredAction kind 4; its CoroutineBlocks kind 15 is declared nowhere): its
     * track ids, the primary one when it has none, blank ones dropped; with a music token they replace the queue,
     * as the work page's recording rows play, else the player is opened.
     */
    fun playRecommendedRecording(rec: ComposerRecommendedRecordingDto) {
        // The ids fall back to the primary id only when the list is empty. For example, an empty
        // list with primary "t1" gives ["t1"], while a blank primary gives an empty list.
        val ids = rec.trackIds.ifEmpty { listOf(rec.primaryTrackId) }.filter { it.isNotBlank() }
        if (ids.isEmpty()) return
        viewModelScope.launch {
            // The token is read when the play is requested, not when the screen loads, so a token
            // stored later takes effect without a reload.
            if (musicTokenVault.getToken().isNullOrBlank()) { navigateToPlayer.tryEmit(Unit); return@launch }
            musicPlayer.playFromIndex(0, ids.map {
                // The composer mbid for each track comes from the screen state rather than from
                // the recording.
                MusicTrack(it, rec.albumId, rec.workMbid, _uiState.value.mbid, rec.workTitleZh, composerName = rec.composerName,
                    recordingId = rec.recordingId, title = rec.workName, performerName = rec.artistName, albumTitle = rec.albumName, artworkUrl = rec.artworkUrl)
            }, false)
        }
    }

    init {
        // Loading starts when the ViewModel is created, so the screen gets its data without
        // calling loadComposer itself.
        loadComposer()
    }

}
