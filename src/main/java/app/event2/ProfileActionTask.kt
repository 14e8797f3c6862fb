/*
 * Runs one of five suspend jobs picked by id, taking its inputs by casting arg1, arg3 and, for job
 * 0 only, arg2, with flag as the direction of the action. Job 0 raises an arg1 value for a moment,
 * job 1 adds or removes a favorite composer, job 2 ends a stored press, job 3 loads one more page
 * of a user's events, and every other id follows or unfollows a user. Each view-model state change
 * is a compareAndSet loop that rebuilds the new state from the latest value until the write wins.
 * Callers must pass the exact types each branch casts to, or run throws ClassCastException.
 */
package app.event2

import analytics.AnalyticsEvent
import app.composer.ComposerDetailViewModel
import app.composer.ComposerUiState
import app.profile.UserEventsUiState
import app.social.UserEventsViewModel
import app.profile.UserProfileUiState
import app.social.UserProfileViewModel
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import com.ixrolin.xiang.data.dto.UserPublicCardDto
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import y0.f2_2
import y0.v0_2

/** Shared coroutine body; [id] selects which job runs. */
class ProfileActionTask(val id: Int, val arg1: Any?, val flag: Boolean, val arg2: Any?, val arg3: Any?) {
    suspend fun run(scope: CoroutineScope) {
        when (id) {
            // Acts only when flag is set, the arg2 guard is still false and the arg3 value is
            // true. Setting the guard first makes later runs skip, so arg1 turns true for 2500 ms
            // at most once until something resets arg2.
            0 -> {
                val flag1 = arg1 as v0_2<Boolean>
                val copy = arg2 as v0_2<Boolean>
                if (flag && !copy.value && (arg3 as f2_2<Boolean>).value) {
                    copy.value = true
                    flag1.value = true
                    delay(2500L)
                    flag1.value = false
                }
            }
            1 -> {
                val snapshot = arg1 as ComposerUiState
                val viewModel = arg3 as ComposerDetailViewModel
                // Flag false removes the favorite by composerId, and flag true adds one built from
                // snapshot.profile. The remove branch and a missing profile both yield null, so no
                // toast follows.
                runCatching {
                    if (!flag) {
                        viewModel.favoritesRepository.removeFavoriteComposer(snapshot.composerId)
                        null
                    } else {
                        val profile = snapshot.profile ?: return@runCatching null
                        // Falls back to description when disambiguation is null, and to
                        // thumbnailUrl when imageUrl is null.
                        val disambiguation = profile.disambiguation ?: profile.description
                        val composerUrl = profile.imageUrl ?: profile.thumbnailUrl
                        viewModel.favoritesRepository.api.addFavoriteComposer(
                            FavoriteComposerCreateRequest(profile.id, disambiguation, composerUrl),
                        )
                    }
                }.onSuccess { favorite ->
                    var current = viewModel.uiState.value
                    // Only isFavoriteUpdating is cleared on success, so isFavorited keeps whatever
                    // value the state already holds.
                    while (!viewModel.uiState.compareAndSet(current, (current as ComposerUiState).copy(isFavoriteUpdating = false))) { current = viewModel.uiState.value }
                    // The toast appears only after an add whose response carries an activityId,
                    // and its action opens that activity's comments.
                    if (flag && favorite != null) {
                        val activityId = favorite.activityId
                        if (activityId != null) {
                            viewModel.errorBus.show(
                                viewModel.context.getString(R.string.composer_toast_added_to_activity),
                                viewModel.context.getString(R.string.composer_toast_add_comment_action),
                            ) { viewModel.openActivityComment(activityId) }
                        }
                    }
                }.onFailure {
                    var current = viewModel.uiState.value
                    // Sets isFavorited to the opposite of the requested state, so a failed add
                    // (flag true) leaves it false and a failed remove leaves it true.
                    while (!viewModel.uiState.compareAndSet(current, (current as ComposerUiState).copy(isFavorited = !flag, isFavoriteUpdating = false))) { current = viewModel.uiState.value }
                }
            }
            2 -> {
                // Does nothing when no press is stored. Clearing the stored value afterwards keeps
                // the same press from being ended twice.
                val storedArg1 = arg1 as v0_2<b0.n_2?>
                val press = storedArg1.value
                if (press != null) {
                    val interactionSource = arg3 as b0.l?
                    // Finish the pending press as a release on success, otherwise as a cancel.
                    val interaction: b0.j_2 = if (flag) b0.o_2(press) else b0.m(press)
                    // With a null source the interaction is dropped, but the stored press is still
                    // cleared.
                    interactionSource?.b(interaction)
                    storedArg1.value = null
                }
            }
            3 -> {
                val vm = arg1 as UserEventsViewModel
                val loaded = arg3 as List<*>
                runCatching {
                    // With flag true and 12 items loaded the call passes 30, 12, 1, 0. With flag
                    // false it passes 1, 0, 30, 12, so the 30 and the loaded size swap sides.
                    vm.repository.api.getUserProfileEvents(
                        vm.handle,
                        if (flag) 30 else 1,
                        if (flag) loaded.size else 0,
                        if (flag) 1 else 30,
                        if (!flag) loaded.size else 0,
                    )
                }.onSuccess { loadedResponse ->
                    var current = vm.mutableState.value
                    while (true) {
                        val entry = (current as UserEventsUiState)
                        val newState = if (flag) {
                            // Fetched items go after the loaded ones, and the total is
                            // replaced by the response's value.
                            entry.copy(upcoming = entry.upcoming + loadedResponse.upcoming,
                                upcomingTotal = loadedResponse.upcomingTotal)
                        } else {
                            // Appends past items and takes pastTotal from the response, leaving
                            // the upcoming list untouched.
                            entry.copy(past = entry.past + loadedResponse.past,
                                pastTotal = loadedResponse.pastTotal)
                        }
                        if (vm.mutableState.compareAndSet(current, newState)) break
                        current = vm.mutableState.value
                    }
                }.onFailure {
                    var current = vm.mutableState.value
                    while (!vm.mutableState.compareAndSet(current, (current as UserEventsUiState).copy())) { current = vm.mutableState.value }
                }
            }
            else -> {
                val vm = arg1 as UserProfileViewModel
                val outcome = runCatching {
                    if (flag) {
                        // Any id other than 0 to 3 lands here, following the handle when flag is
                        // true and unfollowing it otherwise.
                        vm.repository.api.followUser(vm.handle)
                    } else {
                        vm.repository.api.unfollowUser(vm.handle)
                    }
                }
                outcome.onSuccess { result ->
                    var current = vm.mutableState.value
                    while (true) {
                        val state = (current as UserProfileUiState)
                        val card = state.card
                        // Both counts come from the response. A null card stays null, yet
                        // isFollowUpdating is still cleared.
                        val updatedCard = card?.copy(followerCount = result.followerCount, followingCount = result.followingCount, isFollowing = flag)
                        if (vm.mutableState.compareAndSet(current, state.copy(card = updatedCard, isFollowUpdating = false))) break
                        current = vm.mutableState.value
                    }
                    // Tracked only after a successful request, once the state is updated.
                    vm.analytics.trackEvent(
                        name = if (flag) "follow_user" else "unfollow_user",
                        category = AnalyticsEvent.Interaction,
                        params = mapOf("handle" to vm.handle),
                    )
                }
                // The card as it was before the request, whose isFollowing is put back on failure.
                val originalCard = arg3 as UserPublicCardDto
                outcome.onFailure { error ->
                    Sentry.captureException(error)
                    var current = vm.mutableState.value
                    while (true) {
                        val state = (current as UserProfileUiState)
                        val card = state.card
                        // Only isFollowing is restored, and the follower counts keep their current
                        // values.
                        val restoredCard = card?.copy(isFollowing = originalCard.isFollowing)
                        if (vm.mutableState.compareAndSet(current, state.copy(card = restoredCard, isFollowUpdating = false))) break
                        current = vm.mutableState.value
                    }
                }
            }
        }
    }
}
