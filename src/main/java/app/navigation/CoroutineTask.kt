/*
 * Suspend helpers that connect view models, the music player and Compose state. The collecting
 * helpers read a flow and, for each value, write it into a MutableState, pass it to a callback or
 * handler, or navigate or scroll. Each of them returns only when its flow completes or its
 * coroutine is cancelled, so each needs a coroutine of its own. The other helpers do one-off work:
 * sign-in, loads, saves, playback requests and badge checks. The class holds no state, and every
 * value it reads or writes belongs to the objects passed in.
 */
package app.navigation

import album.AlbumDetailUiState
import app.events.AlbumDetailViewModel
import allrecordings.AllRecordingsUiState
import allrecordings.AllRecordingsViewModel
import analytics.AnalyticsEvent
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.navigation.NavController
import cities.CitiesEvent
import app.auth.CitiesUiState
import cities.CitiesViewModel
import cities.CityEventsViewModel
import app.auth.CityPickerViewModel
import com.ixrolin.xiang.cn.R
import credits.CreditSession
import app.credit.ListeningCreditManager
import events.EventDetailUiState
import app.event.EventDetailViewModel
import events.EventsViewModel
import events.PendingListen
import home.HomeViewModel
import io.sentry.android.core.r0_2
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nowplaying.NowPlayingViewModel
import player.MusicPlayer
import playback.MusicSignInViewModel
import playback.PlaybackEventHandler
import playback.PlaybackState
import playback.PlayerTrack
import playback.SignInState
import queue.buildRecordingCandidates
import recordings.RecordingActions
import app.repository.AlbumDetail
import results.ResultItem
import results.ResultPage
import snackbar.SnackbarIcon

class CoroutineTask {
    suspend fun settingsCollect(viewModel: SettingsViewModel, collector: (Int) -> Unit) {
        viewModel.events.collect { collector(it) }
    }

    suspend fun settingsFlowCollect(viewModel: SettingsViewModel, state: MutableState<Boolean>) {
        viewModel.notifier.updates.collect { state.value = it }
    }

    /**
     * Each emitted destination is passed to navigate in the order the flow delivers it.
     */
    suspend fun navControllerCollect(viewModel: SettingsViewModel, controller: NavController) {
        viewModel.navigator.destinations.collect { controller.navigate(it) }
    }

    /**
     * A StateFlow hands its current value to a new collector straight away, so the MutableState is
     * in sync from the first collection, and collect on a StateFlow never completes by itself.
     */
    suspend fun <T> collectIntoState(flow: StateFlow<T>, state: MutableState<T>) {
        flow.collect { state.value = it }
    }

    /**
     * The steps run in order, and SignedIn is set only after the token is saved and the session is
     * refreshed. If either call throws, signInState stays as it was.
     */
    suspend fun saveUserToken(viewModel: MusicSignInViewModel, userToken: String) {
        viewModel.tokenStore.saveUserToken(userToken)
        viewModel.session.refresh()
        viewModel.signInState.value = SignInState.SignedIn
    }

    suspend fun loadPlayerArtworkColors(player: MusicPlayer, artworkUrl: String) {
        val colors = player.artworkColorExtractor.extract(artworkUrl)
        player.artworkColors.value = colors
    }

    /**
     * The loop ticks every 500 ms and ends only when currentTrack() returns null. Each controller
     * read is wrapped in runCatching, so a throwing controller affects only the tick on which it
     * throws.
     */
    suspend fun pollPlaybackProgress(player: MusicPlayer) {
        while (true) {
            delay(500L)
            val track = player.currentTrack() ?: break
            val currentTime = runCatching { player.getController().currentPosition }.getOrNull()
            // With no usable position, the tick skips the duration, position and sync steps and
            // the seek check.
            if (currentTime == null || currentTime == -1L) continue
            val rawDur = runCatching { player.getController().duration }.getOrNull() ?: -1L
            // A reported duration of 0, -1 or a failed read keeps the previous durationState. For
            // example, a raw value of 0 with a stored 215000 stores and records 215000 again.
            val dur = if (rawDur > 0L && rawDur != -1L) rawDur else player.durationState.value
            player.durationState.value = dur
            player.recordTrackPosition(track.id, currentTime, dur)
            // Only a Playing state gets the new position, so a paused or other state is left
            // unchanged.
            player.playbackState.update { state ->
                if (state is PlaybackState.Playing) PlaybackState.Playing(track, currentTime) else state
            }
            // Sync listening progress at most every 10 seconds while a session is active
            if (player.playbackState.value is PlaybackState.Playing && player.listeningSession.value.sessionId != null) {
                val now = System.currentTimeMillis()
                // The throttle uses wall-clock time. With the last sync at 100000 ms, a tick at
                // 109500 ms skips the sync and a tick at 110000 ms runs it. The timestamp is
                // stored before syncProgress is called.
                if (now - player.lastProgressSyncAt >= 10000L) {
                    player.lastProgressSyncAt = now
                    player.syncProgress()
                }
            }
            // A failed isBuffering read counts as not buffering, and a failed playbackState read
            // passes null to checkSeekSettled.
            val buffering = runCatching { player.getController().isBuffering }.getOrNull() == true
            val controllerState = runCatching { player.getController().playbackState }.getOrNull()
            player.checkSeekSettled(buffering, controllerState)
        }
    }

    /**
     * Colors are applied only if the state is still Content when extraction finishes. Otherwise
     * the result is dropped.
     */
    suspend fun loadAlbumColor(viewModel: AlbumDetailViewModel, album: AlbumDetail) {
        val colors = viewModel.artworkColorExtractor.extract(album.artworkUrl)
        viewModel.uiState.update { state ->
            if (state is AlbumDetailUiState.Content) state.copy(artworkColors = colors) else state
        }
    }

    /**
     * A null or blank token enqueues nothing and shows the sign-in message in place of the queued
     * message.
     */
    suspend fun queueRecordingActions(actions: RecordingActions, tracks: ArrayList<PlayerTrack>) {
        val token = actions.tokenStore.userToken()
        if (!token.isNullOrBlank()) {
            actions.player.enqueue(tracks)
            actions.snackbar.show(
                actions.context.getString(R.string.social_recording_actions_queued),
                icon = SnackbarIcon.CheckCircle,
            )
        } else {
            actions.snackbar.show(actions.context.getString(R.string.allrecordings_apple_music_sign_in_required))
        }
    }

    suspend fun playRecording(actions: RecordingActions, track: PlayerTrack) {
        val token = actions.tokenStore.userToken()
        if (!token.isNullOrBlank()) {
            actions.player.playMultiple(listOf(track), null, true)
        } else {
            actions.snackbar.show(actions.context.getString(R.string.allrecordings_apple_music_sign_in_required))
        }
    }

    /**
     * An empty page calls nothing, and only the first item is ever passed on.
     */
    suspend fun openFirstResult(page: ResultPage, onResult: suspend (ResultItem) -> Unit) {
        val first = page.items().firstOrNull()
        if (first != null) {
            onResult(first)
        }
    }

    suspend fun collectAllRecordingsPlayback(viewModel: AllRecordingsViewModel, handler: PlaybackEventHandler) {
        viewModel.playbackRequests.collect { handler.handle(it) }
    }

    /**
     * The region argument is fixed to "cn". Success replaces the state with Loaded for the route's
     * work, and any failure replaces it with Error carrying the generic load-failed text.
     */
    suspend fun loadWorkRecordings(viewModel: AllRecordingsViewModel) {
        val route = viewModel.route
        val result = runCatching { viewModel.workRepository.api.getWorkRecordings(route.workId, "cn") }
        result.onSuccess { response ->
            viewModel.uiState.value = AllRecordingsUiState.Loaded(route.workId, response.recordings)
        }
        if (result.exceptionOrNull() != null) {
            viewModel.uiState.value = AllRecordingsUiState.Error(viewModel.context.getString(R.string.common_load_failed))
        }
    }

    /**
     * Each monitor event starts its own child coroutine in the receiver scope. The observe
     * callback does not wait for onProgress, and several onProgress calls can run at the same
     * time.
     */
    suspend fun CoroutineScope.observeCredits(session: CreditSession) {
        session.monitor.observe(session.rules) { event -> launch { session.onProgress(event) } }
    }

    /**
     * Only a non-empty list of newly awarded badge types is stored as pending alerts. A failure is
     * logged under the manager's tag and is not rethrown.
     */
    suspend fun checkBadges(manager: ListeningCreditManager) {
        val result = runCatching { manager.badgesRepository.api.checkBadges() }
        result.onSuccess { response ->
            val ids = response.newlyAwarded.map { it.badgeType }
            if (ids.isNotEmpty()) {
                manager.newBadgeAlertStore.addPendingAlerts(ids)
            }
        }
        result.exceptionOrNull()?.let { error ->
            r0_2.l("ListeningCreditManager", "/user/badges/check failed", error)
        }
    }

    suspend fun selectCity(viewModel: CityPickerViewModel, cityId: String) {
        val preferences = viewModel.preferences
        preferences.saveHomeCity(cityId)
        // The region is the text before the first '-', lowercased. "CN-Shanghai" gives "cn", and
        // an id without '-' is used whole.
        val region = cityId.substringBefore('-').lowercase(Locale.ROOT)
        preferences.saveRegionScope(setOf(region))
        preferences.markCityChosen()
        // onCitySelected runs on the main dispatcher, and only after all three preference writes
        // have finished.
        withContext(Dispatchers.Main.immediate) {
            viewModel.onCitySelected(cityId)
        }
    }

    suspend fun collectCityMessages(viewModel: CitiesViewModel, state: MutableState<String?>) {
        viewModel.messages.collect { state.value = it }
    }

    /**
     * A current city and followed cities are stored as alternatives. With a current city, the
     * followed set is cleared. Without one, the current city is cleared and the state's followed
     * ids are saved.
     */
    suspend fun refreshCities(state: CitiesUiState, viewModel: CitiesViewModel) {
        val currentCity = state.currentCity
        if (currentCity == null) {
            viewModel.preferences.saveCurrentCity(null)
            viewModel.preferences.saveFollowedCities(state.followedCityIds)
        } else {
            viewModel.preferences.saveCurrentCity(currentCity.id)
            viewModel.preferences.saveFollowedCities(emptySet())
        }
        // The Saved event is emitted and isSaving is cleared only after both preference writes
        // return.
        viewModel.events.tryEmit(CitiesEvent.Saved)
        viewModel.uiState.update { it.copy(isSaving = false) }
    }

    suspend fun collectCityPlayback(viewModel: CityEventsViewModel, handler: PlaybackEventHandler) {
        viewModel.playbackRequests.collect { handler.handle(it) }
    }

    suspend fun collectHomePlayback(viewModel: HomeViewModel, handler: PlaybackEventHandler) {
        viewModel.playbackRequests.collect { handler.handle(it) }
    }

    suspend fun PointerInputScope.detectLongPress(pressed: MutableState<Boolean>) {
        detectTapGestures(onLongPress = { pressed.value = true })
    }

    suspend fun loadTrackDetails(viewModel: NowPlayingViewModel, track: PlayerTrack) =
        viewModel.trackDetails.load(track.id)

    /**
     * Every request jumps to item 0 with no animation, and the request's value is ignored.
     */
    suspend fun scrollToTop(viewModel: EventsViewModel, listState: LazyListState) {
        viewModel.scrollToTopRequests.collect { listState.scrollToItem(0) }
    }

    /**
     * On failure, events keeps its previous value and nothing is reported.
     */
    suspend fun loadEvents(viewModel: EventsViewModel) {
        runCatching { viewModel.eventApi.fetchEvents() }
            .onSuccess { viewModel.events.value = it }
    }

    suspend fun collectEventDetailPlayback(viewModel: EventDetailViewModel, handler: PlaybackEventHandler) {
        viewModel.playbackRequests.collect { handler.handle(it) }
    }

    suspend fun PointerInputScope.emitTaps(taps: MutableSharedFlow<Unit>) {
        // tryEmit does not suspend inside the tap callback. If the flow cannot take the value at
        // once, that tap is lost.
        detectTapGestures(onTap = { taps.tryEmit(Unit) })
    }

    suspend fun listenThisVersion(target: EventDetailViewModel, workMbid: String) {
        val route = target.route
        val token = target.tokenStore.userToken()
        // The work id is kept in pendingListen and a sign-in request is emitted, and nothing is
        // played.
        if (token.isNullOrBlank()) {
            // Remember the request and ask the user to sign in first
            target.pendingListen = PendingListen(workMbid)
            target.signInRequests.tryEmit(Unit)
            return
        }
        // Each guard in turn returns silently: state not Loaded, work not in the event, no
        // recording candidate, or an empty candidate list.
        val loaded = target.uiState.value as? EventDetailUiState.Loaded ?: return
        val work = (loaded.event.works ?: emptyList()).firstOrNull { it.workMbid == workMbid } ?: return
        val candidate = target.getRecordingCandidate(workMbid) ?: return
        val list = buildRecordingCandidates(candidate, work)
        if (list.isEmpty()) return
        target.musicPlayer.playMultiple(list, route.eventId, true)
        // Analytics is recorded only after playMultiple has been called with the built list for
        // this event.
        target.analytics.trackEvent(
            "listen_this_version", AnalyticsEvent.Playback, mapOf(
                "event_id" to route.eventId,
                "work_mbid" to workMbid,
            )
        )
    }

    suspend fun <T> collectIntoStateIfPresent(flow: MutableSharedFlow<T>?, state: MutableState<T>) {
        // A null flow makes this return at once, leaving the state untouched.
        val source = flow ?: return
        source.collect { state.value = it }
    }

    suspend fun PointerInputScope.handleSelectionGestures(manager: g0.z_2) {
        // The pointer scope is held in a local because inside coroutineScope the receiver `this`
        // refers to the CoroutineScope.
        val pointerScope = this
        coroutineScope {
            r3.a_2.B(pointerScope, g0.g_2(manager, null, 0))
        }
    }
}
