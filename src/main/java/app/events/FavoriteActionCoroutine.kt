/*
 * Suspend extension functions that carry out queue and favorite actions for several ViewModels,
 * each working on its receiver's own player, repositories and state. The queue action checks for a
 * stored token, then inserts tracks into the up-next list or appends them to the tail, then logs
 * analytics. Each favorite action wraps its repository calls in runCatching. On failure it puts
 * back UI state showing the action as not done. On success it logs analytics and may show a
 * message.
 */
package app.events

import analytics.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import app.music.playback.InsertType
import app.music.playback.MusicTrack
import app.music.playback.QueuedItem
import app.error.ErrorIcon
import app.playback2.LikeMenuUiState
import app.playback2.TrackResolveViewModel
import app.person.ui.SearchViewModel
import app.ui.PerformerDetailViewModel
import app.ui.PerformerUiState
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import com.ixrolin.xiang.data.dto.PerformerProfileDto
import com.ixrolin.xiang.data.dto.PersonDto
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Coroutine bodies for queue and favorite actions. Each function receives its
 * ViewModel as an explicit receiver and references its fields directly.
 */

suspend fun AlbumDetailViewModel.addTracksToQueue(
    playNext: Boolean,
    tracks: List<MusicTrack>,
    state: AlbumDetailUiState.Ready,
    source: String,
) {
    val token = tokenVault.getToken()
    // A missing or blank token stops everything here: nothing is queued and no analytics event is
    // sent.
    if (token.isNullOrBlank()) {
        events.tryEmit(AlbumDetailEvent.LoginRequired)
        return
    }

    // A true playNext puts the tracks in the up-next list; otherwise they go to the end of the
    // queue.
    if (playNext) {
        val queueState = musicPlayer.queueState
        if (tracks.isNotEmpty()) {
            val insertType = InsertType.ManualInsert
            // With no current track there is no up-next position to insert into, so the tracks
            // replace the queue and playback starts at index 0.
            if (queueState.value.current == null) {
                // Nothing is playing yet: the inserted tracks become the queue
                musicPlayer.setQueue(tracks, 0, insertType)
            } else {
                val items = tracks.map { QueuedItem(track = it, insertType = insertType) }
                // New items go after any existing up-next items, so a second play-next batch lands
                // behind the first.
                queueState.update { it.copy(upNext = it.upNext + items) }
                // Each track is also registered by id in tracksById; only then is the queue saved
                // and listeners notified.
                for (track in tracks) {
                    musicPlayer.tracksById[track.id] = track
                }
                musicPlayer.saveQueue()
                musicPlayer.notifyQueueChanged()
            }
        }
    } else {
        musicPlayer.appendToQueueTail(tracks)
    }

    // The event is logged for both branches, and also when playNext is true and the track list is
    // empty.
    val event = if (playNext) "play_next" else "play_later"
    analytics.trackEvent(
        eventName = event,
        eventType = AnalyticsEvent.Playback,
        extraParams = mapOf(
            "catalog_album_id" to state.album.catalogId,
            "storefront" to state.album.storefront,
            "source" to source,
        )
    )
}

suspend fun TrackResolveViewModel.favoriteComposerFromNowPlaying(
    requestSeq: String,
    composerMbid: String,
    snapshot: LikeMenuUiState,
    unfavorite: Boolean,
) {
    val app = context
    // The favorite branch yields the create response, while the unfavorite branch yields null, so
    // onSuccess receives null when unfavoriting.
    val result = runCatching {
        if (!unfavorite) {
            favoritesRepository.api.toggleFavorite(
                FavoriteComposerCreateRequest(
                    composerMbid = composerMbid,
                    nameEn = snapshot.composerDisplayName,
                    nameZh = null,
                )
            )
        } else {
            favoritesRepository.removeFavoritedComposer(composerMbid)
            null
        }
    }
    result.onFailure {
        // The snapshot is restored only if no newer request has replaced requestId, so a late
        // failure cannot overwrite a newer request's state.
        if (requestId == requestSeq) {
            _uiState.value = snapshot
        }
        errorBus.show(app.getString(R.string.nowplaying_like_menu_composer_save_failed))
    }.onSuccess {
        val workMbid = snapshot.workMbid
        if (workMbid != null) {
            // Removing the favorited work runs in its own coroutine, so this function does not
            // wait for it; this happens after both favorite and unfavorite.
            viewModelScope.launch { favoritesRepository.removeFavoritedWork(workMbid) }
        }
        if (!unfavorite) {
            val created = it
            // A returned activityId triggers the added snackbar; without one, a heart-icon message
            // is shown instead.
            if (created?.activityId != null) {
                showAddedSnackbar(created.activityId)
            } else {
                errorBus.show(app.getString(R.string.nowplaying_like_menu_view_in_my_tab), icon = ErrorIcon.Heart)
            }
        }
        analytics.trackEvent(
            eventName = if (unfavorite) "unfavorite_composer" else "favorite_composer",
            eventType = AnalyticsEvent.Interaction,
            extraParams = mapOf("composer_mbid" to composerMbid, "source" to "now_playing"),
        )
    }
}

suspend fun PerformerDetailViewModel.togglePerformerFavorite(
    current: PerformerUiState,
    profile: PerformerProfileDto,
    shouldFavorite: Boolean,
) {
    runCatching {
        if (shouldFavorite) {
            val displayName = profile.name
            // Names fall back in order: nameZh, then displayNameZh, then profile.name; for
            // example, both Chinese fields null gives profile.name.
            val nameZh = profile.nameZh ?: profile.displayNameZh ?: displayName
            val nameEn = profile.nameEn ?: profile.displayNameEn ?: displayName
            favoritesRepository.addFavoritePerformer(profile.id, nameZh, nameEn)
            // After a successful add, favorite status is checked again.
            checkFavoriteStatus()
        } else {
            val fav = current.likeRecordId
            // The favorite record is deleted by likeRecordId when one is known; otherwise it is
            // removed by the ViewModel's performerMbid.
            if (fav != null) favoritesRepository.api.deleteFavoriteRecord(fav)
            else favoritesRepository.removeFavoritePerformerByMbid(performerMbid)
            _uiState.update { it.copy(likeRecordId = null) }
        }
    }.onSuccess {
        _uiState.update { it.copy(isLikeToggleInFlight = false) }
    }.onFailure {
        // Both outcomes clear the in-flight flag; on failure isFavorited becomes the opposite of
        // the requested state.
        _uiState.update { it.copy(isLikeToggleInFlight = false, isFavorited = !shouldFavorite) }
    }
}

suspend fun SearchViewModel.toggleSearchComposerFavorite(
    mbid: String,
    composer: PersonDto,
    isFav: Boolean,
) {
    runCatching {
        if (isFav) {
            favoritesRepository.removeFavoritedComposer(mbid)
        } else {
            favoritesRepository.api.toggleFavorite(
                FavoriteComposerCreateRequest(
                    composerMbid = mbid,
                    nameEn = composer.nameEn,
                    nameZh = composer.nameZh,
                )
            )
        }
    }.onFailure {
        // The rollback reverses the attempted change: a failed unfavorite adds mbid back, and a
        // failed favorite removes it. For example, with isFav true, {a} becomes {a, mbid}.
        _favoritedWorkComposerMbids.value = if (isFav) {
            _favoritedWorkComposerMbids.value + mbid
        } else {
            _favoritedWorkComposerMbids.value - mbid
        }
        errorBus.show(context.getString(R.string.nowplaying_like_menu_composer_save_failed))
    }.onSuccess {
        // Analytics is sent only after the repository call succeeds.
        analytics.trackEvent(
            eventName = if (isFav) "unfavorite_composer" else "favorite_composer",
            eventType = AnalyticsEvent.Interaction,
            extraParams = mapOf("composer_mbid" to mbid, "source" to "search"),
        )
    }
}
