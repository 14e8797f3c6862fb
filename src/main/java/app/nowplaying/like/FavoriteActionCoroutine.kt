/*
 * Runs one of four suspend routines chosen by an integer variant, reading its inputs from untyped
 * constructor slots whose meaning depends on that variant. The performer and work routines save or
 * remove a favorite through the view model's repository. On failure they restore the like state if
 * the same recording is still active; on success they hand over the new like id and log an
 * analytics event. The library routine loads albums and playlists and returns them sorted inside a
 * ReadyState. The counter routine bumps a shared counter and emits a value. A slot holding the
 * wrong type throws ClassCastException at the cast.
 */
package app.nowplaying.like

import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.FavoriteCreateResponse
import com.ixrolin.xiang.data.dto.FavoriteWorkCreateRequest
import app.async.LibraryViewModel
import app.async.AlbumItem
import app.async.PlaylistItem
import app.async.ReadyState
import app.async.SortComparator
import app.playback2.PerformerLikeEntry
import app.playback2.TrackResolveViewModel
import app.playback2.LikeMenuUiState
import app.music.playback.MusicTrack
import app.error.ErrorIcon
import analytics.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * The boolean chooses delete over create in the two favorite routines, is passed straight to
 * loadAlbums in the library routine, and decides whether an event is posted in the counter
 * routine.
 */
class FavoriteActionCoroutine(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val isUnfavorite: Boolean,
) {
    /**
     * Any variant outside 0 to 2, such as 3 or -1, runs the work routine; only variant 1 returns
     * something other than Unit.
     */
    suspend fun invoke(): Any = when (variant) {
        0 -> runPerformerCounter()
        1 -> runLibraryRefresh()
        2 -> runPerformerFavorite()
        else -> runWorkFavorite()
    }

    suspend fun runPerformerFavorite(): Any {
        val vm = second as TrackResolveViewModel
        val performerMbid = first as String
        val recordingId = third as String?
        val result = runCatching<FavoriteCreateResponse?> {
            if (isUnfavorite) {
                vm.repository.deleteFavoritePerformer(performerMbid)
                null
            } else {
                val like = fourth as PerformerLikeEntry
                vm.repository.createFavoritePerformer(performerMbid, like.name)
            }
        }
        if (result.isFailure) {
            // Restore the previous like state if the same item is still shown
            if (vm.activeMbid == recordingId) {
                // isLiked returns to its pre-toggle value: true after a failed unfavorite, false
                // after a failed favorite, and only for the entry with the matching mbid.
                vm.likeState.value = vm.likeState.value.let { cur ->
                    cur.copy(performers = cur.performers.map { if (it.mbid == performerMbid) it.copy(isLiked = isUnfavorite) else it })
                }
            }
            vm.messages.show(vm.context.getString(R.string.nowplaying_like_menu_performer_save_failed))
        } else {
            if (!isUnfavorite) {
                val likeResp = result.getOrNull()
                val likeId = likeResp?.id
                // A create that returns no id still counts as success, but it shows a message with
                // the heart icon instead of calling onFavoriteCreated.
                if (likeId != null) {
                    vm.onFavoriteCreated(likeId)
                } else {
                    vm.messages.show(vm.context.getString(R.string.nowplaying_like_menu_view_in_my_tab), icon = ErrorIcon.Heart)
                }
            }
            val event = if (isUnfavorite) "unfavorite_performer" else "favorite_performer"
            vm.analytics.logEvent(event, AnalyticsEvent.Interaction, mapOf("performer_mbid" to performerMbid, "source" to "now_playing"))
        }
        return Unit
    }

    private suspend fun runLibraryRefresh(): Any {
        val vm = second as LibraryViewModel
        val scope = fifth as CoroutineScope
        // Both loads start before either is awaited, so they run concurrently; a failure in either
        // one throws out of this routine at its await.
        val albumsDeferred = scope.async { vm.loadAlbums(isUnfavorite) }
        val playlistsDeferred = scope.async { vm.loadPlaylists() }
        val entries = buildList {
            addAll(albumsDeferred.await().map { AlbumItem(it) })
            addAll(playlistsDeferred.await().map { PlaylistItem(it) })
        }
        val sorted = entries.sortedWith(SortComparator(2))
        return ReadyState(sorted, false)
    }

    suspend fun runPerformerCounter(): Any {
        val vm = second as HomeViewModel
        val source = fifth as PerformerSource
        val value = third
        val ref = first as Ref.IntRef
        // The increment is atomic and its result is copied into the caller's IntRef, so if the
        // counter held 4, ref.element becomes 5 and the posted event carries that same 5.
        ref.element = (vm.requestCounter().holder.value as AtomicInteger).incrementAndGet()
        source.emit(value)
        if (isUnfavorite) {
            // A null value is posted with hash 0.
            vm.events.post(PlaybackPlayer(value, value?.hashCode() ?: 0, ref.element))
        }
        return Unit
    }

    private suspend fun runWorkFavorite(): Any {
        val artistMbid = first as String?
        val workMbid = second as String
        val vm = third as TrackResolveViewModel
        val previous = fourth as LikeMenuUiState
        val track = fifth as MusicTrack
        val result = runCatching<FavoriteCreateResponse?> {
            if (isUnfavorite) {
                // Nothing to delete when no like id is known
                val likeId = previous.likeId
                if (likeId != null) {
                    vm.repository.api.deleteFavoriteWork(likeId)
                }
                null
            } else {
                vm.repository.api.createFavoriteWork(
                    FavoriteWorkCreateRequest(
                        track.workTitle ?: track.title.orEmpty().ifBlank { "Unknown work" },
                        null,
                        track.composer,
                        track.performer,
                        workMbid,
                        track.album,
                        track.recordingMbid
                    )
                )
            }
        }
        if (result.isFailure) {
            // Restore the previous like state if the same item is still shown
            if (vm.activeMbid == track.recordingMbid) {
                // Unlike the performer routine, the whole previous menu state is restored rather
                // than a single flag.
                vm.likeState.value = previous
            }
            vm.messages.show(vm.context.getString(R.string.nowplaying_like_menu_work_save_failed))
        } else {
            // The refresh is launched in the view model's scope without being awaited, after
            // success in either direction.
            vm.viewModelScope.launch { vm.refreshWorkLike(artistMbid, workMbid) }
            if (!isUnfavorite) {
                val likeResp = result.getOrNull()
                val likeId = likeResp?.id
                if (likeId != null) {
                    vm.onFavoriteCreated(likeId)
                } else {
                    vm.messages.show(vm.context.getString(R.string.nowplaying_like_menu_view_in_my_tab), icon = ErrorIcon.Heart)
                }
            }
            val event = if (isUnfavorite) "unfavorite_work" else "favorite_work"
            vm.analytics.logEvent(event, AnalyticsEvent.Interaction, mapOf("work_mbid" to workMbid, "source" to "now_playing"))
        }
        return Unit
    }
}
