/*
 * Drives the work detail screen. It resolves the work ID from the navigation arguments and loads
 * the work's info, note and recordings into a state flow. It also adds a recording's album to the
 * library and plays a recording. Construction starts a load at once, and the state moves from
 * Loading to either ReadyState or ErrorState. playRecording acts only in ReadyState, because it
 * reads the header info for a fallback title.
 */
package app.work

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.error.ErrorChannel
import app.error.ErrorIcon
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTrack
import app.repository.WorkRepository
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.ui.navigation.Route
import wellanix.FailedStatus
import wellanix.LibraryAddAdded
import wellanix.LibraryAdditionUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * 作品详情 ViewModel。
 */
class WorkDetailViewModel internal constructor(
    val worksRepository: WorkRepository,
    val analytics: AnalyticsManager,
    internal val libraryAdditionManager: LibraryAdditionUseCase,
    val musicPlayerManager: MusicPlayerManager,
    val errorBus: ErrorChannel,
    val context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /** 路由参数。navigation type-safe args 通过 SavedStateHandle 接收；不是 WorkDetail 路由时，取 ProgramNote 路由的作品 ID */
    val route: Route.WorkDetail =
        runCatching { savedStateHandle.toRoute<Route.WorkDetail>() }
            .getOrElse { Route.WorkDetail(savedStateHandle.toRoute<Route.ProgramNote>().workMbid) }

    /**
     * The mutable backing for state: reload sets it to Loading, and load sets it to ReadyState or
     * ErrorState.
     */
    val _state = MutableStateFlow<TopBarAction>(Loading)

    val state: StateFlow<TopBarAction> = _state.asStateFlow()

    /**
     * Up to four emissions can wait in the buffer for slow collectors before emit suspends.
     */
    val _events = MutableSharedFlow<Any>(extraBufferCapacity = 4)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    /**
     * This runs after route and _state are set, since properties initialize in declaration order.
     * Placed above them, load would read fields that are not yet initialized.
     */
    init {
        reload()
    }

    /**
     * 重新加载数据。
     *
     * 回到 Loading 后启动加载。
     */
    fun reload() {
        _state.value = Loading
        // Each call launches a new load without cancelling earlier ones, so whichever load
        // finishes last sets the state.
        viewModelScope.launch { load() }
    }

    /**
     * The info decides between Ready and Error; the note and the recordings load beside it and
     * fall back to empty on their own failure (LoadSuspend).
     */
    private suspend fun load() {
        _state.value = runCatching {
            coroutineScope {
                // The note and recordings load alongside the info request. LoadSuspend turns their
                // failures into empty values, so a thrown info request is what leads to
                // ErrorState, and coroutineScope then cancels the sibling loads.
                val note = async { LoadSuspend(0, this@WorkDetailViewModel).invoke() as String }
                val recordings = async { LoadSuspend(1, this@WorkDetailViewModel).invoke() as List<*> }
                // Null entries are dropped: [a, null, b] becomes [a, b].
                ReadyState(worksRepository.api.getWorkInfo(route.workId), note.await(), recordings.await().filterNotNull())
            }
        }.getOrElse { ErrorState(it.message ?: "Unknown error") }
    }

    /**
     * Adds the recording's album to the library (PaywallActionRef kind 15, whose body, ScrollToSuspend
     * kind 5, is declared nowhere: written from its callers like AlbumActionCoroutine.addAlbum).
     */
    fun addToLibrary(candidate: RecordingCandidateDto) {
        viewModelScope.launch {
            // An added result shows the success toast with a check icon, a failure shows the
            // failure text, and any other result shows nothing.
            when (libraryAdditionManager.addTrack(route.workId, candidate.albumId)) {
                LibraryAddAdded -> errorBus.show(message = context.getString(R.string.event_library_added_toast), icon = ErrorIcon.CheckCircle)
                is FailedStatus -> errorBus.show(context.getString(R.string.library_add_failed))
                else -> {}
            }
        }
    }

    /** Plays the recording (PaywallActionRef kind 16). */
    fun playRecording(candidate: RecordingCandidateDto) {
        val route = route
        // In Loading or Error the call does nothing at all: no playback and no analytics event.
        val readyState = _state.value as? ReadyState
        if (readyState != null) {
            // The first listed track ID wins. With an empty trackIds, primaryTrackId is used.
            val trackId = candidate.trackIds.firstOrNull() ?: candidate.primaryTrackId
            val albumId = candidate.albumId
            val workMbid = route.workId
            val headerInfo = readyState.info
            // A blank workName falls back to titleEn, then titleZh, then title. For example, a
            // workName of " " with titleEn null and titleZh set uses titleZh.
            val workName = if (candidate.workName.isBlank()) (headerInfo.titleEn ?: headerInfo.titleZh ?: headerInfo.title) else candidate.workName
            val track = MusicTrack(
                appleMusicTrackId = trackId,
                appleMusicAlbumId = albumId,
                workMbid = workMbid,
                title = workName,
                performerName = candidate.artistName,
                artworkUrl = candidate.artworkUrl,
                composerName = null
            )
            musicPlayerManager.playMultiple(listOf(track), null, true)
            // Every play from this screen is recorded with the source "program_note".
            analytics.trackEvent("play_recording", AnalyticsEvent.Playback, mapOf("work_mbid" to route.workId, "recording_id" to candidate.recordingId, "source" to "program_note"))
        }
    }
}
