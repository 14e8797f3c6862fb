/*
 * Flips the like on one activity optimistically, sends the matching request, and restores the old
 * value if the request throws. Kind 0 treats owner as a SocialFeedViewModel, and any other kind
 * treats it as a UserProfileViewModel; a mismatched owner ends in a ClassCastException. Both paths
 * follow the same order: under the model's lock, edit the list and republish the day groups;
 * release the lock for the network call; then lock again to roll back.
 */
package app.social

import androidx.lifecycle.ViewModel
import io.sentry.Sentry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import app.timeline.TimelineDayGrouper

class ToggleLikeAction(
    private val owner: ViewModel,
    private val isLiked: Boolean,
    private val entryId: String,
    private val kind: Int,
) {
    suspend operator fun invoke() = when (kind) {
        0 -> toggleSocial(owner as SocialFeedViewModel)
        else -> toggleProfile(owner as UserProfileViewModel)
    }

    private suspend fun toggleSocial(vm: SocialFeedViewModel) {
        // The lock is taken and released explicitly in finally, so it is not held across the
        // network call below.
        vm.mutex.lock()
        try {
            val i = vm.entries.indexOfFirst { it.activityId == entryId }
            if (i >= 0) {
                val optimistic = !isLiked
                vm.entries[i] = vm.entries[i].withLike(optimistic)
                vm._state.update {
                    it.copy(dayGroups = TimelineDayGrouper.groupByDay(vm.entries))
                }
            }
        } finally {
            vm.mutex.unlock()
        }

        // isLiked is the state before the tap, so true sends an unlike request and false sends a
        // like request.
        val result = runCatching {
            if (isLiked) {
                vm.social.api.unlikeActivity(entryId)
            } else {
                vm.social.api.likeActivity(entryId)
            }
        }

        if (result.isSuccess) return

        // The request failed: report it and restore the previous like state
        result.exceptionOrNull()?.let { Sentry.captureException(it) }

        vm.mutex.withLock {
            // The entry is looked up again because a load may have cleared or reordered entries
            // during the request. If it is gone, no rollback happens.
            val i = vm.entries.indexOfFirst { it.activityId == entryId }
            if (i >= 0) {
                vm.entries[i] = vm.entries[i].withLike(isLiked)
                vm._state.update {
                    it.copy(dayGroups = TimelineDayGrouper.groupByDay(vm.entries))
                }
            }
        }
    }

    private suspend fun toggleProfile(vm: UserProfileViewModel) {
        vm.eventChannel.lock()
        try {
            val i = vm.pendingItems.indexOfFirst { it.activityId == entryId }
            if (i >= 0) {
                val optimistic = !isLiked
                vm.pendingItems[i] = vm.pendingItems[i].withLike(optimistic)
                vm.mutableState.update {
                    it.copy(dayGroups = TimelineDayGrouper.groupByDay(vm.pendingItems))
                }
            }
        } finally {
            vm.eventChannel.unlock()
        }

        val result = runCatching {
            if (isLiked) {
                vm.social.api.unlikeActivity(entryId)
            } else {
                vm.social.api.likeActivity(entryId)
            }
        }

        if (result.isSuccess) return

        // The request failed: report it and restore the previous like state
        result.exceptionOrNull()?.let { Sentry.captureException(it) }

        vm.eventChannel.withLock {
            val i = vm.pendingItems.indexOfFirst { it.activityId == entryId }
            if (i >= 0) {
                vm.pendingItems[i] = vm.pendingItems[i].withLike(isLiked)
                vm.mutableState.update {
                    it.copy(dayGroups = TimelineDayGrouper.groupByDay(vm.pendingItems))
                }
            }
        }
    }
}
