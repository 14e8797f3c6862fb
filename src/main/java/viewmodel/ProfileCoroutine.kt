package viewmodel

import androidx.lifecycle.viewModelScope

import app.cancellation.CodedCancellationException
import app.listening.listenedOnlyComposers
import app.mapping.toTimelineEntry
import app.social.FeedViewModel
import app.social.HydratedProfile
import app.social.SETUP_PROMPT_SEEN
import app.social.SocialViewModel
import app.social.profileDataStore
import app.timeline.TimelineDayGroup
import app.timeline.Visibility

import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.ActivityCommentPatchDto

import io.sentry.Sentry

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Runs [block] on [receiver] while holding the mutex. A running mutation of lower
 * priority is cancelled; a running one of higher priority makes this call fail.
 */
internal suspend fun <T, R> PriorityMutex.mutateWith(
    receiver: T,
    priority: MutationPriority,
    block: suspend T.() -> R,
): R = coroutineScope {
    val mutation = ActiveMutation(priority, coroutineContext[Job]!!)
    while (true) {
        val current = currentMutation.get()
        // Strict comparison: an equal priority takes over from the running mutation, and only a
        // strictly higher one rejects this call.
        if (current != null && mutation.priority < current.priority) {
            throw CancellationException("Current mutation had a higher priority")
        }
        // Retries when another caller swapped the slot between the read and the write, so exactly
        // one mutation wins each swap.
        if (currentMutation.compareAndSet(current, mutation)) {
            // The displaced mutation's job is cancelled only after this one owns the slot, so it
            // cannot clear the slot on its way out.
            current?.job?.cancel(CodedCancellationException("Mutation interrupted", 3))
            break
        }
    }
    mutex.withLock {
        try {
            receiver.block()
        } finally {
            // Clears the slot only if it still holds this mutation; a newer one that displaced it
            // keeps its entry.
            currentMutation.compareAndSet(mutation, null)
        }
    }
}

internal suspend fun loadProfile(vm: SocialViewModel) {
    val body = vm.appContext
    val state = vm.mutableState
    state.update { it.copy(isRefreshing = true, error = null) }

    // Only getMe and getAttendanceCounts can fail the whole load; every other part falls back to
    // null, an empty list or 0.
    val hydratedResult = kotlin.runCatching {
        val user = vm.userRepository.api.getProfile()
        val attendance = vm.eventsRepository.api.getAttendanceCounts()
        val publicCard = user.username?.let { username ->
            kotlin.runCatching { vm.socialRepository.api.getUserByHandle(username) }.getOrNull()
        }
        val badges = kotlin.runCatching { vm.userRepository.api.getMyBadges().badges }
            .getOrDefault(emptyList())
        val composers = kotlin.runCatching { vm.favoritesRepository.composers().composers }
            .getOrDefault(emptyList())
        val performers = kotlin.runCatching { vm.favoritesRepository.performers().performers }
            .getOrDefault(emptyList())
        val works = kotlin.runCatching { vm.favoritesRepository.works().works }
            .getOrDefault(emptyList())
        val listenedCount = kotlin.runCatching {
            listenedOnlyComposers(composers, vm.listeningStore.listenCounts.first()).size
        }.getOrDefault(0)
        // Reads the tier once, as it stands now; later tier changes do not reach this state until
        // the next load.
        val tier = vm.entitlementManager.store.state.value.tier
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
    // Only reached on success, so this never throws.
    val data = hydratedResult.getOrThrow()

    // Users without a username get the setup prompt unless they have already seen it.
    val showSetupPrompt = if (data.user.username.isNullOrBlank()) {
        body.profileDataStore.data.first()[SETUP_PROMPT_SEEN] != true
    } else {
        false
    }
    state.update {
        it.copy(
            user = data.user,
            attendance = data.attendance,
            publicCard = data.publicCard,
            tier = data.tier,
            badges = data.badges,
            favoriteComposers = data.favoriteComposers,
            favoritePerformers = data.favoritePerformers,
            favoriteWorks = data.favoriteWorks,
            listenedOnlyCount = data.listenedOnlyCount,
            isRefreshing = false,
            showSetupPrompt = showSetupPrompt,
        )
    }
    vm.refresher.refresh()

    // Blank and duplicate ids are dropped so each work's details are fetched once.
    val workIds = data.favoriteWorks
        .mapNotNull { it.workId }
        .filter { !it.isBlank() }
        .distinct()
    if (workIds.isNotEmpty()) {
        // Launched in viewModelScope, so loadProfile returns without waiting for the work details.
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
    state.update { it.copy(isUpdatingComment = true) }
    val result = kotlin.runCatching {
        feed.socialRepository.api.updateActivityComment(
            activityId,
            ActivityCommentPatchDto(comment, visibility.value)
        )
    }
    result.onSuccess { patched ->
        toTimelineEntry(patched)?.let { updated ->
            feed.entriesMutex.withLock {
                val idx = feed.entries.indexOfFirst { it.activityId == activityId }
                // Keeps the actor already on the entry; an unknown activityId leaves the entries
                // unchanged.
                if (idx >= 0) feed.entries[idx] = updated.copy(actor = feed.entries[idx].actor)
                feed.mutableState.update {
                    it.copy(
                        groups = TimelineDayGroup.fromEntries(feed.entries),
                        error = null,
                        isUpdatingComment = false,
                    )
                }
            }
        }
    }
    result.exceptionOrNull()?.let { e ->
        Sentry.captureException(e)
        state.update { it.copy(isUpdatingComment = false) }
    }
}
