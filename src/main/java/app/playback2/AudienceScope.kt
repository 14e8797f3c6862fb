/*
 * Packs many unrelated suspend blocks into one function type. The integer kind picks the branch
 * that invoke runs, and each branch casts captured and target back to the types it expects;
 * pointer, flow, coroutine, preference and image branches also cast the invoke receiver. A caller
 * must pair the kind with matching arguments, because a mismatch only shows up as a
 * ClassCastException when invoke runs. Many branches share one shape: a repository or API call
 * inside runCatching, then a state-flow update on success, and cleared loading flags plus an error
 * message on failure.
 */
package app.playback2

import android.util.Log
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.ripple.RippleNode
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.ContentScale
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.analytics.AnalyticsEventQueue
import app.analytics.AnalyticsTracker
import app.anim.AnimatableHolder
import app.auth2.AppForegroundRefresher
import app.badges.BadgeRefresher
import app.badges.PinnedMedalStore
import app.badges.pinnedMedalDataStore
import app.events3.AccountViewModel
import app.events3.AdminErrorState
import app.events3.AdminViewModel
import app.events3.CuratedPerformersViewModel
import app.events3.ErrorScreenState
import app.events3.ProfileReadyState
import app.events3.ProfileViewModel
import app.events3.ReadyScreenState
import app.events3.ReportsReadyState
import app.events3.SubscriptionViewModel
import app.gesture.PressTracker
import app.paywall.PaywallEffect
import app.paywall.PaywallViewModel
import app.preferences.AnalyticsPrefs
import app.preferences.UserPreferencesRepository
import app.sheet.SwipeDismissState
import app.ui.PerformerAllAlbumsViewModel
import app.ui.PerformerAllRecordingsViewModel
import app.ui.PerformerAllRelatedArtistsViewModel
import app.wechatpay.OrderResult
import coil.compose.AsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Precision
import coil.size.Scale
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.AnalyticsEventRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.flow.update

/**
 * A suspend block chosen by [kind]; [captured], [target] and [count] hold what that block works on,
 * and the argument of [invoke] is the block's receiver.
 */
@Suppress("UNCHECKED_CAST")
class SuspendBlock private constructor(
    private val kind: Int,
    private val captured: Any?,
    private val target: Any?,
    private val count: Int,
) : suspend (Any?) -> Any? {

    /**
     * Stores count as 0; fits the kinds whose branch reads both captured and target, such as 0, 3,
     * 5, 7, 15, 20, 21 and 24.
     */
    constructor(captured: Any?, target: Any?, kind: Int) : this(kind, captured, target, 0)

    /**
     * Leaves captured null, so it only fits kinds whose branch reads just target and the receiver.
     */
    constructor(target: Any?, kind: Int) : this(kind, null, target, 0)

    /**
     * Fixes kind 4, the branch that reads up to count lines from the queue's file.
     */
    constructor(queue: AnalyticsEventQueue, count: Int) : this(4, null, queue, count)

    /**
     * Fixes kind 8, which applies transform to a mutable copy of the receiver preferences.
     */
    constructor(transform: suspend (MutablePreferences) -> Unit) : this(8, null, transform, 0)

    /**
     * Branches 4, 8 and 25 return a computed value (decoded events, edited preferences, a painter
     * state); the flow-collecting branches 5, 15 and 22 return what collect returns; the rest end
     * with Unit.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> {
            (captured as ListSyncer).sync(target as List<*>)
            Unit
        }
        1 -> {
            val onEvent = target as (PointerEvent) -> Unit
            (receiver as PointerInputScope).awaitPointerEventScope { onEvent(awaitPointerEvent()) }
            Unit
        }
        2 -> {
            val pointerScope = receiver as PointerInputScope
            val tracker = target as PressTracker
            // coroutineScope gives track a scope whose child coroutines must all finish before
            // this block returns.
            coroutineScope { tracker.track(this, pointerScope) }
            Unit
        }
        3 -> {
            val request = target as AnalyticsEventRequest
            val tracker = captured as AnalyticsTracker
            val queue = tracker.queue
            val now = System.currentTimeMillis()
            // The timestamp is written before the event is queued, so it advances even if append
            // or emit later throws.
            tracker.prefs.dataStore.edit { it[AnalyticsPrefs.LAST_EVENT_AT] = now }
            queue.append(request)
            tracker.events.emit(request)
            // Flush once a batch of 20 events is queued.
            if (queue.count() >= 20) {
                // With 20 or more queued events flush runs on this call; at 19 nothing is flushed
                // until a later event arrives.
                tracker.flush()
            }
            Unit
        }
        4 -> {
            val scope = receiver as CoroutineScope
            val queue = target as AnalyticsEventQueue
            val file = queue.file
            // use closes the reader even when ensureActive throws on cancellation.
            file.bufferedReader().use { reader ->
                reader.lineSequence()
                    .take(count)
                    .mapNotNull { line ->
                        scope.ensureActive()
                        // Lines for which decodeEvent returns null are dropped, so a 50-line read
                        // containing 3 undecodable lines yields 47 events; take stops reading
                        // after count lines.
                        queue.decodeEvent(line)
                    }
                    .toList()
            }
        }
        5 -> {
            // Runs onEvent for every value on the view model's events, ignoring the value itself,
            // and suspends for as long as that flow keeps going.
            val onEvent = target as () -> Unit
            (captured as PaywallViewModel).events.collect { onEvent() }
        }
        6 -> {
            val viewModel = target as PaywallViewModel
            // The pay manager answers with a fixed result here; it is not used further.
            runCatching<OrderResult> { OrderResult.Unavailable }
            // Pending orders are cleared whether or not the view model is open; Close is offered
            // with tryEmit, which does not suspend.
            viewModel.pendingOrders.clear()
            if (viewModel.isOpen()) {
                viewModel.effects.tryEmit(PaywallEffect.Close)
            }
            Unit
        }
        7 -> {
            val state = captured as SwipeDismissState
            val animator = state.animator
            // The step passed is the negative of the current offset, for example -120 for an
            // offset of 120.
            animator.animateBy(0.0f - animator.offset)
            // The host is hidden and the runnable called only after the animation call returns.
            state.host.visible.value = false
            (target as Runnable).run()
            Unit
        }
        8 -> {
            // Works on a mutable copy of the receiver and returns that copy as the edited
            // preferences.
            val preferences = (receiver as Preferences).toMutablePreferences()
            (target as suspend (MutablePreferences) -> Unit).invoke(preferences)
            preferences
        }
        9 -> {
            val refresher = target as AppForegroundRefresher
            // A failed refresh is only logged; the block still returns normally.
            val result = runCatching { refresher.tokenManager.refreshTokens() }
            val error = result.exceptionOrNull()
            if (error != null) {
                Log.w("AppForegroundRefresher", "preemptive refresh failed", error)
            }
            Unit
        }
        10 -> {
            val viewModel = target as PerformerAllAlbumsViewModel
            val state = viewModel.uiState
            val result = runCatching {
                // runCatching wraps both the fetch and the resolve, so a failure in either leaves
                // items untouched and only clears isLoading.
                val page = viewModel.repository.api.getCatalogueAlbums(viewModel.performerId, null, 24)
                page to viewModel.albumResolver.resolve(page.items)
            }
            if (result.exceptionOrNull() == null) {
                val (page, albums) = result.getOrThrow()
                state.update {
                    it.copy(items = albums, nextCursor = page.nextCursor, hasMore = page.hasMore, isLoading = false)
                }
                // Nothing could be shown from this page, so fetch the next one.
                if (albums.isEmpty() && page.hasMore) {
                    // With no resolved albums and hasMore false, the empty list stays as set above
                    // and no further fetch starts here.
                    viewModel.loadMore()
                }
            } else {
                state.update { it.copy(isLoading = false) }
            }
            Unit
        }
        11 -> {
            val viewModel = target as PerformerAllRecordingsViewModel
            val state = viewModel.uiState
            val result = runCatching {
                // Unlike branch 10, items are stored as fetched, with no resolving and no
                // follow-up load when the page is empty.
                viewModel.repository.api.getRecordings(viewModel.performerId, null, 24)
            }
            if (result.exceptionOrNull() == null) {
                val page = result.getOrThrow()
                state.update {
                    it.copy(items = page.items, nextCursor = page.nextCursor, hasMore = page.hasMore, isLoading = false)
                }
            } else {
                state.update { it.copy(isLoading = false) }
            }
            Unit
        }
        12 -> {
            val viewModel = target as PerformerAllRelatedArtistsViewModel
            val state = viewModel.uiState
            val result = runCatching {
                // Same shape as branch 11, but 30 is passed as the last argument instead of 24.
                viewModel.repository.api.getRelatedArtists(viewModel.performerId, null, 30)
            }
            if (result.exceptionOrNull() == null) {
                val page = result.getOrThrow()
                state.update {
                    it.copy(items = page.items, nextCursor = page.nextCursor, hasMore = page.hasMore, isLoading = false)
                }
            } else {
                state.update { it.copy(isLoading = false) }
            }
            Unit
        }
        13 -> {
            val refresher = target as BadgeRefresher
            val result = runCatching { refresher.userRepository.api.checkBadges() }
            if (result.isSuccess) {
                val badgeIds = result.getOrThrow().badges.map { it.id }
                if (badgeIds.isNotEmpty()) {
                    // Alerts are enqueued only for a non-empty id list; on failure nothing is
                    // enqueued and the error is only logged.
                    refresher.newBadgeAlerts.enqueue(badgeIds)
                }
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                Log.w("BadgeRefresher", "/user/badges/check (foreground) failed", error)
            }
            Unit
        }
        14 -> {
            val store = target as PinnedMedalStore
            val pinnedIds = store.pinnedIds
            // first() reads one snapshot of the stored preferences; later changes to the store are
            // not followed here.
            val preferences = store.context.pinnedMedalDataStore.data.first()
            // A missing key yields an empty set, replacing any ids already held.
            pinnedIds.value = preferences[PinnedMedalStore.PINNED_IDS] ?: emptySet()
            Unit
        }
        15 -> {
            val onEvent = target as () -> Unit
            (captured as SubscriptionViewModel).events.collect { onEvent() }
        }
        16 -> {
            val viewModel = target as AccountViewModel
            val result = runCatching { viewModel.userRepository.api.getProfile() }
            if (result.isSuccess) {
                // A null display name is stored as an empty string.
                viewModel.displayName.value = result.getOrThrow().displayName ?: ""
            }
            if (result.exceptionOrNull() != null) {
                // On failure displayName keeps its previous value and only the error message is
                // shown.
                viewModel.errors.show(viewModel.loadFailedMessage)
            }
            Unit
        }
        17 -> {
            val viewModel = target as CuratedPerformersViewModel
            val state = viewModel.uiState
            val result = runCatching { viewModel.repository.fetchAll() }
            val error = result.exceptionOrNull()
            if (error == null) {
                // Success always builds a fresh ReadyScreenState from the fetched list, with an
                // empty set and false rather than any earlier values.
                state.value = ReadyScreenState(result.getOrThrow(), emptySet(), false)
            } else {
                val current = state.value
                // On failure with data already on screen, that data stays and the error is only
                // shown; without it the whole screen becomes an ErrorScreenState. A null exception
                // message falls back to LOAD_FAILED_MESSAGE.
                if (current is ReadyScreenState) {
                    state.value = current.copy(isRefreshing = false)
                    viewModel.errors.show(error.message ?: LOAD_FAILED_MESSAGE)
                } else {
                    state.value = ErrorScreenState(error.message ?: LOAD_FAILED_MESSAGE)
                }
            }
            Unit
        }
        18 -> {
            val viewModel = target as AdminViewModel
            val state = viewModel.uiState
            val result = runCatching { viewModel.reportsFetcher.fetch() }
            val error = result.exceptionOrNull()
            if (error == null) {
                val reports = result.getOrThrow()
                // Unlike branch 17, a success keeps the rest of an existing ReportsReadyState and
                // only swaps in the reports and clears isRefreshing.
                state.update { current ->
                    if (current is ReportsReadyState) {
                        current.copy(reports = reports, isRefreshing = false)
                    } else {
                        ReportsReadyState(reports, emptySet(), null, "", false)
                    }
                }
            } else {
                val current = state.value
                // Failure follows branch 17: shown reports stay and the error is shown, otherwise
                // the state becomes AdminErrorState.
                if (current is ReportsReadyState) {
                    state.value = current.copy(isRefreshing = false)
                    viewModel.errors.show(error.message ?: LOAD_FAILED_MESSAGE)
                } else {
                    state.value = AdminErrorState(error.message ?: LOAD_FAILED_MESSAGE)
                }
            }
            Unit
        }
        19 -> {
            val viewModel = target as ProfileViewModel
            val result = runCatching { viewModel.userRepository.api.deleteAvatar() }
            if (result.exceptionOrNull() == null) {
                val user = result.getOrThrow()
                // States other than ProfileReadyState are left unchanged on both success and
                // failure.
                viewModel.uiState.update { current ->
                    if (current is ProfileReadyState) current.copy(user = user, isAvatarUpdating = false) else current
                }
            } else {
                viewModel.uiState.update { current ->
                    if (current is ProfileReadyState) current.copy(isAvatarUpdating = false) else current
                }
                // The failure message comes from a string resource, not from the exception.
                val message = viewModel.context.getString(R.string.profile_avatar_error)
                viewModel.errors.show(message)
            }
            Unit
        }
        20 -> {
            val preferences = (captured as ProfileViewModel).preferences
            val choice = target as String
            // Anything other than "xyz" is stored as "apple".
            val stored = if (choice == "xyz") "xyz" else "apple"
            // The comparison is case-sensitive, so a choice of "XYZ" is written as apple.
            preferences.dataStore.edit { it[UserPreferencesRepository.VARIANT] = stored }
            Unit
        }
        // signOut completes before the callback runs; if it throws, the callback is not called.
        21 -> {
            (captured as ProfileViewModel).signInManager.signOut()
            (target as () -> Unit).invoke()
            Unit
        }
        22 -> {
            // Re-emits every value from the shared flow into the receiver collector; collecting a
            // shared flow does not complete on its own, so this runs until cancelled.
            val collector = receiver as FlowCollector<Any?>
            var forwarded = false
            (target as MutableSharedFlow<Any?>).collect { value ->
                forwarded = true
                collector.emit(value)
            }
        }
        23 -> {
            val node = target as RippleNode
            val scope = receiver as CoroutineScope
            // Each interaction is handed to the node together with the receiver scope, until the
            // flow ends or the coroutine is cancelled.
            node.interactionSource.interactions.collect { interaction ->
                node.handleInteraction(interaction, scope)
            }
            Unit
        }
        24 -> {
            val animatable = (captured as AnimatableHolder).animatable
            // Animates the held value to 0 with the spec passed as target.
            animatable.animateTo(0.0f, target as AnimationSpec<Float>)
            Unit
        }
        25 -> {
            val painter = target as AsyncImagePainter
            val request = receiver as ImageRequest
            val imageLoader = painter.imageLoader
            // The request always gets this new target; its size is set the same way only when the
            // request defined no size resolver.
            val builder = request.newBuilder().target(t8.f_2(painter))
            val defined = request.defined
            if (defined.sizeResolver == null) {
                builder.size(t8.f_2(painter))
            }
            if (defined.scale == null) {
                // Fit and Inside map to Scale.FIT and every other content scale to Scale.FILL;
                // ContentScale.Crop, for example, gives FILL.
                val contentScale = painter.contentScale
                builder.scale(
                    if (contentScale != ContentScale.Fit && contentScale != ContentScale.Inside) Scale.FILL else Scale.FIT
                )
            }
            // Any precision other than EXACT, including an unset one, becomes INEXACT.
            if (defined.precision != Precision.EXACT) {
                builder.precision(Precision.INEXACT)
            }
            // A success becomes a Success state with its drawable turned into a painter; an error
            // becomes an Error state whose painter is null when the result has no drawable.
            when (val result = imageLoader.execute(builder.build())) {
                is SuccessResult -> AsyncImagePainter.State.Success(painter.toPainter(result.drawable), result)
                is ErrorResult -> AsyncImagePainter.State.Error(
                    result.drawable?.let { painter.toPainter(it) },
                    result,
                )
            }
        }
        // Branches 26 to 28 hand work to flow types: collecting a channel flow into a producer
        // scope, running an operator's flowCollect, and emitting the receiver itself to a
        // collector.
        26 -> {
            (target as ChannelFlow<Any?>).collectTo(receiver as ProducerScope<Any?>)
            Unit
        }
        27 -> {
            (target as ChannelFlowOperator<Any?, Any?>).flowCollect(receiver as FlowCollector<Any?>)
            Unit
        }
        28 -> {
            (target as FlowCollector<Any?>).emit(receiver)
            Unit
        }
        else -> {
            // Any kind not matched above lands here and installs tap detection that calls onTap on
            // each tap.
            val onTap = target as () -> Unit
            (receiver as PointerInputScope).detectTapGestures(onTap = { onTap() })
            Unit
        }
    }

    private companion object {
        /**
         * Used by branches 17 and 18 when the exception has no message.
         */
        const val LOAD_FAILED_MESSAGE = "Failed to load"
    }
}
