package player

import android.net.Uri
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import app.music.CatalogFetcher
import app.music.playback.BufferingState
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTrack
import app.music.playback.PausedState
import app.music.playback.PlayingState
import app.music.playback.QueuedItem
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ConcurrentHashMap

/**
 * A media3 [Player] over [MusicPlayerManager] (the decompiled build had media3's SimpleBasePlayer
 * inlined into it; here it extends the real one). The state is rebuilt from the manager's
 * playback and queue state; controls go to the manager.
 */
class MusicPlayer(
    val playbackLooper: Looper,
    val mediaSession: MusicPlayerManager,
    val appleMusicCatalogFetcher: CatalogFetcher,
) : SimpleBasePlayer(playbackLooper) {

    /** Pending operations; while any is pending, a state rebuild from the session waits. */
    val listeners = HashSet<Any>()

    private lateinit var currentState: State

    // Track ids already passed to the catalog prefetch
    val requestedIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // Player commands offered to controllers
    val offeredCommands: Player.Commands = Player.Commands.Builder()
        .addAll(1, 2, 3, 4, 5, 6, 8, 7, 9, 18, 16, 17, 30, 31, 20, 32).build()

    override fun getState(): State = buildState().also { currentState = it }

    /**
     * Every public entry point must run on playbackLooper's thread; any other thread gets an
     * IllegalStateException. currentState is built lazily on first access.
     */
    fun ensureThreadAccess() {
        if (Thread.currentThread() != playbackLooper.thread) {
            throw IllegalStateException(
                "Player is accessed on the wrong thread.\nCurrent thread: '${Thread.currentThread().name}'\nExpected thread: '${playbackLooper.thread.name}'\n"
            )
        }
        if (!::currentState.isInitialized) currentState = buildState()
    }

    /** Publishes newState; media3's SimpleBasePlayer compares it with the last one and informs its listeners. */
    // media3's State is protected, so these two public members pass it as Any.
    fun updateStateAndNotify(newState: Any, ignoreSeekCmd: Boolean, isPlayWhenReadyChanging: Boolean) {
        currentState = newState as State
        invalidateState()
    }

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        if (playWhenReady) mediaSession.play()
        else {
            // The time is recorded before pausing, just as for a skip to previous.
            mediaSession.lastUserSkipMs = System.currentTimeMillis()
            mediaSession.controller().pause()
        }
        return Futures.immediateVoidFuture()
    }

    override fun handleStop(): ListenableFuture<*> {
        mediaSession.controller().stop()
        mediaSession.resetPlaybackState()
        return Futures.immediateVoidFuture()
    }

    override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int): ListenableFuture<*> {
        when (seekCommand) {
            6, 7 -> {
                mediaSession.lastUserSkipMs = System.currentTimeMillis()
                if (mediaSession.controller().canSkipToPreviousItem()) mediaSession.controller().skipToPreviousItem()
            }
            8, 9 -> mediaSession.skipNext()
            else -> {
                val items = queueItems()
                val target = items.getOrNull(mediaItemIndex)
                // Jumping only happens to a different queue entry; the current entry seeks.
                if (target != null && target.id != mediaSession.queueState.value.nowPlaying?.id) mediaSession.jumpTo(target.id)
                else if (positionMs >= 0) mediaSession.seekTo(positionMs)
            }
        }
        return Futures.immediateVoidFuture()
    }

    override fun handleSetMediaItems(mediaItems: List<MediaItem>, startIndex: Int, startPositionMs: Long): ListenableFuture<*> {
        val tracks = mediaItems.mapNotNull { mi ->
            val mid = mi.localConfiguration?.uri?.lastPathSegment?.takeIf { it.isNotBlank() } ?: mi.mediaId.takeIf { it.isNotBlank() }
            if (mid != null) MusicTrack(
                appleMusicTrackId = mid,
                title = mi.mediaMetadata.title?.toString(),
                performerName = mi.mediaMetadata.artist?.toString(),
                albumTitle = mi.mediaMetadata.albumTitle?.toString(),
                artworkUrl = mi.mediaMetadata.artworkUri?.toString(),
            ) else null
        }
        if (tracks.isNotEmpty()) {
            mediaSession.replaceQueue(tracks, startIndex.coerceIn(0, tracks.lastIndex), app.music.playback.InsertType.Context)
            if (startPositionMs > 0) mediaSession.seekTo(startPositionMs)
        }
        return Futures.immediateVoidFuture()
    }

    // Now playing, manual inserts, context run: windowIndex is an index into this list.
    fun queueItems(): List<QueuedItem> {
        val qs = mediaSession.queueState.value
        return buildList { qs.nowPlaying?.let { add(it) }; addAll(qs.manualInserts); addAll(qs.contextRun) }
    }

    fun buildStateFromSession(): Any = buildState()

    private fun buildState(): State {
        val ps = mediaSession.playbackState.value
        val queueItems = queueItems()
        val ids = queueItems.map { it.track.appleMusicTrackId }.filter { it.isNotBlank() && requestedIds.add(it) }
        if (ids.isNotEmpty()) appleMusicCatalogFetcher.prefetchTracks(ids) { }
        val mediaItems = queueItems.map { q ->
            val t = q.track
            val metadata = MediaMetadata.Builder()
                .setTitle(t.workNameZh ?: t.title).setArtist(t.performerName).setAlbumTitle(t.albumTitle)
                .setArtworkUri(t.artworkUrl?.let(Uri::parse)).setIsPlayable(true)
                .setDurationMs(t.durationMs?.toLong()).setComposer(t.composerName).build()
            val item = MediaItem.Builder().setMediaId(q.id)
                .setUri(Uri.parse("apple-music://song/${t.appleMusicTrackId}")).setMediaMetadata(metadata).build()
            // Durations go from ms to µs; the unset marker passes through.
            MediaItemData.Builder(q.id).setMediaItem(item)
                .setDurationUs(t.durationMs?.let { 1000L * it } ?: androidx.media3.common.C.TIME_UNSET)
                .setIsSeekable(true).setIsDynamic(false).build()
        }
        // 1 = idle, 2 = buffering, 3 = ready
        val playbackStateInt = if (mediaItems.isEmpty()) 1 else when (ps) {
            is BufferingState -> 2
            is PlayingState, is PausedState -> 3
            else -> 1
        }
        val positionMs = when (ps) { is PlayingState -> ps.positionMs; is PausedState -> ps.positionMs; else -> 0L }
        return State.Builder()
            .setAvailableCommands(offeredCommands)
            .setPlaybackState(playbackStateInt)
            // The play flag is only true while playing or buffering with at least one item.
            .setPlayWhenReady((ps is PlayingState || ps is BufferingState) && mediaItems.isNotEmpty(), 1)
            .setPlaylist(mediaItems)
            .setCurrentMediaItemIndex(if (mediaItems.isNotEmpty()) 0 else -1)
            .apply { if (mediaItems.isNotEmpty()) setContentPositionMs(positionMs) }
            .build()
    }
}
