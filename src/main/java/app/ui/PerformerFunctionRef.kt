/*
 * Runs one of many view-model actions behind a single no-argument function, picked by switchIndex
 * and applied to the stored receiver, which is cast to the view model that branch expects. A
 * receiver of the wrong type makes that cast throw ClassCastException. Several branches share one
 * optimistic pattern: read the current state, return early if a request is already in flight,
 * write the expected result at once, then launch a coroutine in viewModelScope that calls a
 * repository and writes the final state for ApiResult.Success or ApiResult.Error. The other
 * branches only forward to reload, refresh or clear methods. Any index not matched earlier, from
 * 24 upward, runs the follow toggle.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.event.ui.PlayerViewModel
import app.events3.AdminViewModel
import app.events3.EventViewModel
import app.events3.EventsViewModel
import app.events3.ReadyState
import app.events3.ReportsReadyState
import app.events3.SubscriptionViewModel
import app.listing.ListingViewModel
import app.person.ui.SearchViewModel
import app.social.UserProfileViewModel
import app.social.UsernameAvailabilityStatus
import app.social.UsernameEditorMode
import app.social.UsernameViewModel
import app.work.WorkDetailViewModel
import com.ixrolin.xiang.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReference

/**
 * arity, receiver, owner, name, signature and flags go unchanged to FunctionReference; only
 * switchIndex is used by invoke to choose the action.
 */
class PerformerFunctionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val switchIndex: Int
) : FunctionReference(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke() {
        when (switchIndex) {
            0 -> {
                val vm = receiver as PerformerDetailViewModel
                // A second tap while a favorite toggle is pending returns with no state change, so
                // only one add or remove request runs at a time.
                if (vm.uiState.value.isLikeToggleInFlight) return
                val snapshot = vm.uiState.value
                val profileSnapshot = snapshot.profile ?: return
                // The pre-flip value picks the request and what to restore on failure: false flips
                // to true, sends an add, and an Error sets it back to false.
                val wasFavorited = snapshot.isFavorited

                // Optimistic UI swap
                vm.uiState.update {
                    it.copy(
                        isFavorited = !wasFavorited,
                        isLikeToggleInFlight = true
                    )
                }

                vm.viewModelScope.launch {
                    if (wasFavorited) {
                        // Removal uses the loveId of the profile captured before launch, so
                        // profile changes made while the request runs do not alter it.
                        when (vm.engagementRepository.removeFavoritePerformer(profileSnapshot.loveId)) {
                            is ApiResult.Success -> {
                                vm.uiState.update { it.copy(isFavorited = false, isLikeToggleInFlight = false) }
                                // The analytics target is the profile name, or mbid when the name
                                // is blank.
                                vm.analyticsRepository.trackOncePerSession(
                                    action = "artist_unfavorited",
                                    type = "artist",
                                    target = profileSnapshot.name.ifBlank { snapshot.mbid }
                                )
                            }
                            is ApiResult.Error -> vm.uiState.update { it.copy(isFavorited = true, isLikeToggleInFlight = false) }
                        }
                    } else {
                        // Adding sends a one-element list holding the profile's wireId; the
                        // response data is read as a list.
                        when (val result = vm.engagementRepository.addFavoritePerformers(listOf(profileSnapshot.wireId))) {
                            is ApiResult.Success -> {
                                // The first non-null entry becomes remoteLoveId; an empty or
                                // all-null list stores null.
                                val remoteLoveId = result.data.firstOrNull { it != null }
                                // The profile is rebuilt from the snapshot taken before launch,
                                // with only remoteLoveId changed.
                                vm.uiState.update {
                                    it.copy(
                                        isFavorited = true,
                                        isLikeToggleInFlight = false,
                                        profile = profileSnapshot.copy(remoteLoveId = remoteLoveId)
                                    )
                                }
                                vm.analyticsRepository.trackOncePerSession(
                                    action = "artist_favorited",
                                    type = "artist",
                                    target = profileSnapshot.name.ifBlank { snapshot.mbid }
                                )
                            }
                            is ApiResult.Error -> vm.uiState.update { it.copy(isFavorited = false, isLikeToggleInFlight = false) }
                        }
                    }
                }
            }
            1 -> {
                val vm = receiver as EventsViewModel
                val state = vm.stateMutable.value
                // When canSubmit is false, nothing is changed and no request is sent.
                if (state.canSubmit) {
                    vm.stateMutable.update {
                        it.copy(isSubmitting = true)
                    }
                    vm.viewModelScope.launch {
                        // The request is built from the state read before isSubmitting was set, so
                        // edits made during the call are not sent.
                        val result = vm.apiClient.submitEvent(state.buildRequest())
                        when (result) {
                            is ApiResult.Success -> vm.setState {
                                copy(
                                    isSubmitting = false, submitSuccess = true,
                                    submitError = null)
                            }
                            is ApiResult.Error -> vm.setState {
                                copy(
                                    isSubmitting = false, submitSuccess = false,
                                    submitError = result.message)
                            }
                        }
                    }
                }
            }
            // Both indices run the same refresh.
            2, 3 -> (receiver as EventViewModel).refresh()
            4, 5 -> (receiver as AdminViewModel).load()
            6, 8 -> (receiver as AdminViewModel).clearError()
            7 -> {
                val vm = receiver as AdminViewModel
                val current = vm.mutableState.value
                // Acts only in the reports-ready state with a report chosen for resolution;
                // otherwise it returns silently.
                if (current is ReportsReadyState) {
                    val report = current.resolvingReport ?: return
                    // A blank resolution note is passed as null.
                    val note = current.resolutionNote.ifBlank { null }
                    // The report id joins resolvingReportIds before the coroutine starts, so the
                    // report counts as in progress from the moment of the tap.
                    vm.mutableState.value = current.copy(
                        resolvingReportIds = current.resolvingReportIds + report.id
                    )
                    vm.viewModelScope.launch {
                        vm.resolveReport(report, note)
                    }
                }
            }
            9, 10 -> (receiver as SubscriptionViewModel).reload()
            11 -> {
                val vm = receiver as SubscriptionViewModel
                vm.clearNotice()
            }
            12 -> {
                val vm = receiver as SubscriptionViewModel
                vm.clearError()
            }
            13 -> {
                val vm = receiver as SubscriptionViewModel
                val current = vm.uiStateMutable.value
                // Ignored unless the state is ReadyState and no avatar upload is running.
                if (current !is ReadyState || current.isUploadingAvatar) return
                // Push is enabled optimistically before the repository call finishes.
                vm.uiStateMutable.value = current.copy(personalizedPushEnabled = true)
                vm.viewModelScope.launch {
                    // On failure the flag goes back to the value read before the tap, and the
                    // error shows the throwable message or, when that is null, a string resource.
                    vm.subscriptionRepository.setPersonalizedPushEnabled(enabled = true)
                        .onFailure { throwable ->
                            vm.setState {
                                copy(
                                    errorMessage = throwable.message ?: vm.appContext.getString(R.string.failed_to_open_app_settings),
                                    personalizedPushEnabled = current.personalizedPushEnabled
                                )
                            }
                        }
                }
            }
            14 -> (receiver as WorkDetailViewModel).reload()
            15 -> {
                val vm = receiver as ListingViewModel
                vm.cancelAndRefetch()
            }
            16 -> {
                val vm = receiver as SearchViewModel
                vm.resetAndReload()
            }
            17 -> {
                val vm = receiver as SearchViewModel
                vm.reload()
            }
            18, 20 -> {
                val vm = receiver as SearchViewModel
                // Re-runs the last query only when it is not blank; a blank query does nothing.
                val query = vm.lastQuery
                if (query.isNotBlank()) {
                    vm.submitSearch(query)
                }
            }
            19 -> {
                val vm = receiver as SearchViewModel
                vm.resetAndReload()
            }
            21 -> (receiver as PlayerViewModel).musicPlayer.stop()
            22 -> {
                val vm = receiver as UsernameViewModel
                val currentState = vm.state.value
                // Skips while a submit is running or when canSubmit reports the input invalid.
                if (currentState.isSubmitting || !vm.canSubmit()) return
                vm.state.update {
                    it.copy(isSubmitting = true)
                }
                vm.viewModelScope.launch {
                    // EDIT mode updates the current user and any other mode creates one; the text
                    // is trimmed in both cases.
                    val result = if (currentState.mode == UsernameEditorMode.EDIT) {
                        vm.repository.updateCurrentUser(currentState.text.trim())
                    } else {
                        vm.repository.createCurrentUser(currentState.text.trim())
                    }
                    // Success sets navigateBack and clears errors and availability status; Error
                    // keeps the form and fills error and fieldErrors from the result.
                    when (result) {
                        is ApiResult.Success -> vm.state.update { state ->
                            state.copy(
                                isSubmitting = false,
                                navigateBack = true,
                                error = null,
                                fieldErrors = emptyMap(),
                                usernameStatus = UsernameAvailabilityStatus.IDLE
                            )
                        }
                        is ApiResult.Error -> vm.state.update { state ->
                            state.copy(
                                isSubmitting = false,
                                error = result.message,
                                fieldErrors = result.fieldErrors
                            )
                        }
                    }
                }
            }
            23 -> {
                val vm = receiver as UserProfileViewModel
                // isRefreshing is set before loadData starts.
                vm.mutableState.update { it.copy(isRefreshing = true) }
                vm.loadData()
            }
            else -> {
                val vm = receiver as UserProfileViewModel
                val currentState = vm.mutableState.value
                val card = currentState.card ?: return
                // Returns when there is no card, when a follow request is pending, or when the
                // card is the user's own.
                if (currentState.isFollowingInFlight || card.isSelf) return

                val wasFollowing = card.isFollowing
                // The card's following flag is flipped at once, from the value read before the
                // tap.
                val optimisticCard = card.copy(isFollowing = !wasFollowing)

                vm.mutableState.update {
                    it.copy(
                        isFollowingInFlight = true,
                        card = optimisticCard
                    )
                }
                vm.viewModelScope.launch {
                    val result = if (wasFollowing) {
                        vm.repository.unfollowUser(card.appUsername)
                    } else {
                        vm.repository.followUser(card.appUsername)
                    }
                    when (result) {
                        is ApiResult.Success -> vm.mutableState.update {
                            // Success takes the card returned by the server; Error restores the
                            // card captured before the flip and shows the message.
                            it.copy(isFollowingInFlight = false, card = result.data, error = null)
                        }
                        is ApiResult.Error -> vm.mutableState.update {
                            it.copy(isFollowingInFlight = false, card = card, error = result.message)
                        }
                    }
                }
            }
        }
    }
}
