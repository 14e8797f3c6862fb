/*
 * Runs one of ten coroutine bodies, chosen by an integer given at construction, over untyped
 * captured values that each body casts back to the types it expects. invoke dispatches on
 * taskKind. Each body reads its inputs from value, owner, argument and receiver, so a caller must
 * pair the right constructor and slot layout with the right kind, or a cast throws
 * ClassCastException. The network bodies share one pattern: run the API call in runCatching, apply
 * the result to a view model's state flow on success, and on failure report the exception to
 * Sentry and clear loading flags. Kind 4 launches kinds 6 and 8 on their view models' own scopes.
 */
package app.anim.spec

import analytics.AnalyticsTracker
import analytics.EventCategory
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import collectors.StateUpdatingCollector
import events.EventSource
import frames.FrameStep
import gestures.AnimationProgressState
import gestures.BringIntoViewBehavior
import gestures.BringIntoViewNode
import io.sentry.Sentry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import mapper.FeedEntryMapper
import model.FeedDayGroup
import priority.ScrollPriority
import scrolling.ScrollToRequestsBlock
import snapshots.ScopeStateReader
import viewmodel.ActivityLikersViewModel
import viewmodel.BlockUserViewModel
import viewmodel.FeedUiState
import app.social.FeedViewModel
import viewmodel.FollowViewModel
import viewmodel.MomentsTabViewModel
import viewmodel.TimelineUiState
import viewmodel.TimelineViewModel

/**
 * Coroutine body shared by several view-model and UI tasks; [taskKind] selects which one runs
 * and the captured values are interpreted accordingly.
 */
class FeedRequestCoroutine(
    private val value: Any?,
    private val owner: Any?,
    private val argument: Any?,
    private val receiver: Any?,
    private val taskKind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Puts the view model in receiver, the slot that kinds 6 and 8 (loadFeed, loadTimeline) read.
     */
    constructor(viewModel: ViewModel, taskKind: Int) : this(null, null, null, viewModel, taskKind)

    /**
     * Leaves value null, so it suits only the kinds that read owner, argument and receiver.
     */
    constructor(owner: Any?, argument: Any?, receiver: Any?, taskKind: Int) :
        this(null, owner, argument, receiver, taskKind)

    /**
     * Fixes taskKind to 1, so argument holds the state and receiver the animation target that
     * runFrameLoop casts.
     */
    constructor(state: MutableState<*>, target: AnimationTarget) : this(null, null, state, target, 1)

    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind outside 0 to 8 falls through to animateBringIntoView.
        when (taskKind) {
            0 -> settleSwipe()
            1 -> runFrameLoop(scope)
            2 -> collectEvents(scope)
            3 -> followUser()
            4 -> refreshFeed()
            5 -> blockUser()
            6 -> loadFeed()
            7 -> loadActivityLikers()
            8 -> loadTimeline()
            else -> animateBringIntoView(scope)
        }
    }

    /** Animates the swipe state to the captured value unless it is already there, then reports the result. */
    private suspend fun settleSwipe() {
        val swipeState = owner as SwipeState
        // If the swipe state already holds the target value, neither the animation nor the
        // callback runs.
        if (value == swipeState.currentValueState.value) {
            return
        }
        val spec = (argument as MutableState<*>).value as SwipeAnimationSpec
        // The callback is read from its state only after animateTo returns, so it is whatever that
        // state holds at that moment.
        swipeState.animateTo(value, spec)
        @Suppress("UNCHECKED_CAST")
        val onValueChange = (receiver as MutableState<*>).value as ((Any?) -> Any?)?
        onValueChange?.invoke(swipeState.settledValue())
    }

    /** Runs a frame step every frame; once the progress reaches zero, waits for the snapshot state to allow more frames. */
    private suspend fun runFrameLoop(scope: CoroutineScope) {
        // Starts at 1 so the first check after a frame does not suspend. The frame step receives
        // this ref and may write to it, and the loop reads it after each frame.
        val progress = Ref.FloatRef()
        progress.element = 1.0f
        while (true) {
            withInfiniteAnimationFrameNanos(
                FrameStep(argument as MutableState<*>, receiver as AnimationTarget, progress, scope, 5)
            )
            // At zero the loop stops requesting frames and suspends until the snapshot flow emits
            // a value that matches the predicate. The loop has no exit of its own and ends only
            // when the coroutine is cancelled.
            if (progress.element == 0.0f) {
                snapshotFlow(ScopeStateReader(scope, 19)).first(FirstMatchPredicate(2, null))
            }
        }
    }

    /** Collects the shared event stream forever. */
    private suspend fun collectEvents(scope: CoroutineScope) {
        // The ref is shared with the collector across emissions and starts out null.
        val latest = Ref.ObjectRef<Any?>()
        val events = (owner as EventSource).bus.events
        // collect suspends for as long as the flow keeps emitting, so this body does not return
        // while the stream is open.
        events.collect(
            StateUpdatingCollector(latest, scope, argument as MutableState<*>, receiver as MutableState<*>, 4)
        )
    }

    private suspend fun followUser() {
        val viewModel = owner as FollowViewModel
        val userId = argument as String
        val uiState = viewModel.uiState
        val result = runCatching { viewModel.repository.api.followUser(userId) }
        @Suppress("UNCHECKED_CAST")
        val onFollowed = receiver as (String) -> Any?
        if (result.isSuccess) {
            // On success the user is added to the followed ids and the pending marker is cleared
            // before the callback runs.
            uiState.update { it.copy(followedUserIds = it.followedUserIds + userId, pendingUserId = null) }
            onFollowed(userId)
        }
        // exceptionOrNull is non-null only when isSuccess is false, so only one of the two
        // branches runs.
        val error = result.exceptionOrNull()
        if (error != null) {
            Sentry.captureException(error)
            uiState.update { it.copy(pendingUserId = null) }
        }
    }

    /** Reloads stale lists (empty or older than 30 s), refreshes the tab and logs the tab view. */
    private suspend fun refreshFeed() {
        val timelineViewModel = value as TimelineViewModel
        // For example, a list loaded 10000 ms ago is kept, while one loaded 30000 ms or more ago
        // is reloaded. An empty list is always reloaded.
        if (timelineViewModel.items.isEmpty() ||
            System.currentTimeMillis() - timelineViewModel.lastLoadedAt >= 30000L
        ) {
            // The reload is launched and not awaited. It runs concurrently on the view model's
            // scope, so the code below continues at once.
            timelineViewModel.viewModelScope.launch(block = FeedRequestCoroutine(timelineViewModel, 8))
        }
        val feedViewModel = owner as FeedViewModel
        if (feedViewModel.items.isEmpty() ||
            System.currentTimeMillis() - feedViewModel.lastLoadedAt >= 30000L
        ) {
            feedViewModel.viewModelScope.launch(block = FeedRequestCoroutine(feedViewModel, 6))
        }
        (argument as MomentsTabViewModel).tabRefresher.refresh()
        (receiver as AnalyticsTracker).track("view_dongtai_tab", EventCategory.Interaction, emptyMap())
    }

    /** Blocks a user; on failure the previous list is restored. */
    private suspend fun blockUser() {
        val viewModel = owner as BlockUserViewModel
        val userId = argument as String
        val result = runCatching { viewModel.repository.api.blockUser(userId) }
        @Suppress("UNCHECKED_CAST")
        val previousUsers = receiver as List<Nothing>
        val error = result.exceptionOrNull()
        if (error != null) {
            Sentry.captureException(error)
            viewModel.uiState.update { it.copy(users = previousUsers) }
        }
    }

    private suspend fun loadFeed() {
        val viewModel = receiver as FeedViewModel
        // The mutex serializes loads that share loadMutex, so items is not cleared while another
        // holder is filling it.
        viewModel.loadMutex.withLock {
            // The loading flag is set only when nothing has loaded yet and no items are cached, so
            // later refreshes keep showing the current items.
            viewModel.uiState.update { it.copy(isLoading = !viewModel.hasLoaded && viewModel.items.isEmpty()) }
            // The cursor is reset before the request, so after a failure nextCursor stays null.
            viewModel.nextCursor = null
            val result = runCatching { viewModel.repository.api.getFollowingFeed(viewModel.pageSize, null) }
            result.onSuccess { response ->
                viewModel.items.clear()
                viewModel.items.addAll(response.entries.mapNotNull { FeedEntryMapper.toFeedItem(it) })
                viewModel.nextCursor = response.nextCursor
                viewModel.lastLoadedAt = System.currentTimeMillis()
                viewModel.hasLoaded = true
                // A new state is built instead of copied, so any field not passed takes its
                // constructor default.
                viewModel.uiState.value = FeedUiState(
                    dayGroups = FeedDayGroup.groupByDay(viewModel.items),
                    hasMore = viewModel.nextCursor != null,
                )
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                Sentry.captureException(error)
                viewModel.uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private suspend fun loadActivityLikers() {
        val viewModel = owner as ActivityLikersViewModel
        val uiState = viewModel.uiState
        // The loading flag is set before the request and outside any lock.
        uiState.update { it.copy(isLoading = true) }
        val activityId = argument as String
        val cursor = receiver as String?
        val result = runCatching { viewModel.repository.api.getActivityLikers(activityId, 30, cursor) }
        result.onSuccess { response ->
            uiState.update {
                // New likers are placed after the ones already loaded.
                it.copy(likers = it.likers + response.likers, nextCursor = response.nextCursor, isLoading = false)
            }
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            Sentry.captureException(error)
            // Failure clears the cursor but keeps the likers that are already loaded.
            uiState.update { it.copy(nextCursor = null, isLoading = false) }
        }
    }

    private suspend fun loadTimeline() {
        val viewModel = receiver as TimelineViewModel
        viewModel.loadMutex.withLock {
            viewModel.uiState.update { it.copy(isLoading = viewModel.items.isEmpty()) }
            val result = runCatching { viewModel.repository.api.getTimeline(viewModel.pageSize, 0) }
            result.onSuccess { response ->
                viewModel.items.clear()
                viewModel.items.addAll(response.entries.mapNotNull { FeedEntryMapper.toFeedItem(it) })
                viewModel.lastLoadedAt = System.currentTimeMillis()
                viewModel.uiState.value = TimelineUiState(
                    dayGroups = FeedDayGroup.groupByDay(viewModel.items),
                    hasMore = response.entries.size >= viewModel.pageSize,
                )
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                Sentry.captureException(error)
                viewModel.uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /** Scrolls pending bring-into-view requests into view, then resumes or cancels them. */
    private suspend fun animateBringIntoView(scope: CoroutineScope) {
        val node = owner as BringIntoViewNode
        val requests = node.bringIntoViewRequests
        // This is set only in the catch, so finally can pass the cause to pending requests. It
        // stays null on normal completion or on any other exception.
        var cancellationException: CancellationException? = null
        // The current coroutine's job is handed to the scroll block.
        val animationJob = scope.coroutineContext.job
        try {
            node.isAnimationRunning = true
            node.scrollController.scroll(
                ScrollPriority.Default,
                ScrollToRequestsBlock(
                    argument as AnimationProgressState,
                    node,
                    receiver as BringIntoViewBehavior,
                    animationJob,
                    null,
                    21,
                ),
            )
            // Pending requests are resumed only when scroll returns normally.
            requests.resumeAndRemoveAll()
        } catch (e: CancellationException) {
            cancellationException = e
            // The exception is rethrown so cancellation still propagates after being recorded.
            throw e
        } finally {
            // finally runs on every exit, so the running flag and focus tracking are reset even on
            // failure, and any remaining requests are cancelled with the recorded cause or with
            // null.
            node.isAnimationRunning = false
            requests.cancelAndRemoveAll(cancellationException)
            node.trackingFocusedChild = false
        }
    }
}
