/*
 * Builds the like-menu state for one track. It first checks for a stored token, then fills missing
 * ids from a recording lookup and a favorite resolve. Next it loads work metadata and the favorite
 * and like status, publishes one LikeMenuUiState, and hands further loading to WorkDetailSyncTask
 * on the given scope. Each write to _uiState happens only while requestId still equals
 * requestedId, so results for a track that has since been replaced are dropped.
 */
package app.playback2

import app.auth2.TokenPersistBlock
import app.curated.WorkDetailSyncTask
import app.music.playback.MusicTrack
import com.ixrolin.xiang.data.dto.FavoriteCheckResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetches work/recording metadata and like state for the current track.
 */
private suspend fun TrackResolveViewModel.loadRecordingDetails(
    scope: CoroutineScope,
    requestedId: String,
    request: MusicTrack,
) {
    // The token read runs on Dispatchers.IO, and a thrown exception is treated the same as a null
    // result.
    if (runCatching { withContext(Dispatchers.IO, TokenPersistBlock(tokenRepository, null, 0)) }.getOrNull() == null) {
        // Without a token nothing can be loaded; clear the like state.
        if (requestId == requestedId) {
            // copy keeps every field not listed here, such as workMbid and canQuickSubmit, from
            // the previous state.
            _uiState.value = _uiState.value.copy(
                workDisplayName = null,
                workLiked = false,
                composerDisplayName = null,
                composerLiked = false,
                recordingId = null,
                recordingLiked = false,
                performers = emptyList(),
                albumId = null,
            )
        }
        return
    }

    // The lookup runs when either id is null or blank, but the ?: merges below still prefer a
    // blank non-null request value; for example, with albumId "" the lookup runs and albumId stays
    // "".
    val recordingLookup = if (request.recordingId.isNullOrBlank() || request.albumId.isNullOrBlank()) {
        runCatching { recordings.api.lookupRecording(request.mediaId, null) }.getOrNull()
    } else {
        null
    }
    val albumId = request.albumId ?: recordingLookup?.albumId
    val workIdFromCaller = request.workId ?: recordingLookup?.workId

    // The favorite resolve is only requested when neither the request nor the lookup gave a
    // non-blank work id.
    val favoriteResolve = if (!workIdFromCaller.isNullOrBlank()) {
        null
    } else {
        requestFavoriteResolve(request)
    }
    val workId = workIdFromCaller ?: favoriteResolve?.workId
    val recordingId = request.recordingId ?: recordingLookup?.recordingId

    if (workId == null) {
        if (requestId == requestedId) {
            // Unlike the no-token case, the resolved albumId is kept here.
            _uiState.value = _uiState.value.copy(
                workDisplayName = null,
                workLiked = false,
                composerDisplayName = null,
                composerLiked = false,
                recordingId = null,
                recordingLiked = false,
                performers = emptyList(),
                albumId = albumId,
            )
        }
        return
    }

    val workMetadata = runCatching { works.api.getWorkInfo(workId) }.getOrNull()
    // The composer id is taken in priority order: request, lookup, favorite resolve, then work
    // metadata; it may still be null.
    val composerId = request.composerId
        ?: recordingLookup?.composerId
        ?: favoriteResolve?.composerId
        ?: workMetadata?.composerId

    // Favorite state of work and composer; treated as not favorited when the check fails.
    val favoriteStatus = runCatching {
        favorites.checkFavorites(workId, composerId)
    }.getOrNull() ?: FavoriteCheckResponse(
        isFavoriteWork = false,
        isFavoriteComposer = false,
        isFavoritePerformer = false,
    )

    // This is true only when the status call succeeds and reports liked exactly true.
    val recordingLiked = recordingId?.let {
        runCatching { recordings.api.getLikeStatus(it, workId) }.getOrNull()?.liked == true
    } ?: false

    // This is checked after all the suspending calls, because requestId may have moved on while
    // they ran.
    if (requestId != requestedId) {
        return
    }

    // The first non-blank candidate wins, so request.artist ranks above both full-name fields.
    val composerDisplay = listOf(
        request.composerName,
        recordingLookup?.composerName,
        favoriteResolve?.composerName,
        request.artist,
        favoriteResolve?.composerFullName,
        workMetadata?.composerName,
        workMetadata?.composerFullName,
    ).firstOrNull { !it.isNullOrBlank() }

    val workDisplay = listOf(
        request.workTitle,
        recordingLookup?.workTitle,
        favoriteResolve?.workTitle,
        favoriteResolve?.workName,
        workMetadata?.title,
        workMetadata?.workTitle,
        request.title,
        workMetadata?.fullTitle,
        workMetadata?.name,
        recordingLookup?.title,
    ).firstOrNull { !it.isNullOrBlank() }

    // This is a fresh state, not a copy; canQuickSubmit is true only with no recording id and a
    // non-blank album, for example recordingId null and albumId "a1".
    _uiState.value = LikeMenuUiState(
        workDisplayName = workDisplay,
        workMbid = workId,
        workFavoriteId = favoriteStatus.workId,
        workLiked = favoriteStatus.isFavoriteWork,
        composerDisplayName = composerDisplay,
        composerMbid = composerId,
        composerFavoriteId = favoriteStatus.composerId,
        composerLiked = favoriteStatus.isFavoriteComposer,
        recordingId = recordingId,
        recordingLiked = recordingLiked,
        canQuickSubmit = recordingId == null && !albumId.isNullOrBlank(),
        albumId = albumId,
    )

    // Continue loading the remaining details in the background.
    scope.launch(
        block = WorkDetailSyncTask(
            caller = this,
            request = request,
            workId = workId,
            recordingId = recordingId,
            requestId = requestedId,
            favoriteResolve = favoriteResolve,
            null,
        ),
    )
}
