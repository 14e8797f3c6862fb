/*
 * Runs music playback on top of one shared SDK media controller. It turns track lists into
 * controller queues, mirrors what the controller reports into observable flows, and saves the
 * queue so it can be restored later. User actions such as replaceQueue, playMultiple, jumpTo,
 * skipNext and seekTo drive the controller. A one-second poll and the registered listener feed
 * updateNowPlayingFromController and enumerateAndMatch, which rebuild playback and queue state
 * from the controller. Long mixed lists are split into album chunks, and only the current chunk is
 * handed to the controller. Seeks after a premature end or a cold resume are retried through
 * pendingRecovery, and every queue change ends in persistSnapshot.
 */
package app.music.playback

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.util.Log
import app.credit.ComposerListeningStore
import app.credit.ComposerResolver
import com.apple.android.music.playback.controller.MediaPlayerController
import com.apple.android.music.playback.model.MediaItemType
import com.apple.android.music.playback.model.PlaybackRepeatMode
import com.apple.android.music.playback.model.PlaybackState as SdkPlaybackState
import com.apple.android.music.playback.model.PlayerQueueItem
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider
import com.apple.android.music.playback.queue.PlaybackQueueInsertionType
import com.ixrolin.xiang.core.music.PlaybackContextSnapshot
import com.ixrolin.xiang.core.music.QueueSnapshot
import dagger.hilt.android.qualifiers.ApplicationContext
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import snapshot.toMusicTrack
import snapshot.toQueuedItem
import snapshot.toSnapshot
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

/**
 * Singleton scope gives every injector the same flows, caches and listener registration; a second
 * instance would attach a second listener to the shared controller holder.
 */
@Singleton
class MusicPlayerManager @Inject constructor(
    @ApplicationContext val appContext: Context,
    val controllerHolder: PlayerControllerHolder,
    val snapshotStore: QueueSnapshotStore,
    val artworkExtractor: ArtworkColorExtractor,
    val enricher: ComposerResolver,
    val analytics: AnalyticsManager,
    val composerListeningStore: ComposerListeningStore,
) {

    /**
     * Starts Idle and is overwritten whole by polling, queue building, recovery and rehydration,
     * so the most recent writer decides what observers see.
     */
    val _playbackState = MutableStateFlow<PlaybackState>(IdleState)
    val playbackState: StateFlow<PlaybackState> = _playbackState

    /**
     * Holds nowPlaying, manualInserts and contextRun in play order. enumerateAndMatch rebuilds it
     * from the controller queue, while replaceQueue, playMultiple, jumpTo and rehydrate set it
     * directly.
     */
    val _queueState = MutableStateFlow(QueueState())
    val queueState: StateFlow<QueueState> = _queueState

    /**
     * Filled by loadArtwork with the result of artworkExtractor.loadArtworkColor for the current
     * track's artwork URL, and set to null when there is no track or the URL is blank.
     */
    val _artworkColors = MutableStateFlow<ColorScheme?>(null)
    val artworkColors: StateFlow<ColorScheme?> = _artworkColors

    /**
     * Refreshed on every poll; null whenever the controller reports no positive duration.
     */
    val _durationState = MutableStateFlow<Long?>(null)
    val durationState: StateFlow<Long?> = _durationState

    /**
     * The extra buffer of 16 lets emitters run up to 16 events ahead of slow collectors without
     * suspending.
     */
    val _playbackEvents = MutableSharedFlow<MusicTrack>(extraBufferCapacity = 16)
    val playbackEvents: SharedFlow<MusicTrack> = _playbackEvents

    val prefs: SharedPreferences =
        appContext.getSharedPreferences(KEY_PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Read from preferences once at construction and defaults to false; applyRepeatMode turns it
     * into the controller's repeat mode after each prepare.
     */
    val _singleTrackLoop = MutableStateFlow(prefs.getBoolean(KEY_SINGLE_TRACK_LOOP, false))
    val singleTrackLoop: StateFlow<Boolean> = _singleTrackLoop

    /**
     * Track ID to full metadata, so entries rebuilt from bare controller IDs keep their details.
     * replaceQueue, playMultiple and rehydrate clear and refill it; appends only add to it.
     */
    val trackCache = mutableMapOf<String, MusicTrack>()
    /**
     * QueuedItem.id to the controller's playbackQueueId. enumerateAndMatch rebuilds it and jumpTo
     * reads it, so jumpTo does nothing for an item that has not yet been matched.
     */
    val queuedItemIds = mutableMapOf<String, Long>()
    /**
     * Shared by every prepare path only to number their log lines, so the lines of one call can be
     * followed across threads.
     */
    val prepareCounter = AtomicInteger(0)

    /**
     * A seek target the controller must reach. token is the recoveryGeneration at creation,
     * createdAtMs starts the 15 s deadline, and lastSeekAttemptAtMs and seekAttempts throttle and
     * count retries in checkSeekSettled.
     */
    data class PendingRecoverSeek(
        val trackId: String,
        val positionMs: Long,
        val token: Long,
        val createdAtMs: Long,
        val playAfterSeek: Boolean,
        val lastSeekAttemptAtMs: Long = 0L,
        val seekAttempts: Int = 0,
    )

    /**
     * A run of same-album tracks still waiting for the controller, plus the event ID given to
     * entries created for it.
     */
    data class WorkChunk(
        val eventId: String?,
        val tracks: List<MusicTrack>,
    )

    private companion object {
        const val KEY_PREFS_NAME = "xiang_player_prefs"
        const val KEY_SINGLE_TRACK_LOOP = "single_track_loop_v1"
    }

    /**
     * Last track, position and positive duration seen by recordTrackPosition. persistSnapshot uses
     * sessionDurationMs only when sessionTrackId matches the current track.
     */
    @Volatile var sessionTrackId: String? = null
    @Volatile var sessionPositionMs: Long = 0L
    @Volatile var sessionDurationMs: Long? = null
    /**
     * Non-null while a recovery or cold-resume seek waits to settle; every
     * updateNowPlayingFromController passes it to checkSeekSettled.
     */
    @Volatile var pendingRecovery: PendingRecoverSeek? = null
    /**
     * Incremented for each new recovery. Launched jobs compare it with the value they captured, so
     * a superseded recovery does nothing.
     */
    @Volatile var recoveryGeneration: Long = 0L
    /**
     * Holds the failureTime of the previous recovery, used for the gap reported in the breadcrumb.
     */
    @Volatile var lastRecoveryTimeMs: Long = 0L
    @Volatile var recoveryActive: Boolean = false
    @Volatile var lastEndedTrackId: String? = null
    @Volatile var lastPlaybackEventMs: Long = 0L

    /**
     * Track ID to album title of the most recently prepared list; enumerateAndMatch uses it only
     * for its album distribution log.
     */
    @Volatile var trackAlbumMap: Map<String, String?> = emptyMap()

    /**
     * Identity and time of the last prepare. A call with the same IDs and start index within 3000
     * ms is ignored, and resetChunkState clears these fields so that a chunk change always
     * prepares.
     */
    @Volatile var lastPreparedTrackIds: List<String>? = null
    @Volatile var lastPrepareStartIndex: Int = -1
    @Volatile var lastPrepareTimeMs: Long = 0
    /**
     * IDs of the chunk most recently given to the controller; recoverPrematureEnd only recovers
     * tracks listed here.
     */
    @Volatile var pendingTrackIds: List<String> = emptyList()

    /**
     * Later album chunks not yet given to the controller, in play order; advanceToNextChunk takes
     * them from the front.
     */
    @Volatile var pendingChunks: List<WorkChunk> = emptyList()
    /**
     * Union of all IDs in pendingChunks. rebuildAppleQueuePreservingPosition leaves them out so
     * that waiting chunks are not loaded into the controller ahead of their turn.
     */
    @Volatile var chunkTrackIds: Set<String> = emptySet()

    /**
     * Created once and null if the service is unavailable. Without reference counting, one release
     * frees the lock however many acquires came before, which matches updateWakeLocks acquiring
     * only when the lock is not held.
     */
    val playbackWakeLock: PowerManager.WakeLock? = runCatching {
        val powerManager = appContext.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MusicPlayerManager:AppleMusicPlayback").apply {
            setReferenceCounted(false)
        }
    }.onFailure { Log.w("MusicPlayerManager", "playback wake lock unavailable", it) }
        .getOrNull()

    /**
     * Same pattern as the wake lock, using the high-performance Wi-Fi mode; when null,
     * updateWakeLocks simply skips it.
     */
    val playbackWifiLock: WifiManager.WifiLock? = runCatching {
        val wifiManager = appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MusicPlayerManager:AppleMusicPlayback").apply {
            setReferenceCounted(false)
        }
    }.onFailure { Log.w("MusicPlayerManager", "playback Wi-Fi lock unavailable", it) }
        .getOrNull()

    /**
     * SupervisorJob keeps one failed child from cancelling the others. Main makes launched
     * controller calls and state writes run on the main thread. The handler logs uncaught failures
     * instead of letting them propagate.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            Log.w("MusicPlayerManager", "coroutine failed", throwable)
        },
    )
    /**
     * Active only while the controller reports playing; updateNowPlayingFromController starts and
     * stops it.
     */
    var positionPollJob: Job? = null

    /**
     * Job of loadArtwork; each call cancels it, so at most one extraction runs at a time.
     */
    var artworkColorJob: Job? = null

    var recoveryJob: Job? = null

    /**
     * Track and job of the running loadMetadata enrichment; a second request for the same track
     * while it runs is ignored.
     */
    @Volatile var metadataTrackId: String? = null
    var metadataJob: Job? = null

    @Volatile var lastItemEndedTimeMs: Long = 0L

    @Volatile var lastUserSkipMs: Long = 0L

    /**
     * Target and time of the last jumpTo. enumerateAndMatch prefers this track over the SDK's
     * current item for 5 s.
     */
    @Volatile var pendingJumpTrackId: String? = null
    @Volatile var pendingJumpTimeMs: Long = 0L
    /**
     * Set by seekTo for forward seeks of more than 3 s; cleared on a track change or a reset.
     */
    @Volatile var userSeekPending: Boolean = false

    /**
     * True after rehydrate restored a queue that the controller does not hold yet. play() then
     * prepares from local state, and polling leaves the restored state alone while the controller
     * has no item.
     */
    @Volatile var pendingRehydrate = false

    /**
     * Position play() seeks to on a cold resume; null when the snapshot position was rejected.
     */
    @Volatile var resumePositionMs: Long? = null

    var coldResumeJob: Job? = null

    /**
     * Last persisted position and its time. persistSnapshot reuses them when the controller cannot
     * report a position for the same track.
     */
    @Volatile var lastNowPlayingId: String? = null
    @Volatile var lastKnownPositionMs: Long? = null
    @Volatile var lastKnownPositionTimeMs: Long? = null

    /**
     * The listener is added to the holder's list and to any existing controller under holder.lock.
     * controller() attaches listed listeners to a controller created later, so the listener
     * reaches the current controller or the next one exactly once.
     */
    init {
        val listener = MusicPlayerListener(this)
        val holder = controllerHolder
        synchronized(holder.lock) {
            holder.listeners.add(listener)
            holder.controller?.addListener(listener)
        }
    }

    /**
     * Starts the playback service by class name. Any failure is logged and swallowed, so queue
     * setup carries on even if the service does not start.
     */
    fun startPlaybackService() {
        runCatching {
            val intent = Intent().setClassName(
                appContext.packageName,
                "com.ixrolin.xiang.core.music.service.PlaybackService",
            )
            appContext.startForegroundService(intent)
        }.onFailure { Log.w("MusicPlayerManager", "failed to start PlaybackService", it) }
    }

    /**
     * Polls once a second on Main. A tick that sees buffering, pause or idle calls
     * stopPositionPolling, which cancels this same loop.
     */
    fun startPositionPolling() {
        // Prevents a second loop while one is running.
        if (positionPollJob?.isActive == true) return

        val job = scope.launch {
            while (isActive) {
                updateNowPlayingFromController()
                delay(1000)
            }
        }

        positionPollJob = job
    }

    fun stopPositionPolling() {
        positionPollJob?.cancel()
        positionPollJob = null
    }

    /**
     * Rebuilds playback state from the controller. Each read is wrapped, so a throwing controller
     * gives defaults: position 0, duration null, not buffering, unknown state. Branch order
     * matters: no track wins over buffering, and buffering wins over the reported state.
     */
    fun updateNowPlayingFromController() {
        // Keeps the PausedState restored by rehydrate from collapsing to Idle while the controller
        // is still empty.
        if (pendingRehydrate && runCatching { controller().currentItem }.getOrNull() == null) return

        val rawPosition = runCatching { controller().currentPosition }.getOrNull() ?: 0L
        // The controller reports -1 for an unknown position; it is shown as 0.
        val position = if (rawPosition == -1L) 0L else rawPosition
        val durationMs = runCatching { controller().duration }.getOrNull() ?: -1L
        // Only positive durations count; for example 0 and -1 both become null.
        val duration = if (durationMs > 0L && durationMs != -1L) durationMs else null
        _durationState.value = duration

        val track = getCurrentTrack()
        // Recorded before the state branches, so session data follows the controller even when the
        // state becomes Idle.
        recordTrackPosition(track?.appleMusicTrackId, position, duration)

        val isBuffering = runCatching { controller().isBuffering }.getOrNull() == true
        val apiState = runCatching { controller().playbackState }.getOrNull()

        when {
            // Without a track nothing can be shown, whatever the controller reports.
            track == null -> {
                _playbackState.value = IdleState
                updateWakeLocks(false)
            }
            // Locks stay held but polling stops, so the next update after buffering has to come
            // from outside the poll loop.
            isBuffering -> {
                _playbackState.value = BufferingState(track)
                updateWakeLocks(true)
                stopPositionPolling()
            }
            // Polling starts here, so the position advances once a second only while playing.
            apiState == SdkPlaybackState.PLAYING -> {
                _playbackState.value = PlayingState(track, position)
                updateWakeLocks(true)
                startPositionPolling()
            }
            apiState == SdkPlaybackState.PAUSED -> {
                _playbackState.value = PausedState(track, position)
                updateWakeLocks(false)
                stopPositionPolling()
            }
            else -> {
                // Any other SDK state shows as Idle and releases both locks.
                _playbackState.value = IdleState
                updateWakeLocks(false)
                stopPositionPolling()
            }
        }

        // Runs after the state is written and reuses the same buffering and state reads, so both
        // views agree.
        checkSeekSettled(isBuffering, apiState)
    }

    /**
     * Ignores null or empty IDs. A change of track clears userSeekPending. Duration is only
     * overwritten with positive values, so an unknown duration never erases a known one.
     */
    fun recordTrackPosition(trackId: String?, positionMs: Long, durationMs: Long?) {
        if (trackId.isNullOrEmpty()) return
        if (trackId != sessionTrackId) userSeekPending = false
        sessionTrackId = trackId
        sessionPositionMs = positionMs
        if (durationMs != null && durationMs > 0L) {
            sessionDurationMs = durationMs
        }
    }

    /**
     * The isHeld checks skip redundant calls, and a null lock skips both branches because a null
     * isHeld equals neither true nor false. Each lock has its own runCatching, so a failure on one
     * still updates the other.
     */
    fun updateWakeLocks(isPlaying: Boolean) {
        runCatching {
            if (isPlaying && playbackWakeLock?.isHeld == false) playbackWakeLock.acquire()
            if (!isPlaying && playbackWakeLock?.isHeld == true) playbackWakeLock.release()
        }.onFailure { Log.w("MusicPlayerManager", "playback wake lock update failed", it) }
        runCatching {
            if (isPlaying && playbackWifiLock?.isHeld == false) playbackWifiLock.acquire()
            if (!isPlaying && playbackWifiLock?.isHeld == true) playbackWifiLock.release()
        }.onFailure { Log.w("MusicPlayerManager", "playback Wi-Fi lock update failed", it) }
    }

    /**
     * One step of the seek-recovery loop, run on every state update. Example: target 95_000 and
     * reported 94_100 gives delta 900, so recovery is done and playback resumes if asked. Reported
     * 12_000 gives delta 83_000, so playback pauses and another seek is issued, at most every 250
     * ms.
     */
    fun checkSeekSettled(isBuffering: Boolean, apiState: Int?) {
        val s = pendingRecovery ?: return
        val now = System.currentTimeMillis()
        // The 15 s deadline is checked before the buffering test, so a controller stuck buffering
        // still ends recovery.
        if (now - s.createdAtMs > 15_000L) {
            Log.w(
                "MusicPlayerManager",
                "premature-end recovery: seek did not settle after ${s.seekAttempts} attempts for ${s.trackId} — silently falling through (UX rule: no Error state)",
            )
            clearPendingRecovery()
            return
        }
        // Positions reported while buffering are not trusted; wait for the next update.
        if (isBuffering) return

        val currentTrackId = runCatching { controller().currentItem?.item?.subscriptionStoreId }.getOrNull()
        // The controller is still on another track, for example because the prepare has not
        // finished; wait.
        if (currentTrackId != s.trackId) return

        // Only playing or paused gives a position worth comparing.
        if (apiState != SdkPlaybackState.PLAYING && apiState != SdkPlaybackState.PAUSED) return

        val pos = runCatching { controller().currentPosition }.getOrNull()
            ?.takeIf { it != -1L } ?: 0L
        val delta = abs(pos - s.positionMs)

        if (delta <= 2_000L) {
            clearPendingRecovery()
            // Plays only when the target asks for it and the controller is not already playing.
            if (s.playAfterSeek && apiState != SdkPlaybackState.PLAYING) {
                runCatching { controller().play() }.onFailure {
                    Log.w("MusicPlayerManager", "premature-end recovery: play after seek failed", it)
                }
            }
            Log.i("MusicPlayerManager", "premature-end recovery: confirmed position=${pos}ms target=${s.positionMs}ms on ${s.trackId}")
        } else {
            // Pauses while off target so audio does not keep running from the wrong spot.
            if (apiState == SdkPlaybackState.PLAYING) {
                runCatching { controller().pause() }.onFailure {
                    Log.w("MusicPlayerManager", "premature-end recovery: pause before seek failed", it)
                }
            }
            val minRetryMs = 250L
            // Throttles retries; the first attempt always passes because lastSeekAttemptAtMs
            // starts at 0.
            if (now - s.lastSeekAttemptAtMs < minRetryMs) return

            val next = s.copy(
                lastSeekAttemptAtMs = now,
                seekAttempts = s.seekAttempts + 1,
            )
            // Stored before the seek call, so a seek that throws still counts as an attempt and is
            // throttled.
            pendingRecovery = next

            runCatching { controller().seekToPosition(s.positionMs) }
                .onSuccess {
                    Log.i("MusicPlayerManager", "premature-end recovery: seek attempt ${next.seekAttempts} target=${next.positionMs}ms current=${pos}ms track=${next.trackId}")
                }
                .onFailure {
                    Log.w("MusicPlayerManager", "premature-end recovery: seek failed", it)
                }
        }
    }

    /**
     * Cancels the previous extraction first. A blank or missing URL clears the flow at once, and
     * otherwise the extracted value is written on Main when it arrives.
     */
    fun loadArtwork(track: MusicTrack?) {
        artworkColorJob?.cancel()
        val url = track?.artworkUrl
        if (url.isNullOrBlank()) {
            _artworkColors.value = null
            return
        }
        artworkColorJob = scope.launch {
            _artworkColors.value = artworkExtractor.loadArtworkColor(url)
        }
    }

    /**
     * Enriches the now-playing track in the background. It skips tracks that already have both
     * composer and work MBIDs and repeat requests for a track already in flight. A null result is
     * dropped, and a result is applied only if the track is still playing, then persisted.
     */
    fun loadMetadata(track: MusicTrack?) {
        if (track != null) {
            val trackId = track.appleMusicTrackId
            if (!track.composerMbid.isNullOrBlank() && !track.workMbid.isNullOrBlank()) return
            if (metadataTrackId == trackId && metadataJob?.isActive == true) return

            // A new track cancels enrichment of the previous one.
            metadataJob?.cancel()
            metadataTrackId = trackId
            metadataJob = scope.launch {
                val enrichedTrack = enricher.resolveWithCache(track) ?: return@launch
                // Discards the result if the user moved on; check and update both run on Main, so
                // nothing interleaves between them.
                if (_queueState.value.nowPlaying?.track?.appleMusicTrackId != trackId) return@launch
                _queueState.update { state ->
                    val current = state.nowPlaying ?: return@update state
                    state.copy(nowPlaying = current.copy(track = enrichedTrack))
                }
                persistSnapshot()
            }
        }
    }

    /**
     * Replaces the whole queue. Chunks, pending IDs and recovery or session state are reset before
     * the dedupe check, so even an ignored duplicate clears them. Example: two calls with the same
     * IDs and startIndex 2 one second apart; the second resets state and returns before preparing.
     */
    fun replaceQueue(tracks: List<MusicTrack>, startIndex: Int, source: InsertType) {
        pendingChunks = emptyList()
        chunkTrackIds = emptySet()
        pendingTrackIds = tracks.map { it.appleMusicTrackId }
        resetPlaybackState()
        // Launched without waiting, so its result does not delay queue setup.
        scope.launch { composerListeningStore.clearCreditLog() }

        val trackIds = tracks.map { it.appleMusicTrackId }
        val now = System.currentTimeMillis()
        val callIndex = prepareCounter.incrementAndGet()
        val albumDistribution = tracks.groupingBy { it.albumTitle }.eachCount()
        val threadName = Thread.currentThread().name
        Log.i(
            "MusicPlayerManager",
            "DBG replaceQueue#$callIndex enter: tracks=${tracks.size} startIndex=$startIndex " +
                "albumDistribution=$albumDistribution trackIds=$trackIds thread=$threadName",
        )
        trackAlbumMap = tracks.associate { it.appleMusicTrackId to it.albumTitle }
        if (trackIds == lastPreparedTrackIds && startIndex == lastPrepareStartIndex && now - lastPrepareTimeMs < 3000L) {
            Log.i(
                "MusicPlayerManager",
                "DBG replaceQueue#$callIndex dedupe: ignoring identical prepare within 3000ms (trackIds=$trackIds startIndex=$startIndex)",
            )
            return
        }
        lastPreparedTrackIds = trackIds
        lastPrepareStartIndex = startIndex
        lastPrepareTimeMs = now
        // Analytics fire only for calls that get past the dedupe; an out-of-range startIndex logs
        // a null track.
        logPlayStart(tracks.getOrNull(startIndex), null)

        trackCache.clear()
        tracks.forEach { trackCache[it.appleMusicTrackId] = it }

        val queuedItems = tracks.map { QueuedItem(track = it, origin = source, associatedEventId = null) }
        val nowPlaying = queuedItems.getOrNull(startIndex)
        // Tracks before the start index are left out of local state, while the controller still
        // gets all IDs. Example: 5 tracks with startIndex 2 give nowPlaying as the third track and
        // contextRun as the fourth and fifth.
        val followingContextRun = queuedItems.filterIndexed { index, _ -> index != startIndex && index > startIndex }

        // Manual inserts are dropped and the source becomes DefaultSource.
        _queueState.value = QueueState(nowPlaying, emptyList(), followingContextRun, DefaultSource)
        _playbackState.value = nowPlaying?.let { BufferingState(it.track) } ?: IdleState

        val provider = CatalogPlaybackQueueItemProvider.Builder()
            .items(MediaItemType.SONG, *trackIds.toTypedArray())
            .startItemIndex(startIndex)
            .build()

        Log.i(
            "MusicPlayerManager",
            "DBG replaceQueue#$callIndex prepare: trackIds=$trackIds startIndex=$startIndex context=$DefaultSource",
        )
        // Prepares with autoplay. Success only means the request was accepted; a throw shows
        // ErrorState for the start track.
        runCatching { controller().prepare(provider, true) }
            .onSuccess {
                Log.i("MusicPlayerManager", "DBG replaceQueue#$callIndex prepare returned OK; waiting for onPlaybackStateChanged")
            }
            .onFailure { throwable ->
                Log.e("MusicPlayerManager", "DBG replaceQueue#$callIndex prepare threw", throwable)
                _playbackState.value = ErrorState(
                    nowPlaying?.track,
                    throwable.message ?: "Playback failed to start",
                )
            }

        // Applied even when prepare failed, then the queue is persisted with its Buffering or
        // Error state.
        applyRepeatMode()
        persistSnapshot()
        loadArtwork(nowPlaying?.track)
        startPlaybackService()
    }

    /**
     * Plays [tracks] starting at [index] as a new context queue; with [shuffle] the list is
     * shuffled first, so [index] then points into the shuffled order.
     */
    fun playFromIndex(index: Int, tracks: List<MusicTrack>, shuffle: Boolean) {
        val ordered = if (shuffle) tracks.shuffled() else tracks
        replaceQueue(ordered, index, InsertType.Context)
    }

    /**
     * Appends tracks after everything queued. It uses the controller's append when possible, falls
     * back to replacing the queue when nothing plays locally or appending is not supported, and
     * rebuilds the controller queue if the append throws.
     */
    fun appendToQueueTail(newTracks: List<MusicTrack>) {
        if (newTracks.isEmpty()) return

        // Local queue empty but controller not: resync from the controller first, so the decision
        // below sees the real nowPlaying.
        if (_queueState.value.nowPlaying == null &&
            runCatching { controller().queueItems.isNotEmpty() }.getOrDefault(false)
        ) {
            enumerateAndMatch("appendToQueueTail-resync", null)
        }

        val current = _queueState.value
        // Appending is assumed supported when the query throws; controllerCount is used only in
        // the log.
        val canAppend = runCatching { controller().canAppendToPlaybackQueue() }.getOrDefault(true)
        val controllerCount = runCatching { controller().queueItems.size }.getOrDefault(-1)
        val newTrackIds = newTracks.map { it.appleMusicTrackId }

        Log.i(
            "MusicPlayerManager",
            "DBG appendToQueueTail enter: tracks=${newTracks.size} trackIds=$newTrackIds " +
                "ourNowPlaying=${current.nowPlaying?.track?.appleMusicTrackId} " +
                "ourContextRunSize=${current.contextRun.size} " +
                "appleQueueSize=$controllerCount canAppend=$canAppend",
        )

        // With nothing playing locally, or no append support, the new tracks become the whole
        // queue starting at their first track.
        if (current.nowPlaying == null || !canAppend) {
            Log.w(
                "MusicPlayerManager",
                "DBG appendToQueueTail falling back to replaceQueue (nowPlaying=${current.nowPlaying} canAppend=$canAppend)",
            )
            replaceQueue(newTracks, 0, InsertType.Context)
            return
        }

        val newEntries = newTracks.map {
            QueuedItem(track = it, origin = InsertType.Context)
        }
        // Local state grows before the controller call, so the rebuild fallback below already
        // includes the new tracks.
        _queueState.update { it.copy(contextRun = it.contextRun + newEntries) }
        newTracks.forEach { trackCache[it.appleMusicTrackId] = it }

        // While album chunks still wait, the new tracks wait behind them as further chunks.
        if (pendingChunks.isNotEmpty()) {
            pendingChunks = pendingChunks + groupByAlbum(newTracks).map { WorkChunk(null, it) }
            chunkTrackIds = chunkTrackIds + newTrackIds
            persistSnapshot()
            return
        }

        val provider = CatalogPlaybackQueueItemProvider.Builder()
            .items(MediaItemType.SONG, *newTrackIds.toTypedArray())
            .build()

        Log.i("MusicPlayerManager", "DBG appendToQueueTail dispatching addQueueItems(AT_END) trackIds=$newTrackIds")
        runCatching { controller().addQueueItems(provider, PlaybackQueueInsertionType.INSERTION_TYPE_AT_END) }
            .onFailure { throwable ->
                Log.w("MusicPlayerManager", "addQueueItems(AT_END) failed, falling back to rebuild", throwable)
                // Rebuilds from local state; its prepare is not wrapped, so a controller exception
                // leaves this handler.
                rebuildAppleQueuePreservingPosition()
            }

        persistSnapshot()
    }

    /**
     * Rebuilds local queue state from the controller's queue. Existing QueuedItems are reused by
     * track ID in order, so ids, origins and event IDs survive, and repeated IDs pair first to
     * first. The list is split around the current item, kept as manual or context entries, and
     * pending chunk entries are added at the end.
     */
    fun enumerateAndMatch(callerLabel: String, appleQueueOverride: List<PlayerQueueItem>?) {
        val appleQueueItems = appleQueueOverride
            ?: runCatching { controller().queueItems }.getOrNull()
            ?: return
        // An empty controller queue leaves local state untouched.
        if (appleQueueItems.isEmpty()) return

        val albumByTrackId = trackAlbumMap
        val appleTrackIds = appleQueueItems.map { it.item?.subscriptionStoreId ?: "" }
        val albumDistribution = appleTrackIds.groupingBy { albumByTrackId[it] }.eachCount()
        val controllerQueueSize = runCatching { controller().queueItems.size }.getOrNull()

        Log.i(
            "MusicPlayerManager",
            "DBG updateQueueStateFromController caller=$callerLabel appleItems.size=${appleQueueItems.size} " +
                "albumDistribution=$albumDistribution controllerQueueItems.size=$controllerQueueSize " +
                "trackIds=$appleTrackIds",
        )

        val sdkCurrentTrackIndex = runCatching { controller().playbackQueueIndex }.getOrNull() ?: 0
        val sdkCurrentTrackId = runCatching { controller().currentItem?.item?.subscriptionStoreId }.getOrNull()
        // A jump requested less than 5s ago overrides the SDK's current item until the SDK reports the same track.
        val pendingJump = pendingJumpTrackId
            ?.takeIf { System.currentTimeMillis() - pendingJumpTimeMs < 5_000L }
        // Example: jumpTo B at t=0 while the SDK still reports A at t=1 s, so B is used. Once the
        // SDK reports B, or 5 s pass, the pending jump is cleared.
        val currentTrackId = when {
            pendingJump == null -> {
                pendingJumpTrackId = null
                sdkCurrentTrackId
            }
            sdkCurrentTrackId != pendingJump -> pendingJump
            else -> {
                pendingJumpTrackId = null
                sdkCurrentTrackId
            }
        }

        // The first queue position holding that ID wins when a track appears more than once.
        val currentItemIdx: Int? = if (currentTrackId == null) null else {
            val idx = appleQueueItems.indexOfFirst { it.item?.subscriptionStoreId == currentTrackId }
            if (idx < 0) null else idx
        }

        Log.i(
            "MusicPlayerManager",
            "DBG resolveCurrent caller=$callerLabel currentTrackId=$currentTrackId " +
                "sdkCurrentTrackId=$sdkCurrentTrackId pendingJump=$pendingJump itemIdx=$currentItemIdx " +
                "sdkIdx=$sdkCurrentTrackIndex queueIds=${appleQueueItems.map { it.item?.subscriptionStoreId }}",
        )

        // A mismatch is only logged; the index of currentItem is used.
        if (currentItemIdx != null && currentItemIdx != sdkCurrentTrackIndex) {
            Log.w("MusicPlayerManager", "queue: SDK playbackQueueIndex=$sdkCurrentTrackIndex disagrees with currentItem at idx=$currentItemIdx (trackId=$currentTrackId queueSize=${appleQueueItems.size}); trusting currentItem")
        }

        val prev = _queueState.value
        val nowPlayingAsList: List<QueuedItem> = prev.nowPlaying?.let { listOf(it) } ?: emptyList()
        // Old entries in play order, so takeEntry reuses the earliest matching one.
        val oldQueueEntries = nowPlayingAsList + prev.manualInserts + prev.contextRun

        val oldEntriesById: MutableMap<String, List<QueuedItem>> =
            oldQueueEntries.groupBy { it.track.appleMusicTrackId }.toMutableMap()

        // Consumes one old entry per call. When none are left it creates a Context entry from the
        // cache, or a bare track if the ID is unknown.
        fun takeEntry(trackId: String, eventId: String?): QueuedItem {
            val entry = oldEntriesById[trackId]?.firstOrNull()
            if (entry != null) {
                oldEntriesById[trackId] = (oldEntriesById[trackId] ?: emptyList()).drop(1)
                return entry
            }
            return QueuedItem(track = trackCache[trackId] ?: MusicTrack(appleMusicTrackId = trackId),
                origin = InsertType.Context, associatedEventId = eventId)
        }

        // Every controller item is matched in order, including items before the current index, so
        // they consume old entries too.
        val matchedByIdx: List<Pair<QueuedItem, Long>> = appleQueueItems.map { appleItem ->
            takeEntry(appleItem.item?.subscriptionStoreId ?: "", null) to appleItem.playbackQueueId
        }
        // Rebuilt wholesale, so ids from the previous queue no longer map to controller items.
        queuedItemIds.clear()
        matchedByIdx.forEach { (entry, playbackQueueId) ->
            queuedItemIds[entry.id] = playbackQueueId
        }

        val nowPlaying: QueuedItem?
        val contextRun: List<QueuedItem>

        // Index found: upcoming items are those after it. ID known but absent from the queue:
        // nowPlaying comes from leftover entries, or a fresh one with the previous event ID, and
        // the whole controller queue is upcoming. No ID: the previous nowPlaying is kept.
        if (currentItemIdx != null) {
            nowPlaying = matchedByIdx.getOrNull(currentItemIdx)?.first
            contextRun = matchedByIdx.drop(currentItemIdx + 1).map { it.first }
        } else if (currentTrackId != null) {
            nowPlaying = takeEntry(currentTrackId, prev.nowPlaying?.associatedEventId)
            contextRun = matchedByIdx.map { it.first }
        } else {
            nowPlaying = prev.nowPlaying
            contextRun = matchedByIdx.map { it.first }
        }

        // Entries whose origin is neither ManualInsert nor Context appear in neither list.
        val newManualInserts = contextRun.filter { it.origin == InsertType.ManualInsert }
        val newContextRun = contextRun.filter { it.origin == InsertType.Context }
        // Waiting chunks are not in the controller queue yet, so they are added from local data,
        // reusing leftover old entries first.
        val chunkEntries = pendingChunks
            .flatMap { chunk ->
                chunk.tracks.map { track ->
                    val trackId = track.appleMusicTrackId
                    val entry = oldEntriesById[trackId]?.firstOrNull()
                    if (entry != null) {
                        oldEntriesById[trackId] = (oldEntriesById[trackId] ?: emptyList()).drop(1)
                        entry
                    } else {
                        QueuedItem(track = trackCache[trackId] ?: track, origin = InsertType.Context, associatedEventId = chunk.eventId)
                    }
                }
            }
        val allEntries = newContextRun + chunkEntries

        // contextSource carries over from the previous state.
        _queueState.value = prev.copy(nowPlaying = nowPlaying, manualInserts = newManualInserts, contextRun = allEntries)
        loadArtwork(nowPlaying?.track)
        loadMetadata(nowPlaying?.track)
        persistSnapshot()
    }

    /**
     * Re-prepares the controller with nowPlaying first at index 0, then the manual inserts and
     * context entries, leaving out IDs that belong to waiting chunks. Nothing happens without a
     * nowPlaying. The dedupe check is bypassed, and the prepare call is not wrapped, so a
     * controller exception reaches the caller.
     */
    fun rebuildAppleQueuePreservingPosition() {
        val queue = _queueState.value
        val nowPlaying = queue.nowPlaying ?: return
        val excludedIds = chunkTrackIds
        val remainingItems = buildList {
            add(nowPlaying)
            addAll(queue.manualInserts.filter { it.track.appleMusicTrackId !in excludedIds })
            addAll(queue.contextRun.filter { it.track.appleMusicTrackId !in excludedIds })
        }
        val ids = remainingItems.map { it.track.appleMusicTrackId }
        val provider = CatalogPlaybackQueueItemProvider.Builder()
            .items(MediaItemType.SONG, *ids.toTypedArray())
            .startItemIndex(0)
            .build()

        val callIndex = prepareCounter.incrementAndGet()
        val albumDistribution = remainingItems.groupingBy { it.track.albumTitle }.eachCount()
        trackAlbumMap = remainingItems.associate { it.track.appleMusicTrackId to it.track.albumTitle }
        val threadName = Thread.currentThread().name
        Log.i(
            "MusicPlayerManager",
            "DBG rebuildAppleQueuePreservingPosition#$callIndex enter (FALLBACK): tracks=${ids.size} " +
                "albumDistribution=$albumDistribution trackIds=$ids thread=$threadName",
        )
        controller().prepare(provider, true)
        Log.i("MusicPlayerManager", "DBG rebuildAppleQueuePreservingPosition#$callIndex prepare returned")
        applyRepeatMode()
        // Recovery now looks up failed tracks in this rebuilt list.
        pendingTrackIds = ids
    }

    /**
     * Does nothing when the controller cannot set a repeat mode; the return leaves applyRepeatMode
     * itself, because runCatching is inline.
     */
    fun applyRepeatMode() {
        runCatching {
            val controller = controller()
            if (!controller.canSetRepeatMode()) return
            val repeatMode = if (_singleTrackLoop.value) PlaybackRepeatMode.REPEAT_MODE_ONE else PlaybackRepeatMode.REPEAT_MODE_OFF
            controller.setRepeatMode(repeatMode)
        }.onFailure { Log.w("MusicPlayerManager", "applyRepeatMode failed", it) }
    }

    /**
     * Returns false when the failed track is not in the current chunk, leaving the failure to the
     * caller. Otherwise it shows Buffering, records a seek target for checkSeekSettled, and
     * schedules a re-prepare of the chunk starting at the failed track. Example gap: previous
     * failure at 10_000 and this one at 40_000 gives 30_000; the first recovery reports -1.
     */
    fun recoverPrematureEnd(failedTrackId: String, positionMs: Long, failureTime: Long): Boolean {
        val currentTrackIds = pendingTrackIds
        if (currentTrackIds.isEmpty() || !currentTrackIds.contains(failedTrackId)) {
            Log.w("MusicPlayerManager", "premature-end recovery: no current chunk for track $failedTrackId")
            return false
        }

        val tracks = currentTrackIds.map { id -> trackCache[id] ?: MusicTrack(appleMusicTrackId = id) }
        // Never negative here because of the contains check above.
        val failedIndex = currentTrackIds.indexOf(failedTrackId).takeIf { it >= 0 } ?: 0
        val gapMs = if (lastRecoveryTimeMs > 0L && lastRecoveryTimeMs != failureTime) {
            failureTime - lastRecoveryTimeMs
        } else {
            -1L
        }
        lastRecoveryTimeMs = failureTime
        recoveryActive = true
        recoveryGeneration++
        val generation = recoveryGeneration
        pendingRecovery = PendingRecoverSeek(
            trackId = failedTrackId,
            positionMs = positionMs,
            token = generation,
            createdAtMs = failureTime,
            playAfterSeek = true,
            lastSeekAttemptAtMs = 0L,
            seekAttempts = 0,
        )

        // Buffering is shown instead of an error while recovery runs.
        _playbackState.value = BufferingState(
            trackCache[failedTrackId] ?: MusicTrack(appleMusicTrackId = failedTrackId),
        )
        Log.w(
            "MusicPlayerManager",
            "premature-end recovery: rebuilding controller then repreparing chunk at index $failedIndex position=${positionMs}ms track=$failedTrackId",
        )

        updateWakeLocks(true)

        // A breadcrumb failure is swallowed and does not stop recovery.
        runCatching {
            val breadcrumb = Breadcrumb()
            breadcrumb.category = "drm_recovery"
            breadcrumb.message = "premature-end recovery started"
            breadcrumb.level = SentryLevel.WARNING
            breadcrumb.setData("trackId", failedTrackId)
            breadcrumb.setData("positionMs", positionMs)
            breadcrumb.setData("lastRecoveryAgoMs", gapMs)
            Sentry.addBreadcrumb(breadcrumb)
        }

        recoveryJob?.cancel()
        // Runs on a later Main turn. If another recovery starts first, the generation differs and
        // this one does nothing. Within 3000 ms of an identical prepare, prepareCurrentChunk
        // dedupes the call and only the seek target remains.
        recoveryJob = scope.launch {
            if (recoveryGeneration != generation) return@launch
            prepareCurrentChunk(tracks, failedIndex, "recoverPrematureEnd", true)
        }
        return true
    }

    /**
     * Cancels the job too, so a scheduled recovery that has not run yet will not prepare. The
     * recovery is then over, so item ends and errors are handled again.
     */
    fun clearPendingRecovery() {
        pendingRecovery = null
        recoveryActive = false
        recoveryJob?.cancel()
        recoveryJob = null
    }

    /**
     * Clears recovery, cold-resume and session tracking; the queue, chunks and dedupe fields are
     * left as they are.
     */
    fun resetPlaybackState() {
        clearPendingRecovery()
        coldResumeJob?.cancel()
        coldResumeJob = null
        pendingRehydrate = false
        resumePositionMs = null
        lastRecoveryTimeMs = 0L
        recoveryActive = false
        lastEndedTrackId = null
        lastItemEndedTimeMs = 0L
        sessionTrackId = null
        sessionPositionMs = 0L
        sessionDurationMs = null
        userSeekPending = false
    }

    /** Splits tracks into runs of consecutive tracks sharing the same album. */
    fun groupByAlbum(tracks: List<MusicTrack>): List<List<MusicTrack>> {
        if (tracks.isEmpty()) return emptyList()
        val groups = ArrayList<List<MusicTrack>>()
        var currentGroup: MutableList<MusicTrack>? = null
        var currentAlbum: String? = null
        for (track in tracks) {
            val album = track.albumTitle
            // A null album never joins a group, so each track without an album is its own chunk.
            // Example: [A, A, null, null, B, A] gives [A, A], [null], [null], [B], [A].
            if (currentGroup != null && album != null && album == currentAlbum) {
                currentGroup.add(track)
                continue
            }
            val group = mutableListOf(track)
            currentGroup = group
            groups.add(group)
            currentAlbum = album
        }
        return groups
    }

    /**
     * Prepares the next waiting chunk from its first track. chunkTrackIds is recomputed from the
     * chunks still waiting. Clearing the dedupe fields makes even an identical ID list prepare.
     * Returns false when no chunk waits or the prepare throws.
     */
    fun advanceToNextChunk(): Boolean {
        val chunk = pendingChunks.firstOrNull() ?: return false
        pendingChunks = pendingChunks.drop(1)
        pendingTrackIds = chunk.tracks.map { it.appleMusicTrackId }
        chunkTrackIds = pendingChunks.flatMap { next -> next.tracks.map { it.appleMusicTrackId } }.toSet()
        resetChunkState()
        return prepareCurrentChunk(chunk.tracks, 0, "advanceToNextChunk", true)
    }

    fun resetChunkState() {
        lastPreparedTrackIds = null
        lastPrepareStartIndex = -1
        lastPrepareTimeMs = 0
    }

    /**
     * Clamps the index into range. Example: 7 on three tracks gives 2, and -1 gives 0. Only an
     * appended start at the first track goes through the chunked playMultiple path; everything
     * else replaces the queue.
     */
    fun playForEvent(
        selectedIndex: Int,
        tracks: List<MusicTrack>,
        appendContext: Boolean,
    ) {
        if (tracks.isEmpty()) return

        val startIndex = selectedIndex.coerceIn(0, tracks.lastIndex)

        if (appendContext && startIndex == 0) {
            playMultiple(tracks, null, true)
            return
        }

        replaceQueue(tracks, startIndex, InsertType.Context)
    }

    /**
     * Plays the tracks as album chunks, giving the controller only the first chunk. With isManual
     * and a live controller item, the old queue follows the new tracks without the repeated
     * tracks, all as Context. Example: new [X, Y] and old [A now, X, B] give X, Y, A, B.
     */
    fun playMultiple(tracks: List<MusicTrack>, eventId: String?, isManual: Boolean) {
        if (tracks.isEmpty()) return

        resetPlaybackState()
        scope.launch { composerListeningStore.clearCreditLog() }
        logPlayStart(tracks.firstOrNull(), eventId)

        val newItems = tracks.map { QueuedItem(track = it, origin = InsertType.Context, associatedEventId = eventId) }
        val eventManualInserts = if (isManual) {
            val state = _queueState.value
            val current = state.nowPlaying
            if (current != null && runCatching { controller().currentItem != null }.getOrDefault(false)) {
                val incomingIds = tracks.map { it.appleMusicTrackId }.toSet()
                val existing = buildList {
                    add(current)
                    addAll(state.manualInserts)
                    addAll(state.contextRun)
                }
                existing.filter { it.track.appleMusicTrackId !in incomingIds }
                    .map { QueuedItem(track = it.track, origin = InsertType.Context, associatedEventId = it.associatedEventId) }
            } else emptyList()
        } else emptyList()
        val currentItems = newItems + eventManualInserts
        val currentTracks = currentItems.map { it.track }

        val albums = groupByAlbum(currentTracks)
        val firstChunkTracks = albums.firstOrNull() ?: return
        val firstItem = currentItems.first()
        val allItems = currentItems.drop(1)

        trackCache.clear()
        currentTracks.forEach { trackCache[it.appleMusicTrackId] = it }

        // Local state lists every item even though the controller gets only the first chunk.
        _queueState.value = QueueState(firstItem, emptyList(), allItems, DefaultSource)
        _playbackState.value = BufferingState(firstItem.track)

        pendingTrackIds = firstChunkTracks.map { it.appleMusicTrackId }
        pendingChunks = albums.drop(1).map { WorkChunk(eventId, it) }
        chunkTrackIds = pendingChunks.flatMap { chunk -> chunk.tracks.map { it.appleMusicTrackId } }.toSet()
        resetChunkState()

        // The result is not checked; a failure has already shown ErrorState inside.
        prepareCurrentChunk(firstChunkTracks, 0, "playMultiple-chunk0", true)

        persistSnapshot()
        loadArtwork(firstItem.track)
        startPlaybackService()
    }

    /**
     * Shared prepare with the 3000 ms dedupe. Returns true only when prepare did not throw, so a
     * deduped call also returns false and callers treat it like a failure. On a throw, ErrorState
     * names the chunk's first track.
     */
    fun prepareCurrentChunk(tracks: List<MusicTrack>, startIndex: Int, caller: String, autoPlay: Boolean): Boolean {
        if (tracks.isEmpty()) return false

        val providerTrackIds = tracks.map { it.appleMusicTrackId }
        val now = System.currentTimeMillis()
        val callIndex = prepareCounter.incrementAndGet()
        val albumDistribution = tracks.groupingBy { it.albumTitle }.eachCount()
        val threadName = Thread.currentThread().name
        Log.i(
            "MusicPlayerManager",
            "DBG $caller#$callIndex enter: tracks=${tracks.size} startIndex=$startIndex " +
                "albumDistribution=$albumDistribution trackIds=$providerTrackIds thread=$threadName",
        )

        if (providerTrackIds == lastPreparedTrackIds && startIndex == lastPrepareStartIndex && now - lastPrepareTimeMs < 3000L) {
            Log.i("MusicPlayerManager", "DBG $caller#$callIndex dedupe: ignoring identical prepare within 3000ms")
            return false
        }
        lastPreparedTrackIds = providerTrackIds
        lastPrepareStartIndex = startIndex
        lastPrepareTimeMs = now

        trackAlbumMap = tracks.associate { it.appleMusicTrackId to it.albumTitle }

        val provider = CatalogPlaybackQueueItemProvider.Builder()
            .items(MediaItemType.SONG, *providerTrackIds.toTypedArray())
            .startItemIndex(startIndex)
            .build()

        // Calling controller() here creates the controller if none exists yet.
        val controllerHash = System.identityHashCode(controller())
        Log.i(
            "MusicPlayerManager",
            "DBG $caller#$callIndex prepare: trackIds=$providerTrackIds startIndex=$startIndex autoPlay=$autoPlay controllerHash=$controllerHash thread=${Thread.currentThread().name}",
        )
        val result = runCatching { controller().prepare(provider, autoPlay) }
        val prepareFailedImmediately = result.isFailure
        if (!prepareFailedImmediately) {
            Log.i("MusicPlayerManager", "DBG $caller#$callIndex prepare returned OK")
        }
        result.onFailure { throwable ->
            Log.e("MusicPlayerManager", "DBG $caller#$callIndex prepare threw", throwable)
            _playbackState.value = ErrorState(
                tracks.firstOrNull(),
                throwable.message ?: "Playback failed to start",
            )
        }

        // Repeat mode is applied only after a prepare that did not throw.
        if (!prepareFailedImmediately) applyRepeatMode()
        return !prepareFailedImmediately
    }

    /**
     * Normal path: controller().play(), unwrapped. Cold path, after rehydrate with an empty
     * controller: nowPlaying and contextRun are split into album chunks and the first is prepared;
     * manualInserts stay only in local state. With a resume position the prepare does not
     * autoplay, and checkSeekSettled seeks first, then plays.
     */
    fun play() {
        if (pendingRehydrate && runCatching { controller().currentItem }.getOrNull() == null) {
            val state = _queueState.value
            val nowPlaying = state.nowPlaying
            if (nowPlaying == null) {
                pendingRehydrate = false
                return
            }
            val resumeMs = resumePositionMs
            // Cleared before preparing, so a second play() goes straight to the controller.
            pendingRehydrate = false
            resumePositionMs = null
            val tracks = buildList {
                add(nowPlaying.track)
                addAll(state.contextRun.map { it.track })
            }
            val eventId = nowPlaying.associatedEventId
            val chunks = groupByAlbum(tracks)
            val firstChunk = chunks.firstOrNull() ?: return
            pendingTrackIds = firstChunk.map { it.appleMusicTrackId }
            pendingChunks = chunks.drop(1).map { WorkChunk(eventId, it) }
            chunkTrackIds = pendingChunks.flatMap { chunk -> chunk.tracks.map { it.appleMusicTrackId } }.toSet()
            _playbackState.value = BufferingState(nowPlaying.track)
            updateWakeLocks(true)
            resetChunkState()
            if (resumeMs != null) {
                val now = System.currentTimeMillis()
                recoveryGeneration += 1
                val generation = recoveryGeneration
                pendingRecovery = PendingRecoverSeek(
                    trackId = nowPlaying.track.appleMusicTrackId,
                    positionMs = resumeMs,
                    token = generation,
                    createdAtMs = now,
                    playAfterSeek = true,
                    lastSeekAttemptAtMs = 0L,
                    seekAttempts = 0,
                )
                // On failure or dedupe the seek target is dropped, so nothing waits for a track
                // that is not loading.
                if (!prepareCurrentChunk(firstChunk, 0, "coldResume", false)) {
                    clearPendingRecovery()
                } else {
                    startPlaybackService()
                    coldResumeJob?.cancel()
                    // On the next Main turn it runs one update for this recovery, unless a newer
                    // recovery replaced it.
                    coldResumeJob = scope.launch {
                        if (pendingRecovery?.token == generation) updateNowPlayingFromController()
                    }
                }
            } else if (prepareCurrentChunk(firstChunk, 0, "coldResume", true)) {
                startPlaybackService()
            }
            return
        }
        controller().play()
    }

    /**
     * Example: at 60_000, seeking to 64_000 sets userSeekPending, to 62_000 does not, and backward
     * seeks never do. An unknown position counts as 0.
     */
    fun seekTo(positionMs: Long) {
        val current = runCatching { controller().currentPosition }.getOrNull()
            ?.takeIf { it != -1L }
            ?.takeIf { it >= 0L }
            ?: 0L
        if (positionMs > current + 3_000L) {
            userSeekPending = true
        }
        controller().seekToPosition(positionMs)
    }

    /**
     * Skips within the controller queue if possible; at the end of the loaded chunk it loads the
     * next waiting chunk, and otherwise does nothing.
     */
    fun skipNext() {
        lastUserSkipMs = System.currentTimeMillis()
        if (controller().canSkipToNextItem()) {
            controller().skipToNextItem()
            return
        }
        if (pendingChunks.isNotEmpty()) {
            advanceToNextChunk()
        }
    }

    /**
     * Only items matched by enumerateAndMatch can be targets. The pending jump is recorded before
     * skipping, so a resync during the skip keeps the target. On success, items before the target
     * are dropped: inserts [M1] and context [C1, C2, C3] jumping to C2 give nowPlaying C2, no
     * inserts and context [C3].
     */
    fun jumpTo(queuedItemId: String) {
        val storedPlaybackQueueId = queuedItemIds[queuedItemId] ?: return

        val targetTrackId = (listOfNotNull(_queueState.value.nowPlaying) + _queueState.value.manualInserts + _queueState.value.contextRun)
            .firstOrNull { qi -> qi.id == queuedItemId }?.track?.appleMusicTrackId

        pendingJumpTrackId = targetTrackId
        pendingJumpTimeMs = System.currentTimeMillis()
        lastUserSkipMs = System.currentTimeMillis()

        val result = runCatching {
            controller().skipToQueueItemWithId(storedPlaybackQueueId)
        }

        result.onSuccess {
            val state = _queueState.value
            val allItems = state.manualInserts + state.contextRun
            val targetIndex = allItems.indexOfFirst { it.id == queuedItemId }
            // The search covers only manualInserts and contextRun, so jumping to the current item
            // leaves local state unchanged.
            if (targetIndex >= 0) {
                val targetItem = allItems[targetIndex]
                val remaining = allItems.drop(targetIndex + 1)
                val newManualInserts = remaining.filter { it.origin == InsertType.ManualInsert }
                val newContextRun = remaining.filter { it.origin == InsertType.Context }
                _queueState.value = state.copy(
                    nowPlaying = targetItem,
                    manualInserts = newManualInserts,
                    contextRun = newContextRun,
                )
                Log.i("MusicPlayerManager", "DBG applyLocalJump target=${targetItem.track.appleMusicTrackId} consumed=$targetIndex remaining=${remaining.size}")
                updateNowPlayingFromController()
                loadArtwork(targetItem.track)
                loadMetadata(targetItem.track)
                persistSnapshot()
            }
        }.onFailure { throwable ->
            Log.w("MusicPlayerManager", "jumpTo failed", throwable)
            // On failure the SDK's own current item is used again.
            pendingJumpTrackId = null
        }
    }

    /**
     * Restores a saved queue only when nothing plays locally, and a snapshot without nowPlaying
     * restores nothing. Types other than album or playlist, including the "isolated" written for
     * DefaultSource, map back to DefaultSource. The controller is not touched; play() prepares
     * later.
     */
    fun rehydrate(snapshot: QueueSnapshot) {
        if (_queueState.value.nowPlaying != null) return

        val nowPlaying = snapshot.nowPlaying?.toQueuedItem()
        val manualInserts = snapshot.manual_inserts.map { it.toQueuedItem() }
        val contextRun = snapshot.context_run.map { it.toQueuedItem() }
        val contextSnapshot = snapshot.context
        val contextSource: ContextSource = when (contextSnapshot.type) {
            "album" -> AlbumContext(contextSnapshot.id ?: "", contextSnapshot.tracks.map { it.toMusicTrack() })
            "playlist" -> PlaylistContext(contextSnapshot.id ?: "", contextSnapshot.tracks.map { it.toMusicTrack() })
            else -> DefaultSource
        }

        val queueState = QueueState(nowPlaying, manualInserts, contextRun, contextSource)
        if (nowPlaying == null) return

        trackCache.clear()
        trackCache[nowPlaying.track.appleMusicTrackId] = nowPlaying.track
        manualInserts.forEach { trackCache[it.track.appleMusicTrackId] = it.track }
        queueState.contextRun.forEach { trackCache[it.track.appleMusicTrackId] = it.track }
        _queueState.value = queueState

        val nowPlayingElapsedMs = snapshot.nowPlayingElapsedMs

        val savedAt = snapshot.nowPlayingSnapshotSavedAtMs

        val durationMs = nowPlaying.track.durationMs?.toLong()
        // Resume only from a meaningful position of a recent session that is not at the end of the track.
        val resumeMs = nowPlayingElapsedMs?.takeIf {
            // Example: duration 200_000 with elapsed 199_000 is at the end; 500 is too early;
            // 90_000 saved more than seven days ago is too old; otherwise 90_000 resumes.
            val old = savedAt != null && System.currentTimeMillis() - savedAt > 604_800_000L
            val atEnd = durationMs != null && durationMs > 0L && it >= durationMs - 2_000L
            it >= 1_000L && !old && !atEnd
        }

        resumePositionMs = resumeMs
        pendingRehydrate = true
        lastNowPlayingId = nowPlaying.track.appleMusicTrackId
        // Seeded with raw snapshot values, even when resumeMs was rejected, so persistSnapshot can
        // carry the position forward while the controller is empty.
        lastKnownPositionMs = snapshot.nowPlayingElapsedMs
        lastKnownPositionTimeMs = snapshot.nowPlayingSnapshotSavedAtMs
        // Shown paused at the resume point, or at 0 when no resume applies.
        _playbackState.value = PausedState(nowPlaying.track, resumeMs ?: 0L)
        loadArtwork(nowPlaying.track)
        Log.i("MusicPlayerManager", "rehydrate: nowPlaying=${nowPlaying.track.appleMusicTrackId} manual=${queueState.manualInserts.size} context=${queueState.contextRun.size} resumeMs=${resumeMs ?: "none"}")
    }

    /**
     * Uses the live position while playing or paused, reuses the last known position for the same
     * track, and otherwise stores none. Fills a missing duration from the session, then hands the
     * snapshot to the store; a new flush starts only when no write job is active.
     */
    fun persistSnapshot() {
        val state = _queueState.value
        val now = System.currentTimeMillis()
        val currentTrackId = state.nowPlaying?.track?.appleMusicTrackId

        val (freshElapsedMs, snapshotTimeMs) = if (currentTrackId != null) {
            val isActivePlayback = _playbackState.value is PlayingState || _playbackState.value is PausedState
            val elapsed = runCatching { controller().currentPosition }.getOrNull()
                ?.takeIf { it != -1L }
                ?.takeIf { it >= 0L }
            if (isActivePlayback && elapsed != null) {
                Pair(elapsed, now)
            } else if (currentTrackId != lastNowPlayingId || lastKnownPositionMs == null) {
                null to null
            } else {
                Pair(lastKnownPositionMs, lastKnownPositionTimeMs)
            }
        } else null to null

        // Remembered so the next call can reuse this position when the controller cannot report
        // one.
        lastNowPlayingId = currentTrackId
        lastKnownPositionMs = freshElapsedMs
        lastKnownPositionTimeMs = snapshotTimeMs

        val contextSnapshot = when (val source = state.contextSource) {
            is AlbumContext -> PlaybackContextSnapshot("album", source.id, source.tracks.map { it.toSnapshot() })
            is PlaylistContext -> PlaybackContextSnapshot("playlist", source.id, source.tracks.map { it.toSnapshot() })
            // rehydrate reads "isolated" back through its default branch.
            DefaultSource -> PlaybackContextSnapshot("isolated", null, emptyList())
        }
        val snapshot = QueueSnapshot(
            now_playing = state.nowPlaying?.toSnapshot(),
            manual_inserts = state.manualInserts.map { it.toSnapshot() },
            context_run = state.contextRun.map { it.toSnapshot() },
            context = contextSnapshot,
            last_credited_track_playback_id = null,
            last_saved_epoch_ms = now,
            now_playing_elapsed_ms = freshElapsedMs,
            now_playing_snapshot_saved_at_ms = snapshotTimeMs,
        )
        // Fills a missing duration only when the session belongs to the current track and its
        // duration is positive.
        val fixedSnapshot = run {
            val np = snapshot.nowPlaying ?: return@run snapshot
            if (np.track.duration_ms != null) return@run snapshot

            val matchesSession = currentTrackId != null && currentTrackId == sessionTrackId
            val sessionDur = sessionDurationMs

            if (!matchesSession || sessionDur == null || sessionDur <= 0L) return@run snapshot

            val fixedTrack = np.track.copy(duration_ms = sessionDur.toInt())
            snapshot.copy(now_playing = np.copy(track = fixedTrack))
        }

        val store = snapshotStore
        store.pendingSnapshot = fixedSnapshot
        val writeJob = store.writeJob
        if (writeJob == null || !writeJob.isActive) {
            store.writeJob = store.scope.launch { store.flush() }
        }
    }

    /**
     * Prefers local nowPlaying. Otherwise it uses the controller's current item from the cache, or
     * a bare track, and returns null when neither exists.
     */
    fun getCurrentTrack(): MusicTrack? {
        _queueState.value.nowPlaying?.let { return it.track }
        val id = runCatching { controller().currentItem?.item?.subscriptionStoreId }.getOrNull() ?: return null
        return trackCache[id] ?: MusicTrack(appleMusicTrackId = id)
    }

    /**
     * Properties are null when no track is known, for example when replaceQueue gets an
     * out-of-range start index.
     */
    fun logPlayStart(track: MusicTrack?, eventId: String?) {
        val properties = mapOf(
            "track_id" to track?.appleMusicTrackId,
            "work_mbid" to track?.workMbid,
            "composer_mbid" to track?.composerMbid,
            "recording_id" to track?.recordingId,
            "event_id" to eventId,
        )
        analytics.trackEvent("play_start", AnalyticsEvent.Playback, properties)
    }

    /** Returns the shared controller, creating it on first use and attaching the registered listeners. */
    fun controller(): MediaPlayerController {
        val holder = controllerHolder
        // The same lock as init, so a listener registered during creation is attached exactly
        // once; provider.get() runs while the lock is held.
        return synchronized(holder.lock) {
            holder.controller ?: holder.controllerProvider.get().also { created ->
                holder.controller = created
                for (listener in holder.listeners) {
                    created.addListener(listener)
                }
            }
        }
    }
}
