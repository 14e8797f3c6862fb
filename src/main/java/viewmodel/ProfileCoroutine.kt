/*
 * Loads the signed-in user's profile into a social view model and patches an activity comment in a
 * feed, both as suspend helpers that write to the owning model's mutable state. loadProfile raises
 * a refreshing flag, fetches the profile and attendance plus optional extras, then either stores
 * an error message or writes everything at once and starts a separate load of favorite work
 * details. updateActivityComment raises a submitting flag around an API patch and, on success,
 * swaps the matching pending event under the feed's lock before regrouping the timeline by day.
 */
package viewmodel

import androidx.lifecycle.viewModelScope

import app.listening.listenedOnlyComposers
import app.social.toTimelineEntry
import app.social.FeedViewModel
import app.social.HydratedProfile
import app.social.handleSetupShownKey
import app.social.SocialViewModel
import app.social.dongtaiPrefs
import app.timeline.TimelineDayGrouper
import app.timeline.Visibility

import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.ActivityCommentPatchDto

import io.sentry.Sentry

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

internal suspend fun loadProfile(vm: SocialViewModel) {
    val body = vm.appContext
    val state = vm.mutableState
    // Clearing the error here keeps a message from an earlier failed load from showing during this
    // refresh.
    state.update { it.copy(isRefreshing = true, error = null) }

    // Only failures outside the inner runCatching blocks abort the load, such as the profile or
    // attendance calls; badges and favorites fall back to empty lists, the public card to null and
    // the listened count to 0.
    val hydratedResult = kotlin.runCatching {
        val user = vm.userRepository.api.getProfile()
        val attendance = vm.eventsRepository.api.getAttendanceCounts()
        val publicCard = user.handle?.let { username ->
            kotlin.runCatching { vm.socialRepository.api.getUserByHandle(username) }.getOrNull()
        }
        val badges = kotlin.runCatching { vm.userRepository.api.getMyBadges().badges }
            .getOrDefault(emptyList())
        val composers = kotlin.runCatching { vm.favoritesRepository.getFavoritePerformers().composers }
            .getOrDefault(emptyList())
        val performers = kotlin.runCatching { vm.favoritesRepository.getFavoriteAlbums().performers }
            .getOrDefault(emptyList())
        val works = kotlin.runCatching { vm.favoritesRepository.getFavoriteWorks().works }
            .getOrDefault(emptyList())
        val listenedCount = kotlin.runCatching {
            // first() suspends until the listening store emits once, so this step can wait on that
            // flow.
            listenedOnlyComposers(composers, vm.listeningStore.composersFlow.first()).size
        }.getOrDefault(0)
        // Reads the entitlement flow's current value without suspending.
        val tier = vm.entitlementManager.entitlementStateFlow.value.tier
        HydratedProfile(
            user = user,
            attendance = attendance,
            publicCard = publicCard,
            tier = tier,
            badges = badges,
            favoriteComposers = composers,
            favoritePerformers = performers,
            favoriteWorks = works,
            listenedOnlyCount = listenedCount,
        )
    }

    val e = hydratedResult.exceptionOrNull()
    if (e != null) {
        Sentry.captureException(e)
        state.update {
            it.copy(
                isRefreshing = false,
                error = e.message ?: body.getString(R.string.common_load_failed),
            )
        }
        return
    }
    val data = hydratedResult.getOrThrow()

    // Users without a username get the setup prompt unless they have already seen it.
    val showSetupPrompt = if (data.user.handle.isNullOrBlank()) {
        body.dongtaiPrefs.data.first()[handleSetupShownKey] != true
    } else {
        false
    }
    state.update {
        it.copy(
            user = data.user,
            counts = data.attendance,
            selfCard = data.publicCard,
            subscriptionTier = data.tier,
            badges = data.badges,
            favoriteComposers = data.favoriteComposers,
            favoritePerformers = data.favoritePerformers,
            favoriteWorks = data.favoriteWorks,
            listenedOnlyComposerCount = data.listenedOnlyCount,
            isRefreshing = false,
            shouldShowHandleSetup = showSetupPrompt,
        )
    }
    // Runs only after the new profile state is written, and only on the success path.
    vm.followingBadge.refresh()

    // For favorite work ids "a", null, " " and "a", this yields just ["a"].
    val workIds = data.favoriteWorks
        .mapNotNull { it.workMbid }
        .filter { !it.isBlank() }
        .distinct()
    if (workIds.isNotEmpty()) {
        // Launched as its own coroutine, so loadProfile returns before the work details load.
        vm.viewModelScope.launch { vm.loadFavoriteWorkDetails(workIds) }
    }
}

internal suspend fun updateActivityComment(
    feed: FeedViewModel,
    activityId: String,
    comment: String,
    visibility: Visibility,
) {
    val state = feed.mutableState
    state.update { it.copy(isSubmittingComment = true) }
    val result = kotlin.runCatching {
        feed.social.api.updateActivityComment(
            activityId,
            ActivityCommentPatchDto(comment, visibility.apiValue)
        )
    }
    // If the response does not map to a timeline entry, only the submitting flag is cleared.
    result.onSuccess { patched ->
        patched.toTimelineEntry()?.let { updated ->
            feed.eventChannel.withLock {
                val idx = feed.pendingEvents.indexOfFirst { it.activityId == activityId }
                // The replacement keeps the actor already on the pending entry; with no match, the
                // list stays as it is but is still regrouped.
                if (idx >= 0) feed.pendingEvents[idx] = updated.copy(actor = feed.pendingEvents[idx].actor)
                // This update stays inside the lock, so the day groups are built from the same
                // list that was just changed.
                feed.mutableState.update {
                    it.copy(
                        dayGroups = TimelineDayGrouper.groupByDay(feed.pendingEvents),
                        isSubmittingComment = false,
                    )
                }
            }
        } ?: state.update { it.copy(isSubmittingComment = false) }
    }
    // On failure the error is reported and only the submitting flag is reset, leaving the timeline
    // as it was.
    result.exceptionOrNull()?.let { e ->
        Sentry.captureException(e)
        state.update { it.copy(isSubmittingComment = false) }
    }
}
