package app.credit

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.util.Log
import app.badges.NewBadgeAlertStore
import app.music.playback.BufferingState
import app.music.playback.ErrorState
import app.music.playback.IdleState
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTrack
import app.music.playback.PausedState
import app.music.playback.PlaybackState
import app.music.playback.PlayingState
import app.repository.PlaylistApiHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ListeningCreditManager(
    internal val player: MusicPlayerManager,
    private val store: ComposerListeningStore,
    private val enricher: ComposerResolver,
    private val analytics: AnalyticsManager,
    private val userRepository: PlaylistApiHolder,
    private val newBadgeAlertStore: NewBadgeAlertStore,
) {
    var collectJob: Job? = null

    // A track is credited once when playback reaches at least 30s without a seek (while the queue
    // and manual inserts are empty), or when it is paused within 1.5s of its duration.
    var currentTrackId: String? = null

    var accumulatedListenMs: Long = 0L

    var lastPositionMs: Long = 0L

    var seeked: Boolean = false

    var creditAwarded: Boolean = false

    // Set by PlayingState; a PausedState only applies the play-to-end rule while this is set.
    private var trackActive: Boolean = false

    internal val mutex = Mutex()

    // 自建 supervisor scope，运行在主线程（无 GlobalScope）。
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> })

    suspend fun onPlayerEvent(event: PlaybackState) {
        mutex.withLock {
            when (event) {
                is PlayingState -> {
                    val trackId = event.track.appleMusicTrackId
                    // A new track id resets all counters, so the first PlayingState of a track
                    // only sets the baseline position and never credits.
                    if (trackId != currentTrackId) {
                        currentTrackId = trackId
                        accumulatedListenMs = 0L
                        lastPositionMs = event.positionMs
                        seeked = false
                        creditAwarded = false
                        trackActive = true
                    } else {
                        // Only forward progress counts, so rewinds add nothing and do not mark a
                        // seek.
                        val deltaRaw = event.positionMs - lastPositionMs
                        lastPositionMs = event.positionMs
                        if (deltaRaw > 0) accumulatedListenMs += deltaRaw
                        // A forward jump of more than 3s between two events counts as a seek and
                        // blocks crediting for the rest of this track.
                        if (deltaRaw > 3_000) seeked = true
                        // Credit immediately once the rule is met, rather than waiting for the next event.
                        // 队列或手动插入不为空时不计入。
                        val queue = player.queueState.value
                        val shouldCredit = queue.contextRun.isEmpty() &&
                            queue.manualInserts.isEmpty() &&
                            !creditAwarded &&
                            accumulatedListenMs >= 30_000L &&
                            !seeked
                        if (shouldCredit) {
                            // The flag is set before the credit is recorded, so a track skipped
                            // for single-track loop is not retried on later events.
                            creditAwarded = true
                            creditTrack(event.track)
                        }
                        trackActive = true
                    }
                }
                is PausedState -> {
                    // Resuming then measures its delta from the paused position, so time spent
                    // paused never accumulates.
                    lastPositionMs = event.positionMs
                    // Play-to-end rule (only when not seeked): paused near duration = effectively played through.
                    // Restricted to same-track events of an active track.
                    val trackId = event.track.appleMusicTrackId
                    if (trackActive && trackId == currentTrackId && !creditAwarded && !seeked) {
                        val durationMs = player.durationState.value ?: event.track.durationMs?.toLong()
                        // With a 180_000 ms duration, a pause at 178_500 ms or later credits the
                        // track.
                        if (durationMs != null && durationMs > 0 && event.positionMs >= durationMs - 1_500L) {
                            creditAwarded = true
                            creditTrack(event.track)
                        }
                    }
                    // This is cleared after every pause, so repeated PausedStates without a
                    // PlayingState in between cannot credit twice.
                    trackActive = false
                }
                // Buffering is transient — mid-track network stalls must not reset accumulated listening time.
                is BufferingState -> {}
                // After idle or an error, replaying the same track starts from zero, like a new
                // track.
                IdleState, is ErrorState -> {
                    currentTrackId = null
                    accumulatedListenMs = 0L
                    lastPositionMs = 0L
                    seeked = false
                    creditAwarded = false
                    trackActive = false
                }
            }
        }
    }

    /**
     * Credits [track] for an externally measured [elapsedMs] once it reaches 30s or the track's
     * duration (within 1.5s), unless the store already reports the track as completed.
     */
    suspend fun creditElapsed(track: MusicTrack?, elapsedMs: Long?) {
        if (track == null) return
        // A failing store lookup is treated as not completed.
        if (runCatching { store.isCredited(track.appleMusicTrackId) }.getOrDefault(false)) return
        if (elapsedMs == null) return
        if (elapsedMs <= 0L) return
        val durationMs = track.durationMs?.toLong()
        // Elapsed time more than 1.5s past the duration is rejected, so 202_000 ms on a 200_000 ms
        // track is ignored.
        if (durationMs != null && durationMs > 0L &&
            elapsedMs > durationMs + 1_500L
        ) return
        val reachedThreshold = elapsedMs >= 30_000L
        val reachedDuration =
            durationMs != null && durationMs > 0L && elapsedMs >= (durationMs - 1_500L)
        if (!reachedThreshold && !reachedDuration) return
        mutex.withLock {
            // This repeats the completion check under the lock because a credit may have been
            // recorded while this call waited for it.
            if (runCatching { store.isCredited(track.appleMusicTrackId) }.getOrDefault(false)) return
            // This value becomes the fallback duration in creditTrack when neither the track nor
            // the player supplies one.
            accumulatedListenMs = elapsedMs.coerceAtLeast(30_000L)
            seeked = false
            creditTrack(track)
        }
    }

    internal suspend fun creditTrack(track: MusicTrack) {
        // single-track loop 开启时不累计听歌记录。
        if (player.singleTrackLoop.value) {
            Log.i("ListeningCreditManager", "Skipped credit (single-track loop on): ${track.title}")
            return
        }
        if (runCatching { store.isCredited(track.appleMusicTrackId) }.getOrDefault(false)) return
        // 补全失败时退回原始 track。
        val enriched = runCatching { enricher.resolveWithCache(track) }.getOrNull() ?: track
        // duration resolution: track duration → player duration → accumulatedListenMs.
        val duration = enriched.durationMs?.toLong()?.takeIf { it > 0 }
            ?: player.durationState.value?.takeIf { it > 0 }
            ?: accumulatedListenMs.coerceAtLeast(0L)
        // Integer division truncates, so 215_900 ms is stored as 215 s.
        val durationSeconds = duration / 1000
        runCatching {
            store.recordPlay(enriched, durationSeconds.toDouble())
        }.onFailure { e ->
            Log.w("ListeningCreditManager", "store.recordTrackCompletion failed", e)
        }
        analytics.trackEvent(
            "track_completion",
            AnalyticsEvent.Playback,
            mapOf(
                "composer_mbid" to (enriched.composerMbid ?: ""),
                "composer_name" to (enriched.composerName ?: ""),
                "work_mbid" to (enriched.workMbid ?: ""),
                "work_name_zh" to (enriched.workNameZh ?: ""),
                "duration" to durationSeconds,
                "track_id" to enriched.appleMusicTrackId,
                "recording_id" to (enriched.recordingId ?: ""),
            ),
        )
        runCatching { store.markCredited(enriched.appleMusicTrackId) }
        // Background refresh runs at most once per minute.
        val nowMillis = System.currentTimeMillis()
        // lastRefreshMillis starts at 0, so the first credit always passes this check.
        if (nowMillis - lastRefreshMillis >= 60_000L) {
            lastRefreshMillis = nowMillis
            scope.launch { }
        }
    }

    /** Feeds every playback state to [onPlayerEvent]; suspends while collecting. */
    suspend fun collectPlayerEvents() = ResolveCacheWriteState(0, this).run()

    /** Credits every track the player reports as played through; suspends while collecting. */
    suspend fun collectCredits() = ResolveCacheWriteState(1, this).run()

    @Volatile
    private var lastRefreshMillis: Long = 0L

    private companion object
}
