package player

import android.net.Uri
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.Surface

import androidx.core.app.a_2
import androidx.core.app.w_2

import app.wrappers.b_2
import app.liveevent.DispatchLambda
import app.liveevent.ResumableTask
import app.music.CatalogFetcher
import app.navigation.CoroutineTask
import app.music.playback.BufferingState
import app.music.playback.CatalogSong
import app.music.playback.ErrorState
import playback.IdleState
import playback.ManagerTask
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTrack
import app.music.playback.PausedState
import app.music.playback.PlayingState
import app.music.playback.QueuedItem
import app.music.playback.QueueState
import pg.b0_2
import ug.m
import j5.k_2
import j5.r_2
import j5.y_2
import je.g1_2
import ne.u_2

import g5.a0_2
import g5.a1_2
import g5.b1_2
import g5.c0_2
import g5.c1_2
import g5.c2_2
import g5.d0_2
import g5.d1_2
import g5.e1_2
import g5.e2_2
import g5.f1_2
import g5.h0_2
import g5.h1_2
import g5.h2_2
import g5.i1_2
import g5.j0_2
import g5.k0_2
import g5.l0_2
import g5.m1_2
import g5.n1_2
import g5.n_2
import g5.o1_2
import g5.p1_2
import g5.q_2
import g5.r0_2
import g5.u0_2
import g5.u1_2
import g5.v1_2
import g5.v_2
import g5.w0_2
import g5.w1_2
import g5.x0_2
import g5.x_2
import g5.z_2

import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * An implementation of [Player] that connects to [MusicPlayerManager].
 */
class MusicPlayer(
    val playbackLooper: Looper,
    val mediaSession: MusicPlayerManager,
    val appleMusicCatalogFetcher: CatalogFetcher,
) : w_2(1) {

    val clock = r_2.a.a(playbackLooper, null)
    val listeners = HashSet<Any>()

    // Reusable Timeline.Period instance
    val window = u1_2()

    lateinit var currentState: p1_2

    val listenerSet = k_2(playbackLooper, r_2.a, e4.c_2(this))

    val scope = b0_2.b(b0_2.d() + m.a)

    // Track ids already passed to the catalog prefetch
    val requestedIds = ConcurrentHashMap.newKeySet<String>()

    // Player commands offered to controllers
    val availableCommands: u0_2 = run {
        val array = SparseBooleanArray()
        // The keys are not ascending. SparseBooleanArray.append falls back to an ordered put for a
        // smaller key, so the set is still correct.
        for (cmd in intArrayOf(1, 2, 3, 4, 5, 6, 8, 7, 9, 18, 16, 17, 30, 31, 20, 32)) {
            array.append(cmd, true)
        }
        u0_2(n_2(array))
    }

    init {
        b0_2.v(scope, null, null, ResumableTask(this, null, 8), 3)
    }

    // ── Query methods ────────────────────────────────────────────────────

    override fun w0() = playbackLooper

    override fun t(): u0_2 { ensureThreadAccess(); return currentState.a }
    override fun u(): Boolean { ensureThreadAccess(); return currentState.b }
    override fun getPlaybackState(): Int { ensureThreadAccess(); return currentState.d }
    override fun y0(): Boolean { ensureThreadAccess(); return false }
    override fun v0(): Boolean { ensureThreadAccess(); return false }
    override fun g(playbackParameters: g5.s0) { ensureThreadAccess(); if (isCommandAvailable(13)) error("Missing implementation to handle COMMAND_SET_SPEED_AND_PITCH") }
    override fun k(): g5.s0 { ensureThreadAccess(); return currentState.h }
    override fun getRepeatMode(): Int { ensureThreadAccess(); return 0 }
    /**
     * While state.v is set, duration and positions come from the v/w ad values instead of the
     * item.
     */
    override fun n(): Boolean { ensureThreadAccess(); return currentState.v != -1 }
    override fun N(): Int { ensureThreadAccess(); return currentState.w }
    override fun j(): Boolean { ensureThreadAccess(); return false }
    override fun r(): Long { ensureThreadAccess(); return currentState.B.a }
    override fun l(): Int { ensureThreadAccess(); return currentState.o }
    override fun getDuration(): Long {
        ensureThreadAccess()
        if (n()) {
            val s = currentState.s
            val index = C()
            s.f(index, window, false)
            val state = currentState
            return y_2.N(window.a(state.v, state.w))
        }
        return B()
    }
    override fun getCurrentPosition(): Long { ensureThreadAccess(); return if (n()) currentState.y.get() else a0() }
    /**
     * Buffered position never reports less than the current position.
     */
    override fun getBufferedPosition(): Long { ensureThreadAccess(); return if (n()) maxOf(currentState.A.get(), currentState.y.get()) else A0() }
    override fun A(): Long { ensureThreadAccess(); return currentState.g }
    /**
     * An unset index (-1) is reported as 0.
     */
    override fun k0(): Int { ensureThreadAccess(); return if (currentState.u != -1) currentState.u else 0 }
    override fun j0(): Int { ensureThreadAccess(); return currentState.v }
    override fun A0(): Long {
        ensureThreadAccess()
        val state = currentState
        return maxOf(resolvePositionMs(state.z.a, state), resolvePositionMs(state.x.get(), state))
    }
    override fun Z(): Long { ensureThreadAccess(); return currentState.f }
    override fun a0(): Long {
        ensureThreadAccess()
        val state = currentState
        return resolvePositionMs(state.x.get(), state)
    }

    // ── Controls ─────────────────────────────────────────────────────────

    override fun f() {
        ensureThreadAccess()
        val state = currentState
        if (!isCommandAvailable(2)) return
        val pib = u_2.b
        // With an empty listeners set, the state is rebuilt from the session. Otherwise an
        // optimistic state is published and pib is given the f1_2 callback.
        if (listeners.isEmpty()) {
            updateStateAndNotify(buildStateFromSession(), false, false)
        } else {
            listeners.add(pib)
            val builder = state.a()
            // Until the session reports back, an empty timeline moves to state 4 and a non-empty
            // one to 2.
            builder.d = if (state.s.p()) 4 else 2
            updateStateAndNotify(p1_2(builder), false, false)
            pib.a(a_2(this), f1_2(this, 0))
        }
    }

    override fun X(playWhenReady: Boolean) {
        ensureThreadAccess()
        val state = currentState
        if (!isCommandAvailable(1)) return
        if (playWhenReady) mediaSession.resumePlayback()
        else {
            // The time is recorded before pausing, just as for a skip to previous.
            mediaSession.lastUserSkipMs = System.currentTimeMillis()
            mediaSession.getController().pause()
        }
        val pib = u_2.b
        if (listeners.isEmpty()) { updateStateAndNotify(buildStateFromSession(), false, false); return }
        listeners.add(pib)
        val builder = state.a()
        builder.b = playWhenReady
        builder.c = 1
        updateStateAndNotify(p1_2(builder), false, false)
        pib.a(a_2(this), f1_2(this, 0))
    }

    override fun stop() {
        ensureThreadAccess()
        val state = currentState
        if (!isCommandAvailable(3)) return
        val manager = mediaSession
        // postStateUpdate comes last, so listeners are notified only after the manager has been
        // stopped and its queue, tracks and session reset.
        manager.getController().stop()
        manager.mutablePlaybackState.l(null, IdleState)
        manager.recentItems.clear()
        manager.pendingItems.clear()
        manager.mutableQueueState.l(null, QueueState())
        manager.contextTracks = emptyList()
        manager.seenTrackIds = emptySet()
        manager.shuffledTracks = emptyList()
        manager.resetTransientState()
        manager.setSessionActive(false)
        manager.cancelPositionUpdates()
        b0_2.v(manager.scope, null, null, ManagerTask(manager, null, 3), 3)
        manager.releaseResources()
        postStateUpdate(d1_2(state, 0))
    }

    override fun m(surface: Surface?) {
        ensureThreadAccess()
        if (isCommandAvailable(27)) {
            if (surface != null) error("Missing implementation to handle COMMAND_SET_VIDEO_SURFACE")
            ensureThreadAccess()
            if (isCommandAvailable(27)) error("Missing implementation to handle COMMAND_SET_VIDEO_SURFACE")
        }
    }

    // ── Player.Listener ──────────────────────────────────────────────────

    override fun S(listener: w0_2) {
        ensureThreadAccess()
        listenerSet.d(listener as q_2)
    }

    override fun y(listener: w0_2) {
        listenerSet.a(listener)
    }

    // ── Media item manipulation ──────────────────────────────────────────

    override fun V(mediaItems: List<h0_2>, startWindowIndex: Int, startPositionMs: Long) {
        ensureThreadAccess()
        var index = startWindowIndex
        var position = startPositionMs
        // -1 keeps the current index and position.
        if (index == -1) {
            index = currentState.u
            position = currentState.x.get()
        }
        setMediaItemsInternal(mediaItems, index, position)
    }

    override fun G0(mediaItems: List<h0_2>) {
        ensureThreadAccess()
        // -1 with the unset position means start at the first item from its default position.
        setMediaItemsInternal(mediaItems, -1, -9223372036854775807L)
    }

    override fun O(index: Int, maxIndex: Int, mediaItems: List<h0_2>) {
        ensureThreadAccess()
        j5.a_2.d(index in 0..maxIndex)
        val currentSize = currentState.r.size
        if (isCommandAvailable(20) && index <= currentSize) {
            minOf(maxIndex, currentSize)
            error("Missing implementation to handle COMMAND_CHANGE_MEDIA_ITEMS")
        }
    }

    override fun R(index: Int, toIndex: Int) {
        ensureThreadAccess()
        j5.a_2.d(index >= 0 && toIndex >= index)
        val currentSize = currentState.r.size
        if (isCommandAvailable(20) && currentSize != 0 && index < currentSize && index != minOf(toIndex, currentSize)) {
            error("Missing implementation to handle COMMAND_CHANGE_MEDIA_ITEMS")
        }
    }

    override fun q0(fromIndex: Int, toIndex: Int, newIndex: Int) {
        ensureThreadAccess()
        j5.a_2.d(fromIndex >= 0 && toIndex >= fromIndex && newIndex >= 0)
        val state = currentState
        val currentSize = state.r.size
        if (isCommandAvailable(20) && currentSize != 0 && fromIndex < currentSize) {
            val clampedTo = minOf(toIndex, currentSize)
            // Clamp newIndex so the moved block still fits. Example: size 10, moving 2..5 (3
            // items) limits newIndex to 7.
            val clampedNew = minOf(newIndex, state.r.size - (clampedTo - fromIndex))
            if (fromIndex != clampedTo && clampedNew != fromIndex) {
                error("Missing implementation to handle COMMAND_CHANGE_MEDIA_ITEMS")
            }
        }
    }

    override fun b0(psid: Int, mediaItems: List<h0_2>) {
        ensureThreadAccess()
        j5.a_2.d(psid >= 0)
        val currentSize = currentState.r.size
        if (isCommandAvailable(20) && mediaItems.isNotEmpty()) {
            minOf(psid, currentSize)
            error("Missing implementation to handle COMMAND_CHANGE_MEDIA_ITEMS")
        }
    }

    // ── Timeline / track info ────────────────────────────────────────────

    override fun u0(): w1_2 { ensureThreadAccess(); return currentState.s }
    override fun W(): r0_2? { ensureThreadAccess(); return null }
    override fun C(): Int { ensureThreadAccess(); return resolveCurrentWindowIndex(currentState, a_5 as v1_2, window) }

    override fun S0(auto: Boolean, windowIndex: Int, command: Int, positionMs: Long) {
        ensureThreadAccess()
        j5.a_2.d(windowIndex == -1 || windowIndex >= 0)
        val state = currentState
        if (!isCommandAvailable(command)) return
        // When the index can be ignored, the state is left as is. Otherwise the update is sent
        // with ignoreSeekCmd set, which forces discontinuity reason 1.
        val ignoreIndex = windowIndex == -1 || n() || state.r.isNotEmpty() && windowIndex >= state.r.size

        when (command) {
            6, 7 -> {
                mediaSession.lastUserSkipMs = System.currentTimeMillis()
                if (mediaSession.getController().canSkipToPreviousItem()) mediaSession.getController().skipToPreviousItem()
            }
            8, 9 -> mediaSession.skipToNext()
            else -> {
                val qs = mediaSession.queueStateCopy.value
                // This order (now playing, manual inserts, context run) must match
                // buildStateFromSession, because windowIndex is an index into that list.
                val items = buildList<QueuedItem> {
                    qs.nowPlaying?.let { add(it) }; addAll(qs.manualInserts); addAll(qs.contextRun)
                }
                val target = items.getOrNull(windowIndex)
                val targetId = target?.id
                // Jumping only happens to a different queue entry. Choosing the current entry, or
                // an index past the list, falls through to a seek when positionMs is not negative.
                if (target != null && targetId != qs.nowPlaying?.id) mediaSession.jumpTo(targetId!!)
                else if (positionMs >= 0) mediaSession.seekTo(positionMs)
            }
        }
        val pib = u_2.b
        if (listeners.isEmpty()) { updateStateAndNotify(buildStateFromSession(), !ignoreIndex, auto); return }
        listeners.add(pib)
        updateStateAndNotify(if (ignoreIndex) state else withUpdatedItems(state, state.r, windowIndex, positionMs), !ignoreIndex, auto)
        pib.a(a_2(this), f1_2(this, 0))
    }

    override fun f0(): e2_2 { ensureThreadAccess(); return getCurrentTrackInfo(currentState) }
    override fun F0(): k0_2 { ensureThreadAccess(); return getCurrentMediaMetadata(currentState) }
    override fun g0(): k0_2 { ensureThreadAccess(); return currentState.t }

    // ── Volume ───────────────────────────────────────────────────────────

    override fun F(): Float { ensureThreadAccess(); return currentState.k }
    override fun T(volume: Float) {
        ensureThreadAccess()
        if (isCommandAvailable(24)) error("Missing implementation to handle COMMAND_SET_VOLUME")
    }

    // ── State flags ──────────────────────────────────────────────────────

    override fun J(): g5.k_2 { ensureThreadAccess(); return currentState.n }
    override fun i0(): i5.c_2 { ensureThreadAccess(); return currentState.m }

    override fun e0(flags: Int) { ensureThreadAccess(); if (isCommandAvailable(34)) error("Missing implementation to handle COMMAND_ADJUST_DEVICE_VOLUME or COMMAND_ADJUST_DEVICE_VOLUME_WITH_FLAGS") }
    override fun I(flags: Int, muted: Boolean) { ensureThreadAccess(); if (isCommandAvailable(34)) error("Missing implementation to handle COMMAND_ADJUST_DEVICE_VOLUME or COMMAND_ADJUST_DEVICE_VOLUME_WITH_FLAGS") }
    override fun n0(mute: Boolean) { ensureThreadAccess(); if (isCommandAvailable(26)) error("Missing implementation to handle COMMAND_ADJUST_DEVICE_VOLUME or COMMAND_ADJUST_DEVICE_VOLUME_WITH_FLAGS") }
    override fun x0() { ensureThreadAccess(); if (isCommandAvailable(26)) error("Missing implementation to handle COMMAND_ADJUST_DEVICE_VOLUME or COMMAND_ADJUST_DEVICE_VOLUME_WITH_FLAGS") }
    override fun H(): g5.e_2 { ensureThreadAccess(); return currentState.j }
    override fun p(audioAttributes: g5.e_2, handleAudioFocus: Boolean) { ensureThreadAccess(); if (isCommandAvailable(35)) error("Missing implementation to handle COMMAND_SET_AUDIO_ATTRIBUTES") }
    override fun s0(): Int { ensureThreadAccess(); return 0 }
    override fun o(mediaMetadata: k0_2) { ensureThreadAccess(); if (isCommandAvailable(19)) error("Missing implementation to handle COMMAND_SET_PLAYLIST_METADATA") }
    override fun z0(): c2_2 { ensureThreadAccess(); return currentState.i }
    override fun Q(parameters: c2_2) { ensureThreadAccess(); if (isCommandAvailable(29)) error("Missing implementation to handle COMMAND_SET_TRACK_SELECTION_PARAMETERS") }
    override fun I0(): Long { ensureThreadAccess(); return currentState.e }
    override fun M(flags: Int) { ensureThreadAccess(); if (isCommandAvailable(34)) error("Missing implementation to handle COMMAND_ADJUST_DEVICE_VOLUME or COMMAND_ADJUST_DEVICE_VOLUME_WITH_FLAGS") }
    override fun L(volume: Int, flags: Int) { ensureThreadAccess(); if (isCommandAvailable(33)) error("Missing implementation to handle COMMAND_SET_DEVICE_VOLUME or COMMAND_SET_DEVICE_VOLUME_WITH_FLAGS") }
    override fun B0(volume: Int) { ensureThreadAccess(); if (isCommandAvailable(25)) error("Missing implementation to handle COMMAND_SET_DEVICE_VOLUME or COMMAND_SET_DEVICE_VOLUME_WITH_FLAGS") }
    override fun K() { ensureThreadAccess(); if (isCommandAvailable(26)) error("Missing implementation to handle COMMAND_ADJUST_DEVICE_VOLUME or COMMAND_ADJUST_DEVICE_VOLUME_WITH_FLAGS") }
    override fun D(): h2_2 { ensureThreadAccess(); return currentState.l }
    override fun setRepeatMode(repeatMode: Int) { ensureThreadAccess(); if (isCommandAvailable(15)) error("Missing implementation to handle COMMAND_SET_REPEAT_MODE") }
    override fun x(shuffleModeEnabled: Boolean) { ensureThreadAccess(); if (isCommandAvailable(14)) error("Missing implementation to handle COMMAND_SET_SHUFFLE_MODE") }

    // ── Internal helpers ─────────────────────────────────────────────────

    fun isCommandAvailable(command: Int) = currentState.a.a(command)

    fun buildStateFromSession(): p1_2 {
        val ps = mediaSession.playbackStateCopy.value
        val qs = mediaSession.queueStateCopy.value
        val queueItems = buildList<QueuedItem> {
            qs.nowPlaying?.let { add(it) }
            addAll(qs.manualInserts)
            addAll(qs.contextRun)
        }

        val mediaItems: List<i1_2> = if (queueItems.isEmpty()) g1_2.e else {
            val appleIds = queueItems.map { it.track.appleMusicTrackId }

            // Prefetch catalog metadata for ids not requested before
            val ids = appleIds.mapNotNull { id -> if (!id.isBlank() && requestedIds.add(id)) id else null }
            if (ids.isNotEmpty()) appleMusicCatalogFetcher.prefetchTracks(ids, DispatchLambda(this, 4))

            queueItems.map { q ->
                val t = q.track
                val id = q.id
                val durMs = t.durationMs?.toLong() ?: -9223372036854775807L
                val itemBuilder = h1_2(id)
                // Any failure to get catalog metadata yields null, and the fields below then fall
                // back to the track's own values.
                val meta = runCatching {
                    b0_2.z(uf.j_2.a, CoroutineTask(this@MusicPlayer, t, null, 21)) as CatalogSong
                }.getOrNull()

                // A blank catalog value counts as missing. For example, an empty catalog title
                // falls back to workNameZh, then to title.
                val title = meta?.title?.takeIf { !it.isBlank() } ?: t.workNameZh ?: t.title
                val artist = meta?.artistName?.takeIf { !it.isBlank() } ?: t.performerName
                val album = meta?.albumName?.takeIf { !it.isBlank() } ?: t.albumTitle
                val composer = meta?.composerName?.takeIf { !it.isBlank() } ?: t.composerName

                val metadataBuilder = j0_2()
                metadataBuilder.a = title
                metadataBuilder.b = artist
                metadataBuilder.c = album
                metadataBuilder.m = t.artworkUrl?.let(Uri::parse)
                metadataBuilder.r = true
                metadataBuilder.d(t.durationMs?.toLong())
                composer?.takeIf { !it.isBlank() }?.let { metadataBuilder.z = it }

                val clippingBuilder = v_2()
                val drmBuilder = g5.y_2()
                val liveBuilder = a0_2()
                val uri = Uri.parse("apple-music://song/${t.appleMusicTrackId}")
                val metadata = k0_2(metadataBuilder)
                j5.a_2.i(drmBuilder.e == null || drmBuilder.d != null)
                val localConfiguration = if (uri != null) {
                    c0_2(
                        uri, null, if (drmBuilder.d != null) z_2(drmBuilder) else null, null,
                        Collections.emptyList(), null, g1_2.e, -9223372036854775807L,
                    )
                } else null
                itemBuilder.c = h0_2(id, x_2(clippingBuilder), localConfiguration, g5.b0_2(liveBuilder), metadata, d0_2.d)

                // Durations go from ms to µs, and the unset marker passes through unconverted.
                // Example: 180000 ms becomes 180000000.
                val durationUs = if (durMs == -9223372036854775807L) -9223372036854775807L else 1000L * durMs
                j5.a_2.d(durationUs == -9223372036854775807L || durationUs >= 0L)
                itemBuilder.i = durationUs
                itemBuilder.g = true
                itemBuilder.h = false
                i1_2(itemBuilder)
            }
        }

        // The built state always points at index 0, the now-playing entry when there is one.
        val windowIndex = if (mediaItems.isNotEmpty()) 0 else -1
        // 1 = idle, 2 = buffering, 3 = ready
        val playbackStateInt = if (mediaItems.isEmpty()) 1 else when (ps) {
            is BufferingState -> 2
            is PlayingState, is PausedState -> 3
            is ErrorState, IdleState -> 1
        }

        // Defaults come first; a, b, c, d, u, x and y are assigned again below, and the later
        // values win.
        val builder = o1_2()
        builder.a = u0_2.b
        builder.b = false
        builder.c = 1
        builder.d = 1
        builder.e = 5000L
        builder.f = 15000L
        builder.g = 3000L
        builder.h = g5.s0.d
        builder.i = c2_2.C
        builder.j = g5.e_2.g
        builder.k = 1.0f
        builder.l = h2_2.e
        builder.m = i5.c_2.c
        builder.n = g5.k_2.e
        builder.o = 0
        builder.p = j5.q_2.c
        builder.q = g5.m0_2(-9223372036854775807L, *emptyArray<l0_2>())
        builder.r = g1_2.e
        builder.s = w1_2.a
        builder.t = k0_2.J
        builder.u = -1
        builder.v = -1
        builder.w = -1
        builder.x = null
        builder.y = m1_2(-9223372036854775807L)
        val unset = n1_2.b0
        builder.z = unset
        builder.A = m1_2(-9223372036854775807L)
        builder.B = unset
        builder.C = unset
        builder.D = 5
        builder.a = availableCommands
        builder.d = playbackStateInt
        // The play flag is only true while playing or buffering with at least one item; paused,
        // idle and error states report false.
        builder.b = (ps is PlayingState || ps is BufferingState) && mediaItems.isNotEmpty()
        builder.c = 1
        builder.b(mediaItems)
        builder.u = windowIndex
        builder.x = null
        builder.y = b_2(ps, 1)
        return p1_2(builder)
    }

    fun setMediaItemsInternal(mediaItems: List<h0_2>, windowIndex: Int, startPositionMs: Long) {
        j5.a_2.d(windowIndex == -1 || windowIndex >= 0)
        val state = currentState
        // Allowed with command 20, or for exactly one item with command 31.
        if (!isCommandAvailable(20) && (mediaItems.size != 1 || !isCommandAvailable(31))) return

        val tracks = mediaItems.mapNotNull { mi ->
            val loc = mi.b
            val mid = loc?.a?.lastPathSegment?.takeIf { !it.isBlank() } ?: mi.a!!.takeIf { !it.isBlank() }
            if (mid != null) MusicTrack(
                appleMusicTrackId = mid,
                title = mi.d.a?.toString(),
                performerName = mi.d.b?.toString(),
                albumTitle = mi.d.c?.toString(),
                artworkUrl = mi.d.m?.toString(),
            ) else null
        }

        if (tracks.isNotEmpty()) {
            // tracks can be shorter than mediaItems, so the index is clamped. Example: -1 or 0
            // with 3 tracks gives 0, and 7 gives 2.
            val pos = windowIndex.coerceIn(0, tracks.lastIndex)
            mediaSession.playFromIndex(pos, tracks, false)
            // Only positive positions seek: 0 and the negative unset marker both start from the
            // beginning.
            if (startPositionMs > 0) mediaSession.seekTo(startPositionMs)
        }

        postStateUpdate(e1_2(this, mediaItems, state, windowIndex, startPositionMs))
    }

    fun updateStateAndNotify(newState: p1_2, ignoreSeekCmd: Boolean, isPlayWhenReadyChanging: Boolean) {
        val timelineWindow = this.a_5 as v1_2
        val prev = currentState
        currentState = newState
        val newTimedMetadata = newState.q
        val newIndex = newState.u
        val newItems = newState.r
        val newTimeline = newState.s
        val prevAdIndexInGroup = prev.w
        val prevAdGroupIndex = prev.v
        val prevItems = prev.r
        val prevTimeline = prev.s
        val playWhenReadyChanged = prev.b != newState.b
        val playbackStateChanged = prev.d != newState.d
        val prevTracks = getCurrentTrackInfo(prev)
        val newTracks = getCurrentTrackInfo(newState)
        val prevMetadata = getCurrentMediaMetadata(prev)
        val newMetadata = getCurrentMediaMetadata(newState)
        val period = this.window

        // A discontinuityReason of -1 means no discontinuity event is sent.
        val discontinuityReason = if (ignoreSeekCmd) {
            1
        } else if (prevItems.isEmpty()) {
            -1
        } else if (newItems.isEmpty()) {
            4
        } else {
            val prevUid = prevTimeline.l(resolveCurrentWindowIndex(prev, timelineWindow, period))
            val newUid = newTimeline.l(resolveCurrentWindowIndex(newState, timelineWindow, period))
            if (prevUid is g5.j1_2 && newUid !is g5.j1_2) {
                -1
            } else if (newUid == prevUid && prevAdGroupIndex == newState.v && prevAdIndexInGroup == newState.w) {
                val prevPositionMs = computeAdjustedPositionUs(prev, prevUid, period)
                // Positions under 1000 apart on the same item and ad slot count as continuous
                // playback, so ordinary clock drift raises no discontinuity event.
                if (Math.abs(prevPositionMs - computeAdjustedPositionUs(newState, newUid, period)) < 1000L) {
                    -1
                } else {
                    prevTimeline.g(prevUid, period)
                    val durationMs = y_2.N(if (prevAdGroupIndex == -1) period.d else period.a(prevAdGroupIndex, prevAdIndexInGroup))
                    if (durationMs == -9223372036854775807L || prevPositionMs < durationMs) 5 else 0
                }
            } else if (newTimeline.b(prevUid) == -1) {
                4
            } else {
                val prevPositionMs = computeAdjustedPositionUs(prev, prevUid, period)
                prevTimeline.g(prevUid, period)
                val durationMs = y_2.N(if (prevAdGroupIndex == -1) period.d else period.a(prevAdGroupIndex, prevAdIndexInGroup))
                if (durationMs == -9223372036854775807L || prevPositionMs < durationMs) 3 else 0
            }
        }

        val timelinesEqual = prevTimeline == newTimeline
        val transitionReason = if (newTimeline.p() && prevTimeline.p()) {
            -1
        } else if (newTimeline.p() != prevTimeline.p()) {
            3
        } else {
            val prevIndex = prev.u
            val prevWindowUid = prevTimeline.m(if (prevIndex == -1) 0 else prevIndex, timelineWindow, 0L).a
            val newWindowUid = newTimeline.m(if (newIndex != -1) newIndex else 0, timelineWindow, 0L).a
            if (prevWindowUid is g5.j1_2 && newWindowUid !is g5.j1_2) {
                -1
            } else if (prevWindowUid != newWindowUid) {
                if (discontinuityReason == 0) 1 else if (discontinuityReason != 1) 3 else 2
            } else if (discontinuityReason == 0 && resolvePositionMs(prev.x.get(), prev) > resolvePositionMs(newState.x.get(), newState)) {
                0
            } else if (discontinuityReason != 1 || !isPlayWhenReadyChanging) {
                -1
            } else {
                2
            }
        }

        if (!timelinesEqual) {
            // 1 when both playlists hold the same items in the same order
            var sameItems = 0
            if (prevItems.size == newItems.size) {
                sameItems = 1
                for (index in 0 until prevItems.size) {
                    val prevItemUid = (prevItems[index] as i1_2).a
                    val newItemUid = (newItems[index] as i1_2).a
                    // A j1_2 uid replaced by a real one at the same index still counts as the same
                    // item, so filling in a placeholder is not reported as a playlist change.
                    val placeholderReplaced = prevItemUid is g5.j1_2 && newItemUid !is g5.j1_2
                    if (prevItemUid != newItemUid && !placeholderReplaced) {
                        sameItems = 0
                        break
                    }
                }
            }
            listenerSet.c(0, de.b_2(newState, sameItems, 1))
        }
        if (discontinuityReason != -1) {
            val positionInfo = buildPositionInfo(prev, timelineWindow, period)
            val positionInfo1 = buildPositionInfo(newState, timelineWindow, period)
            listenerSet.c(11, g5.g1_2(discontinuityReason, positionInfo, positionInfo1, 0))
        }
        if (transitionReason != -1) {
            val mediaItem: h0_2? = if (newTimeline.p()) null else (newItems[if (newIndex == -1) 0 else newIndex] as i1_2).c
            listenerSet.c(1, b1_2(mediaItem, transitionReason, 0))
        }
        if (!prev.i.equals(newState.i)) listenerSet.c(19, a1_2(newState, 10))
        if (!prevTracks.equals(newTracks)) listenerSet.c(2, b_2(newTracks, 6))
        if (!prevMetadata.equals(newMetadata)) listenerSet.c(14, c1_2(newMetadata, 0))
        if (playWhenReadyChanged || playbackStateChanged) listenerSet.c(-1, a1_2(newState, 11))
        if (playbackStateChanged) listenerSet.c(4, a1_2(newState, 12))
        if (playWhenReadyChanged || prev.c != newState.c) listenerSet.c(5, a1_2(newState, 13))
        if (isPlayingState(prev) != isPlayingState(newState)) listenerSet.c(7, a1_2(newState, 14))
        if (!prev.h.equals(newState.h)) listenerSet.c(12, a1_2(newState, 15))
        if (prev.e != newState.e) listenerSet.c(16, a1_2(newState, 16))
        if (prev.f != newState.f) listenerSet.c(17, a1_2(newState, 17))
        if (prev.g != newState.g) listenerSet.c(18, a1_2(newState, 18))
        if (!prev.j.equals(newState.j)) listenerSet.c(20, a1_2(newState, 0))
        if (!prev.l.equals(newState.l)) listenerSet.c(25, a1_2(newState, 1))
        if (!prev.n.equals(newState.n)) listenerSet.c(29, a1_2(newState, 2))
        if (!prev.t.equals(newState.t)) listenerSet.c(15, a1_2(newState, 3))
        if (!prev.p.equals(newState.p)) listenerSet.c(24, a1_2(newState, 4))
        if (prev.k != newState.k) listenerSet.c(22, a1_2(newState, 5))
        if (prev.o != newState.o) listenerSet.c(30, a1_2(newState, 6))
        if (!prev.m.equals(newState.m)) listenerSet.c(27, a1_2(newState, 7))
        // Timed metadata whose b is the unset marker is never announced, even when it differs from
        // the previous value.
        if (!prev.q.equals(newTimedMetadata) && newTimedMetadata.b != -9223372036854775807L) listenerSet.c(28, a1_2(newState, 8))
        if (!prev.a.equals(newState.a)) listenerSet.c(13, a1_2(newState, 9))
        // All events for this change are queued with c() before b() is called once, so listeners
        // get them together and in this order.
        listenerSet.b()
    }

    fun postStateUpdate(newStateSupplier: ie.i_2<*>) {
        val pib = u_2.b
        if (listeners.isEmpty()) { updateStateAndNotify(buildStateFromSession(), false, false); return }
        listeners.add(pib)
        updateStateAndNotify(newStateSupplier.get() as p1_2, false, false)
        pib.a(a_2(this), f1_2(this, 0))
    }

    /**
     * Every public entry point must run on playbackLooper's thread; any other thread gets an
     * IllegalStateException.
     */
    fun ensureThreadAccess() {
        if (Thread.currentThread() != playbackLooper.thread) {
            throw IllegalStateException(
                "Player is accessed on the wrong thread.\nCurrent thread: '${Thread.currentThread().name}'\nExpected thread: '${playbackLooper.thread.name}'\n"
            )
        }
        // currentState is built lazily on first access from the looper thread.
        // updateStateAndNotify and postStateUpdate read it directly, so their callers must come
        // through here first.
        if (!::currentState.isInitialized) {
            currentState = buildStateFromSession()
        }
    }

    companion object {
        /**
         * An empty timeline returns the stored index (-1 as 0). Otherwise the index is resolved
         * from the current position through the timeline.
         */
        fun resolveCurrentWindowIndex(state: p1_2, window: v1_2, period: u1_2): Int {
            val u = state.u
            val w = if (u != -1) u else 0
            if (state.s.p()) return w
            val t = state.s
            val posMs = resolvePositionMs(state.x.get(), state)
            val pos = y_2.D(posMs)
            return t.b(t.i(window, period, w, pos).first)
        }

        /**
         * During an ad (v set) the y position is used as is; otherwise the position is offset by
         * the period value e.
         */
        fun computeAdjustedPositionUs(state: p1_2, uid: Any, period: u1_2): Long {
            return if (state.v != -1) state.y.get() else {
                val posMs = resolvePositionMs(state.x.get(), state)
                val durationUs = state.s.g(uid, period).e
                posMs - y_2.N(durationUs)
            }
        }

        /**
         * Index -1 means the first item; an empty playlist yields the empty default.
         */
        fun getCurrentTrackInfo(state: p1_2): e2_2 {
            if (state.r.isEmpty()) return e2_2.b
            val t = state.r
            val u = state.u
            return (t[if (u != -1) u else 0] as i1_2).b
        }

        fun getCurrentMediaMetadata(state: p1_2): k0_2 {
            if (state.r.isEmpty()) return k0_2.J
            val t = state.r
            val u = state.u
            return (t[if (u != -1) u else 0] as i1_2).l
        }

        fun buildPositionInfo(state: p1_2, window: v1_2, period: u1_2): x0_2 {
            val u = state.u
            val t = if (u != -1) u else 0
            val w: Int; var uid: Any? = null; var windowObj: h0_2? = null; var uid3: Any? = null
            val r = state.x
            val v = state.v
            val s = state.s
            if (!s.p()) {
                w = resolveCurrentWindowIndex(state, window, period)
                uid = s.f(w, period, true).b
                uid3 = s.m(t, window, 0L).a
                windowObj = window.c
            } else { w = -1 }
            val adjPos = resolvePositionMs(r.get(), state)
            return x0_2(uid3, t, windowObj, uid, w,
                if (v != -1) state.y.get() else adjPos, adjPos,
                state.v, state.w)
        }

        /**
         * A set position is returned unchanged. The unset marker becomes 0 for an empty playlist
         * and y_2.N(0L) otherwise, so it never leaks to callers.
         */
        fun resolvePositionMs(psd: Long, state: p1_2): Long {
            if (psd != -9223372036854775807L) return psd
            if (state.r.isEmpty()) return 0L
            val t = state.r
            val u = state.u
            return (t[if (u != -1) u else 0] as i1_2).let { y_2.N(0L) }
        }

        fun withUpdatedItems(state: p1_2, newItems: List<i1_2>, newIndex: Int, newPositionMs: Long): p1_2 {
            val builder = state.a()
            builder.b(newItems)
            // An idle state stays idle. Otherwise an empty list or an out-of-range index gives 4,
            // and a valid one gives 2.
            if (state.d != 1) {
                builder.d = if (newItems.isEmpty() || newIndex != -1 && newIndex >= newItems.size) 4 else 2
            }
            val currentPositionMs = resolvePositionMs(state.x.get(), state)
            // An out-of-range index falls back to item 0 at its default position.
            val requestedPositionMs = if (newItems.isEmpty() || newIndex != -1 && newIndex < newItems.size) newPositionMs else -9223372036854775807L
            val finalIndex = if (newItems.isEmpty() || newIndex != -1 && newIndex < newItems.size) newIndex else 0
            val finalPosition = if (newItems.isEmpty() || requestedPositionMs != -9223372036854775807L) requestedPositionMs else newItems[finalIndex].let { y_2.N(0L) }
            // Comparing item ids rather than indexes means a reorder that keeps the same item
            // current is still treated as a seek within that item.
            val isReconnect = state.r.isEmpty() || newItems.isEmpty() || !(state.r[if (state.u != -1) state.u else 0] as i1_2).a.equals(newItems[finalIndex].a)
            // Switching item or moving backwards restarts the buffer at the target, so buffered
            // position equals the new position and C is cleared.
            if (isReconnect || finalPosition < currentPositionMs) {
                builder.u = finalIndex; builder.a()
                builder.x = finalPosition
                builder.A = m1_2(finalPosition)
                builder.C = n1_2.b0
            } else if (finalPosition == currentPositionMs) {
                builder.u = finalIndex; builder.a()
                builder.C = m1_2(resolvePositionMs(state.z.a, state) - currentPositionMs)
            } else {
                // Forward seek in the same item keeps what is already buffered. Example: current
                // 10000, target 13000, B.a 8000 gives B = 8000 - 3000 = 5000; with B.a 2000 it
                // clamps to 0 rather than going negative.
                val a2 = maxOf(resolvePositionMs(state.z.a, state), finalPosition)
                val b = maxOf(0L, state.B.a - (finalPosition - currentPositionMs))
                builder.u = finalIndex; builder.a()
                builder.x = finalPosition
                builder.A = m1_2(a2)
                builder.C = m1_2(b)
            }
            return p1_2(builder)
        }

        fun isPlayingState(state: p1_2): Boolean {
            // Playing requires both the play flag and state 3 (ready).
            return state.b && state.d == 3
        }
    }
}
