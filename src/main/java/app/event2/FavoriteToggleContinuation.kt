/*
 * Suspend helpers that change favorites or activity visibility on the server and keep local UI
 * state in step. toggleFavorite makes the add or delete call, then shows a message or drops the
 * stored favorite id. On failure it writes previousFavorite back into roster and shows
 * failureMessage; it never sets roster on success, so the optimistic flip is left to the caller.
 * updateActivityVisibility edits the matching entry in feedViewModel.pendingEvents under
 * eventChannel's lock, first optimistically and then with the server's entry or a rollback. It
 * rebuilds dayGroups after each edit.
 */
package app.event2

import app.social.FeedViewModel
import app.timeline.TimelineDayGrouper
import app.timeline.Visibility
import app.repository.FavoritePerformerRepository
import app.error.ErrorChannel
import app.deeplink.PendingActivityChannels
import app.event2.ArtistInfo
import com.ixrolin.xiang.data.dto.ActivityVisibilityTierPatchDto
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import com.ixrolin.xiang.data.dto.FavoriteCreateResponse
import io.sentry.Sentry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * Adds or removes a performer or composer favorite; on failure restores the previous
 * favorite state and shows an error.
 */
suspend fun toggleFavorite(
    kind: FavoriteKind,
    onFavoriteAdded: Boolean,
    performerRepo: FavoritePerformerRepository,
    performer: ArtistInfo,
    performerFavMap: MutableMap<String, String>,
    roster: MutableMap<String, Boolean>,
    previousFavorite: Boolean,
    channel: ErrorChannel,
    pendingChannels: PendingActivityChannels?,
    addedMessage: String,
    composerAddedMessage: String,
    actionLabel: String,
    failureMessage: String,
) {
    val mbid = performer.mbid
    val nameZh = performer.nameZh
    val nameEn = performer.nameEn

    // runCatching catches every Throwable, including cancellation, which is rethrown below. The
    // block returns the create response for adds and null for deletes.
    val result = runCatching<FavoriteCreateResponse?> {
        when (kind) {
            FavoriteKind.Performer -> {
                if (onFavoriteAdded) {
                    // If nameZh is null, performer.name is used as the Chinese name.
                    performerRepo.addFavoritePerformer(mbid, nameZh ?: performer.name, nameEn)
                } else {
                    // A stored favorite id allows a direct delete; without one, the repository
                    // removes the favorite by mbid.
                    val favoriteId = performerFavMap[mbid]
                    if (favoriteId != null) {
                        performerRepo.api.deleteFavoritePerformer(favoriteId)
                    } else {
                        performerRepo.removeFavoritePerformerByMbid(mbid)
                    }
                    null
                }
            }
            FavoriteKind.Composer -> {
                if (onFavoriteAdded) {
                    performerRepo.api.createFavoriteComposer(
                        FavoriteComposerCreateRequest(mbid, nameZh, nameEn),
                    )
                } else {
                    performerRepo.deleteFavorite(mbid)
                    null
                }
            }
        }
    }

    if (result.isSuccess) {
        if (onFavoriteAdded) {
            // The action snackbar that queues a comment request is offered only when the server
            // returns an activityId. A composer add without one shows composerAddedMessage through
            // showError. A performer add without one shows nothing.
            val aid = result.getOrNull()?.activityId
            if (aid != null) {
                channel.showWithAction(
                    message = addedMessage,
                    actionLabel = actionLabel,
                ) { pendingChannels?.pendingActivityCommentRequests?.send(aid) }
            } else if (kind == FavoriteKind.Composer) {
                channel.showError(composerAddedMessage)
            }
        } else {
            if (kind == FavoriteKind.Performer) {
                // performerFavMap is only read for performers, so only a performer delete clears
                // its entry.
                performerFavMap.remove(mbid)
            }
        }
    } else {
        // Cancellation propagates instead of counting as a failure, so a cancelled toggle neither
        // rolls back roster nor shows an error.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        roster[mbid] = previousFavorite
        channel.showError(failureMessage)
    }
}

/** Update activity visibility with optimistic UI and best-effort server reconciliation. */
suspend fun updateActivityVisibility(
    feedViewModel: FeedViewModel,
    activityId: String,
    newVisibility: Visibility,
    newIsVisibleToFollowers: Boolean,
    fallbackIsVisibleToFollowers: Boolean?,
    fallbackVisibility: Visibility,
) {
    // Optimistic update
    feedViewModel.eventChannel.withLock {
        // pendingEvents is changed in place, so every read-modify-write happens under
        // eventChannel's lock. If activityId is not found, nothing changes locally, but the server
        // call still runs.
        val currentList = feedViewModel.pendingEvents
        val idx = currentList.indexOfFirst { it.activityId == activityId }
        if (idx >= 0) {
            currentList[idx] = currentList[idx].copy(
                activityVisibility = newVisibility,
                isVisibleToFollowers = newIsVisibleToFollowers,
            )
            // dayGroups is regrouped from the whole list so the grouped UI reflects the edited
            // entry.
            feedViewModel.mutableState.update {
                it.copy(dayGroups = TimelineDayGrouper.groupByDay(currentList))
            }
        }
    }

    // Server reconciliation (best-effort)
    val result = runCatching {
        // Only the visibility tier is sent; newIsVisibleToFollowers is applied only locally and is
        // then replaced by the server's entry.
        feedViewModel.repository.api.updateActivityVisibility(
            activityId = activityId,
            request = ActivityVisibilityTierPatchDto(
                visibility = newVisibility.apiValue,
            ),
        )
    }
    if (result.isSuccess) {
        val refreshed = result.getOrThrow().toFeedEntry()
        // If toFeedEntry yields null, the optimistic values stay in place.
        if (refreshed != null) {
            feedViewModel.eventChannel.withLock {
                val currentList = feedViewModel.pendingEvents
                val idx = currentList.indexOfFirst { it.activityId == activityId }
                if (idx >= 0) {
                    // The server's entry replaces the local one, but the local retainedState is
                    // carried over.
                    currentList[idx] = refreshed.copy(retainedState = currentList[idx].retainedState)
                }
                feedViewModel.mutableState.update {
                    it.copy(dayGroups = TimelineDayGrouper.groupByDay(currentList))
                }
            }
        }
    }

    // On failure report the error and restore the previous visibility
    val error = result.exceptionOrNull() ?: return
    // Reached only on failure: the error is reported, then the entry is reset to the caller's
    // fallback visibility and follower flag.
    Sentry.captureException(error)
    feedViewModel.eventChannel.withLock {
        val currentList = feedViewModel.pendingEvents
        val idx = currentList.indexOfFirst { it.activityId == activityId }
        if (idx >= 0) {
            currentList[idx] = currentList[idx].copy(
                activityVisibility = fallbackVisibility,
                isVisibleToFollowers = fallbackIsVisibleToFollowers,
            )
            feedViewModel.mutableState.update {
                it.copy(dayGroups = TimelineDayGrouper.groupByDay(currentList))
            }
        }
    }
}
