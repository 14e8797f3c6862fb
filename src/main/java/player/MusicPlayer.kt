/*
 * Adapts a MusicPlayerManager to the media3 Player interface by building player state from the
 * manager's flows and turning controller commands into manager calls. Each change in the manager's
 * playback or queue flow triggers a state rebuild, and getState reads both flows afresh. It
 * flattens the queue as now playing, then manual inserts, then the context run, and fills each
 * item's metadata from the catalog where it has any. The seek and set-media-item handlers use that
 * same order and id scheme, so indices and URIs round-trip. The collector runs on the scope until
 * handleRelease cancels it.
 */
package player

import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer

import app.liveevent.StartupContinuation
import app.music.CatalogFetcher
import app.music.playback.BufferingState
import app.music.playback.ErrorState
import app.music.playback.IdleState
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTrack
import app.music.playback.PausedState
import app.music.playback.PlayingState
import app.music.playback.QueuedItem
import app.music.playback.QueueState

import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import java.util.concurrent.ConcurrentHashMap

/**
 * An implementation of [Player] that connects to [MusicPlayerManager].
 *
 * media3's [SimpleBasePlayer] runs the Player getters, the
 * listeners, the state diffing and the defaults of unsupported commands; this class gives it the
 * state ([getState]) and handles the commands it offers.
 */
class MusicPlayer(
    val playbackLooper: Looper,
    val manager: MusicPlayerManager,
    val appleMusicCatalogFetcher: CatalogFetcher,
) : SimpleBasePlayer(playbackLooper) {

    /**
     * SupervisorJob keeps one failed child from cancelling the others. The Main dispatcher runs
     * the init collector on the main thread, and handleRelease is the only place that cancels the
     * scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Track ids already passed to the catalog prefetch
    val requestedIds = ConcurrentHashMap.newKeySet<String>()

    // Player commands offered to controllers
    private val availableCommands: Player.Commands = Player.Commands.Builder()
        .addAll(
            Player.COMMAND_PLAY_PAUSE, Player.COMMAND_PREPARE, Player.COMMAND_STOP,
            Player.COMMAND_SEEK_TO_DEFAULT_POSITION, Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM,
            Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM,
            Player.COMMAND_SEEK_TO_PREVIOUS, Player.COMMAND_SEEK_TO_NEXT, Player.COMMAND_GET_METADATA,
            Player.COMMAND_GET_CURRENT_MEDIA_ITEM, Player.COMMAND_GET_TIMELINE, Player.COMMAND_GET_TRACKS,
            Player.COMMAND_SET_MEDIA_ITEM, Player.COMMAND_RELEASE,
        )
        .build()

    init {
        // The manager's playback and queue states feed the player: each change rebuilds the state
        // (StartupContinuation kind 3) on the playback thread.
        scope.launch {
            // merge emits whenever either flow emits. The emitted value is ignored because
            // getState reads both flows directly.
            merge(manager.playbackState, manager.queueState).collect {
                StartupContinuation(3, this@MusicPlayer).invoke(null)
            }
        }
    }

    /** SimpleBasePlayer's invalidateState, for StartupContinuation kind 3. */
    fun invalidate() = invalidateState()

    // ── Controls ─────────────────────────────────────────────────────────

    override fun handlePrepare(): ListenableFuture<*> = Futures.immediateVoidFuture()

    override fun handleRelease(): ListenableFuture<*> {
        // Ends the manager-flow collector, so later manager changes no longer invalidate this
        // player's state.
        scope.cancel()
        return Futures.immediateVoidFuture()
    }

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        if (playWhenReady) manager.play()
        else {
            // Only the pause path stamps lastUserSkipMs. Play goes straight to manager.play().
            manager.lastUserSkipMs = System.currentTimeMillis()
            manager.controller().pause()
        }
        return Futures.immediateVoidFuture()
    }

    override fun handleStop(): ListenableFuture<*> {
        // The library notifies listeners only after the manager has been stopped and its queue,
        // tracks and session reset.
        manager.controller().stop()
        manager._playbackState.value = IdleState
        manager.trackCache.clear()
        manager.queuedItemIds.clear()
        manager._queueState.value = QueueState()
        manager.pendingChunks = emptyList()
        manager.chunkTrackIds = emptySet()
        manager.pendingTrackIds = emptyList()
        manager.resetPlaybackState()
        manager.updateWakeLocks(false)
        manager.stopPositionPolling()
        // The saved queue snapshot goes too.
        manager.scope.launch { manager.snapshotStore.clear() }
        manager.loadArtwork(null)
        return Futures.immediateVoidFuture()
    }

    // ── Seeking ──────────────────────────────────────────────────────────

    override fun handleSeek(windowIndex: Int, positionMs: Long, command: Int): ListenableFuture<*> {
        when (command) {
            // Both previous commands also stamp lastUserSkipMs. If the controller cannot skip
            // back, nothing else happens.
            Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, Player.COMMAND_SEEK_TO_PREVIOUS -> {
                manager.lastUserSkipMs = System.currentTimeMillis()
                if (manager.controller().canSkipToPreviousItem()) manager.controller().skipToPreviousItem()
            }
            Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, Player.COMMAND_SEEK_TO_NEXT -> manager.skipNext()
            else -> {
                // This list must match the playlist order built in buildStateFromSession, because
                // windowIndex indexes it. Example: now playing A, manual inserts [B], context run
                // [C, D]; windowIndex 2 selects C.
                val queue = manager.queueState.value
                val items = buildList<QueuedItem> {
                    queue.nowPlaying?.let { add(it) }; addAll(queue.manualInserts); addAll(queue.contextRun)
                }
                val target = items.getOrNull(windowIndex)
                val targetId = target?.id
                // With the example above, index 2 calls jumpTo(C's id). Index 0 (A, already
                // playing) or an out-of-range index such as 5 falls through to seekTo, but only
                // for a non-negative position.
                if (target != null && targetId != queue.nowPlaying?.id) manager.jumpTo(targetId!!)
                else if (positionMs >= 0) manager.seekTo(positionMs)
            }
        }
        return Futures.immediateVoidFuture()
    }

    // ── State ────────────────────────────────────────────────────────────

    override fun getState(): State = buildStateFromSession()

    /**
     * Called on every state query, so it blocks for as long as the catalog lookups below take.
     */
    protected fun buildStateFromSession(): State {
        val playback = manager.playbackState.value
        val queue = manager.queueState.value
        val queueItems = buildList<QueuedItem> {
            queue.nowPlaying?.let { add(it) }
            addAll(queue.manualInserts)
            addAll(queue.contextRun)
        }

        // An empty queue yields an empty playlist, which below forces STATE_IDLE, playWhenReady
        // false and current index C.INDEX_UNSET.
        val mediaItems: List<MediaItemData> = if (queueItems.isEmpty()) ImmutableList.of() else {
            val appleIds = queueItems.map { it.track.appleMusicTrackId }

            // Prefetch catalog metadata for ids not requested before; when it has arrived the
            // state is rebuilt on the playback thread with it.
            val ids = appleIds.mapNotNull { id -> if (!id.isBlank() && requestedIds.add(id)) id else null }
            // Posting through a Handler on playbackLooper makes the callback invalidate state on
            // the playback thread, whichever thread the fetcher calls back on.
            if (ids.isNotEmpty()) appleMusicCatalogFetcher.prefetchTracks(ids) { Handler(playbackLooper).post { invalidateState() } }

            queueItems.map { item ->
                val track = item.track
                val id = item.id
                val durMs = track.durationMs?.toLong() ?: C.TIME_UNSET
                // Each item's getTrack runs synchronously on the calling thread. A thrown failure
                // becomes null meta, and every field then falls back to the track's own values.
                val meta = runCatching {
                    runBlocking { appleMusicCatalogFetcher.getTrack(track.appleMusicTrackId) }
                }.getOrNull()

                // Blank catalog strings count as absent. Example: a blank catalog title with
                // workNameZh null uses track.title.
                val title = meta?.title?.takeIf { !it.isBlank() } ?: track.workNameZh ?: track.title
                val artist = meta?.artistName?.takeIf { !it.isBlank() } ?: track.performerName
                val album = meta?.albumName?.takeIf { !it.isBlank() } ?: track.albumTitle
                val composer = meta?.composerName?.takeIf { !it.isBlank() } ?: track.composerName

                val metadataBuilder = MediaMetadata.Builder()
                    .setTitle(title)
                    .setArtist(artist)
                    .setAlbumTitle(album)
                    .setArtworkUri(track.artworkUrl?.let(Uri::parse))
                    .setIsPlayable(true)
                    .setDurationMs(track.durationMs?.toLong())
                composer?.takeIf { !it.isBlank() }?.let { metadataBuilder.setComposer(it) }

                // handleSetMediaItems reads the track id back from this URI's last path segment.
                // For track id 123, the path is /123, so it yields 123.
                val uri = Uri.parse("apple-music://song/${track.appleMusicTrackId}")
                val mediaItem = MediaItem.Builder().setMediaId(id).setUri(uri).setMediaMetadata(metadataBuilder.build()).build()

                // Converts milliseconds to microseconds while keeping the unset marker. Example:
                // 240000 ms becomes 240000000 µs.
                val durationUs = if (durMs == C.TIME_UNSET) C.TIME_UNSET else 1000L * durMs
                MediaItemData.Builder(id)
                    .setMediaItem(mediaItem)
                    .setDurationUs(durationUs)
                    .setIsSeekable(true)
                    .setIsDynamic(false)
                    .build()
            }
        }

        // The current item is always the first entry, the now-playing one, because the queue
        // flattening puts it first.
        val windowIndex = if (mediaItems.isNotEmpty()) 0 else C.INDEX_UNSET
        // The when has no else branch, so a new playback state type needs a branch here to
        // compile.
        val playbackStateInt = if (mediaItems.isEmpty()) Player.STATE_IDLE else when (playback) {
            is BufferingState -> Player.STATE_BUFFERING
            is PlayingState, is PausedState -> Player.STATE_READY
            is ErrorState, IdleState -> Player.STATE_IDLE
        }

        return State.Builder()
            .setAvailableCommands(availableCommands)
            .setPlaybackState(playbackStateInt)
            .setPlayWhenReady((playback is PlayingState || playback is BufferingState) && mediaItems.isNotEmpty(), Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            .setPlaylist(mediaItems)
            .setCurrentMediaItemIndex(windowIndex)
            // The position is the manager's: playing and paused states carry it.
            .setContentPositionMs(PositionSupplier {
                // The supplier captures the playback value read when this State was built. The
                // reported position therefore moves only when a newer state is built.
                when (playback) { is PlayingState -> playback.positionMs; is PausedState -> playback.positionMs; else -> 0L }
            })
            .build()
    }

    // ── Media item manipulation ──────────────────────────────────────────

    override fun handleSetMediaItems(mediaItems: List<MediaItem>, windowIndex: Int, startPositionMs: Long): ListenableFuture<*> {
        // The URI's last path segment wins over mediaId. Items with neither give no track, which
        // can shift later items' positions relative to windowIndex.
        val tracks = mediaItems.mapNotNull { item ->
            val trackId = item.localConfiguration?.uri?.lastPathSegment?.takeIf { !it.isBlank() } ?: item.mediaId.takeIf { !it.isBlank() }
            if (trackId != null) MusicTrack(
                appleMusicTrackId = trackId,
                title = item.mediaMetadata.title?.toString(),
                performerName = item.mediaMetadata.artist?.toString(),
                albumTitle = item.mediaMetadata.albumTitle?.toString(),
                artworkUrl = item.mediaMetadata.artworkUri?.toString(),
            ) else null
        }

        if (tracks.isNotEmpty()) {
            // Clamps the requested index into the surviving tracks. Example: 7 with three tracks
            // becomes 2, and C.INDEX_UNSET (-1) becomes 0.
            val pos = windowIndex.coerceIn(0, tracks.lastIndex)
            manager.playForEvent(pos, tracks, false)
            // Only a positive start position seeks. Zero and the negative C.TIME_UNSET leave the
            // manager's own start position.
            if (startPositionMs > 0) manager.seekTo(startPositionMs)
        }
        return Futures.immediateVoidFuture()
    }
}
