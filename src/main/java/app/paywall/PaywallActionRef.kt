/*
 * Routes a single-argument callback to one of many view-model handlers, chosen by the actionId
 * fixed at construction. Each branch casts the bound receiver to the view model it expects and
 * casts the input to its argument type, so a mismatched pair throws ClassCastException. Most
 * branches update a state flow in a compareAndSet retry loop that copies the latest value, so a
 * write landing between read and set causes another pass instead of being overwritten. Many
 * branches then launch a coroutine in the view model's scope with the cleaned input, and every
 * branch returns Unit.
 */
package app.paywall

import analytics.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import app.coroutines.LaunchTask
import app.event.ui.PlaylistSelection
import app.events.FavoriteActionCoroutine
import app.events3.AdminViewModel
import app.events3.ContentState
import app.events3.EventDetailLambda
import app.events3.EventsViewModel
import app.events3.FormViewModel
import app.events3.HandleViewModel
import app.events3.HomeUiState
import app.events3.LanguageViewModel
import app.events3.ProfileViewModel
import app.events3.ReadyState
import app.events3.ReportsReadyState
import app.events3.SubscriptionViewModel
import app.music.playback.MusicTrack
import app.person.ui.SearchViewModel
import app.playback2.ActionCoroutine
import app.playback2.CoroutineTask
import app.social.FeedViewModel
import app.social.FollowSuggestionsViewModel
import app.social.ProfileSection
import app.social.SocialFeedViewModel
import app.social.SocialViewModel
import app.social.ToggleLikeAction
import app.social.UsernameViewModel
import app.social.VisibilityUpdateSuspendLambda
import app.timeline.TimelineEntry
import app.ui.coroutine.ScrollToSuspend
import app.work.WorkDetailViewModel
import app.work.WorkReadyState
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventReportDto
import com.ixrolin.xiang.data.dto.PersonDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import functions.UnaryFunction
import kotlinx.coroutines.launch
import java.util.Locale

// Bound function reference; actionId selects which view-model handler is invoked.
class PaywallActionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val actionId: Int) : kotlin.jvm.internal.i_2(arity, flags, owner, receiver, name, signature), UnaryFunction {
    /**
     * Any actionId outside 0 to 22 reaches the else branch, which treats the input as a username
     * draft.
     */
    override fun invoke(input: Any?): Any? {
        when (actionId) {
            0 -> {
                val name = input as String
                val vm = receiver as PaywallViewModel
                val currentState = vm.uiState
                do {
                    val oldState = currentState.value
                    // Picking a tier clears any earlier purchase error but keeps redeemError; the
                    // raw name is stored as given and is matched against known tiers, ignoring
                    // case, only when selectedTier is read, falling back to the supporter tier if
                    // nothing matches.
                    val newState = oldState.copy(selectedTierWireName = name, purchaseError = null)
                } while (!currentState.compareAndSet(oldState, newState))
                return Unit
            }
            1 -> {
                val yearly = input as Boolean
                val vm = receiver as PaywallViewModel
                val currentState = vm.uiState
                do {
                    val oldState = currentState.value
                    // Switching billing period likewise clears only purchaseError, so a pending
                    // redeem message stays visible.
                    val newState = oldState.copy(isYearly = yearly, purchaseError = null)
                } while (!currentState.compareAndSet(oldState, newState))
                return Unit
            }
            2 -> {
                val code = input as String
                val vm = receiver as PaywallViewModel
                val currentState = vm.uiState
                // Locale.ROOT keeps casing independent of the device language, so " ab12 " always
                // becomes "AB12" and the same code is sent everywhere.
                val clean = code.trim().uppercase(Locale.ROOT)
                // A blank or whitespace-only code only sets the localized empty-code error and
                // returns; isRedeeming is untouched and no coroutine starts.
                if (clean.isEmpty()) {
                    do {
                        val oldState = currentState.value
                        val newState = oldState.copy(redeemError = vm.context.getString(R.string.paywall_redeem_empty))
                    } while (!currentState.compareAndSet(oldState, newState))
                    return Unit
                }
                // While a redemption is marked in flight, further calls return at once, so
                // repeated taps do not launch a second coroutine.
                if (currentState.value.isRedeeming) return Unit
                do {
                    val oldState = currentState.value
                    // The flag is set and the old error cleared before launching, and the launched
                    // coroutine receives the trimmed, upper-cased code rather than the raw input.
                    val newState = oldState.copy(isRedeeming = true, redeemError = null)
                } while (!currentState.compareAndSet(oldState, newState))
                vm.viewModelScope.launch(block = ActionCoroutine(vm, clean, null, 4))
                return Unit
            }
            3 -> {
                val ex = input as Throwable
                (receiver as pg.g1_2).l(ex)
                return Unit
            }
            4 -> {
                val scope = input as PlaylistSelection
                val vm = receiver as EventsViewModel
                val stateFlow = vm.stateMutable
                do {
                    val oldState = stateFlow.value
                    // Choosing a scope empties the individual city set, and choosing a city clears
                    // the scope, so the two selections are exclusive; both mark saving as true.
                    val newState = oldState.copy(selectedScope = scope, selectedCityIds = emptySet<Int>(), saving = true)
                } while (!stateFlow.compareAndSet(oldState, newState))
                return Unit
            }
            5 -> {
                val cityId = (input as Number).toInt()
                val vm = receiver as EventsViewModel
                val stateFlow = vm.stateMutable
                do {
                    val oldState = stateFlow.value
                    val currentIds = oldState.selectedCityIds
                    // Tapping a city toggles it: with {3, 7}, id 7 gives {3} and id 5 gives {3, 5,
                    // 7}.
                    val newIds = if (cityId in currentIds) currentIds - cityId else currentIds + cityId
                    val newState = oldState.copy(selectedScope = null, selectedCityIds = newIds, saving = true)
                } while (!stateFlow.compareAndSet(oldState, newState))
                return Unit
            }
            6 -> {
                val text = input as String
                val vm = receiver as ProfileViewModel
                // The whole value is replaced, so a plain assignment is used instead of a retry
                // loop.
                vm.handleText.value = text
                return Unit
            }
            7 -> {
                val handle = input as String
                val vm = receiver as HandleViewModel
                val stateFlow = vm.handleStatusMutable
                // The trimmed handle is stored first and any earlier validation job is cancelled,
                // so a check started for a previous keystroke is stopped before this input is
                // judged.
                vm.handleInputMutable.value = handle.trim()
                vm.validationJob?.cancel()
                // Empty input yields ContentState and a pattern mismatch yields HomeUiState
                // without any network work; only a handle that matches handlePattern launches
                // validation, and its job is kept so the next call can cancel it.
                if (handle.trim().isEmpty()) {
                    stateFlow.value = ContentState
                } else {
                    if (!HandleViewModel.handlePattern.matches(handle.trim())) {
                        stateFlow.value = HomeUiState()
                    } else {
                        vm.validationJob = vm.viewModelScope.launch(block = ActionCoroutine(vm, handle.trim(), null, 11))
                    }
                }
                return Unit
            }
            8 -> {
                val text = input as String
                val vm = receiver as FormViewModel
                val stateFlow = vm.formStateMutable
                do {
                    val oldState = stateFlow.value
                    // Feedback is stored exactly as typed on every change, without trimming.
                    val newState = oldState.copy(feedback = text)
                } while (!stateFlow.compareAndSet(oldState, newState))
                return Unit
            }
            9 -> {
                val lang = input as String
                val vm = receiver as LanguageViewModel
                val stateFlow = vm.mutableLanguageOptions
                do {
                    val oldState = stateFlow.value
                    // Toggles the language: present means removed, absent means added, so calling
                    // twice with the same value restores the original collection.
                    val newState = if (lang in oldState) oldState - lang else oldState + lang
                } while (!stateFlow.compareAndSet(oldState, newState))
                return Unit
            }
            10 -> {
                val report = input as EventReportDto
                val vm = receiver as AdminViewModel
                val stateFlow = vm.mutableState
                do {
                    val oldState = stateFlow.value
                    // Outside ReportsReadyState the same state is written back, which leaves it
                    // unchanged; inside it, opening a report also resets the note to an empty
                    // string so text from a previous report is not carried over.
                    val newState = if (oldState is ReportsReadyState) oldState.copy(resolvingReport = report, resolutionNote = "") else oldState
                } while (!stateFlow.compareAndSet(oldState, newState))
                return Unit
            }
            11 -> {
                val note = input as String
                val vm = receiver as AdminViewModel
                val stateFlow = vm.mutableState
                do {
                    val oldState = stateFlow.value
                    // The note is only recorded while reports are loaded; in any other state the
                    // input is dropped.
                    val newState = if (oldState is ReportsReadyState) oldState.copy(resolutionNote = note) else oldState
                } while (!stateFlow.compareAndSet(oldState, newState))
                return Unit
            }
            12 -> {
                val reason = input as String
                val vm = receiver as SubscriptionViewModel
                // No state changes here; the coroutine receives the reason string as is.
                vm.viewModelScope.launch(block = CoroutineTask(vm, reason, null, 20))
                return Unit
            }
            13 -> {
                val enabled = input as Boolean
                val vm = receiver as SubscriptionViewModel
                // Unlike branch 14, no optimistic state change is made before the coroutine runs.
                vm.viewModelScope.launch(block = EventDetailLambda(vm, enabled, null, 0))
                return Unit
            }
            14 -> {
                val on = input as Boolean
                val vm = receiver as SubscriptionViewModel
                val stateFlow = vm.uiStateMutable
                do {
                    val oldState = stateFlow.value
                    // The flag is set in state before the coroutine runs so the screen reflects
                    // the toggle immediately; if the state is not ReadyState the state stays as it
                    // was, yet the coroutine is still launched.
                    val newState = if (oldState is ReadyState) oldState.copy(personalizedPushEnabled = on) else oldState
                } while (!stateFlow.compareAndSet(oldState, newState))
                vm.viewModelScope.launch(block = EventDetailLambda(vm, on, null, 1))
                return Unit
            }
            15 -> {
                val candidate = input as RecordingCandidateDto
                val vm = receiver as WorkDetailViewModel
                vm.viewModelScope.launch(block = ScrollToSuspend(vm, candidate, null, 5))
                return Unit
            }
            16 -> {
                val candidate = input as RecordingCandidateDto
                val vm = receiver as WorkDetailViewModel
                val route = vm.route
                // Playback and analytics happen only once the work is loaded; otherwise the tap
                // does nothing.
                val readyState = vm.mutableState.value as? WorkReadyState
                if (readyState != null) {
                    // Prefers the first entry of trackIds and uses primaryTrackId only when that
                    // list is empty.
                    val trackId = candidate.trackIds.firstOrNull() ?: candidate.primaryTrackId
                    val albumId = candidate.albumId
                    val workMbid = route.mbid
                    val headerInfo = readyState.workInfo
                    // A blank candidate work name falls back to the loaded header, trying titleEn,
                    // then titleZh, then title.
                    val workName = if (candidate.workName.isBlank()) (headerInfo.titleEn ?: headerInfo.titleZh ?: headerInfo.title) else candidate.workName
                    val track = MusicTrack(
                        id = trackId,
                        albumId = albumId,
                        workMbid = workMbid,
                        workName = workName,
                        artistName = candidate.artistName,
                        artworkUrl = candidate.artworkUrl,
                        composerName = null
                    )
                    // The queue passed holds just this one track.
                    vm.musicPlayerManager.playMultiple(listOf(track), null, true)
                    // The event records the route's work mbid, the candidate's recording id and
                    // the fixed source "program_note".
                    vm.analytics.trackEvent("play_recording", AnalyticsEvent.Playback, mapOf("work_mbid" to route.mbid, "recording_id" to candidate.recordingId, "source" to "program_note"))
                }
                return Unit
            }
            17 -> {
                val person = input as PersonDto
                val vm = receiver as SearchViewModel
                val mbid = person.mbid
                val stateFlow = vm.mutableWorksState
                // isFavorite is membership before the toggle; the set is flipped right away and
                // that prior value goes to the coroutine with the mbid and person.
                val isFavorite = stateFlow.value.contains(mbid)
                val current = stateFlow.value
                stateFlow.value = if (isFavorite) current - mbid else current + mbid
                vm.viewModelScope.launch(block = FavoriteActionCoroutine(vm, isFavorite, mbid, person, null))
                return Unit
            }
            18 -> {
                val username = input as String
                val vm = receiver as FollowSuggestionsViewModel
                // Only space characters are removed, so "a b_c" becomes "ab_c" while tabs or other
                // whitespace stay.
                val cleanBody = username.replace(" ", "")
                val stateFlow = vm.state
                do {
                    val currentValue = stateFlow.value
                    val newValue = currentValue.copy(typed = cleanBody)
                } while (!stateFlow.compareAndSet(currentValue, newValue))
                // Any search still running for earlier text is cancelled before the new text is
                // judged.
                vm.loadJob?.cancel()
                val query = stateFlow.value.normalizedTyped()
                // Empty text clears results and sets didSearchForQuery to null, whereas the
                // rejected cases below record the query itself.
                if (query.isEmpty()) {
                    do {
                        val currentValue = stateFlow.value
                    } while (!stateFlow.compareAndSet(currentValue, currentValue.copy(searchResults = emptyList(), isSearching = false, didSearchForQuery = null)))
                } else {
                    // More than 20 characters, or any character other than a letter, digit or
                    // underscore, ends the search with no results; "bob.x" is rejected for its
                    // dot, while "bob_x" passes.
                    if (stateFlow.value.normalizedTyped().isEmpty() || stateFlow.value.normalizedTyped().length > 20) {
                        do {
                            val currentValue = stateFlow.value
                        } while (!stateFlow.compareAndSet(currentValue, currentValue.copy(searchResults = emptyList(), isSearching = false, didSearchForQuery = query)))
                    } else if (!stateFlow.value.normalizedTyped().all { it.isLetterOrDigit() || it == '_' }) {
                        do {
                            val currentValue = stateFlow.value
                        } while (!stateFlow.compareAndSet(currentValue, currentValue.copy(searchResults = emptyList(), isSearching = false, didSearchForQuery = query)))
                    } else {
                        // Only a query passing both checks starts a search, and its job is kept so
                        // the next keystroke can cancel it.
                        vm.loadJob = vm.viewModelScope.launch(block = ScrollToSuspend(vm, query, null, 16))
                    }
                }
                return Unit
            }
            19 -> {
                val timelineEntry = input as TimelineEntry
                val vm = receiver as SocialFeedViewModel
                val activityId = timelineEntry.activityId
                // Entries without an activity id cannot be liked and are ignored.
                if (activityId != null) {
                    val isLiked = timelineEntry.viewerLiked
                    // The current viewerLiked value is passed so the coroutine starts from the
                    // like state shown before the tap.
                    vm.viewModelScope.launch(block = ToggleLikeAction(vm, isLiked, activityId, null, 0))
                }
                return Unit
            }
            20 -> {
                val section = input as ProfileSection
                val vm = receiver as SocialViewModel
                val stateFlow = vm.mutableState
                do {
                    val oldState = stateFlow.value
                    // Switching tab changes only contentTab; the rest of the profile state is
                    // kept.
                    val newState = oldState.copy(contentTab = section)
                } while (!stateFlow.compareAndSet(oldState, newState))
                return Unit
            }
            21 -> {
                val timelineEntry = input as TimelineEntry
                val vm = receiver as FeedViewModel
                val activityId = timelineEntry.activityId
                if (activityId != null) {
                    // A missing visibility counts as visible, so null gives isVisible true and the
                    // first toggle asks to hide the entry; both the new and the previous value are
                    // passed on.
                    val isVisible = timelineEntry.isVisibleToFollowers ?: true
                    val newVisibility = !isVisible
                    vm.viewModelScope.launch(block = VisibilityUpdateSuspendLambda(vm, newVisibility, activityId, isVisible, null))
                }
                return Unit
            }
            22 -> {
                val mbid = input as String
                val vm = receiver as SocialViewModel
                val stateFlow = vm.mutableState
                // The list is read once before the loop. The list before removal and the removed
                // entry come from this one snapshot and go to the launched task. The filtered copy
                // is taken from the latest state on each retry.
                val performers = stateFlow.value.favoritePerformers
                // If no favorite has this mbid, the state is left as it is and no coroutine is
                // launched.
                val favorite = performers.find { it.canonicalArtistMbid == mbid }
                if (favorite != null) {
                    do {
                        val oldState = stateFlow.value
                        // Every entry with the mbid is removed, though only the first match is
                        // handed to the launched task.
                        val newState = oldState.copy(favoritePerformers = oldState.favoritePerformers.filter { it.canonicalArtistMbid != mbid })
                    } while (!stateFlow.compareAndSet(oldState, newState))
                    vm.viewModelScope.launch(block = LaunchTask(vm, mbid, performers, favorite, null, 20))
                }
                return Unit
            }
            else -> {
                // Fallback for any other actionId: the draft is passed on unchanged, without
                // trimming.
                val draft = input as String
                (receiver as UsernameViewModel).onUsernameChanged(draft)
                return Unit
            }
        }
    }
}
