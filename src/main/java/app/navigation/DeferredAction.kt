/*
 * Packs many small UI callbacks into one class. A DeferredAction is built with an integer kind and
 * two captured values. Each call to invoke casts those captures and its single argument to the
 * types that kind expects, then does that branch's work. Branches either change Compose state
 * directly, hand work to a coroutine scope or view model, register items on a LazyListScope, or
 * route to navigation and analytics. No state is kept between calls beyond the captured objects,
 * so every effect lands in the MutableState, flow or view model passed in. A kind whose captures
 * or argument do not match its casts fails with ClassCastException at call time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import android.content.Context
import android.content.Intent
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.viewModelScope
import app.anim.spec.FeedRequestCoroutine
import app.async.ItemSelector
import app.async.LazyItemRenderer
import app.async.PlaylistsReadyState
import app.badge.DispatchLambda
import app.badge.ListLambda
import app.callbacks.CoroutineBlocks
import app.composer.ComposerDetailViewModel
import app.curated.ItemMapper
import app.curated.LoadWorkDetailContinuation
import app.download.DownloadState
import app.error.ErrorAction
import app.error.ErrorIcon
import app.event.ScrollToItemLambda
import app.event2.LazyItemContent
import app.events3.EventViewModel
import app.events3.ReadyScreenState
import app.events3.ReportsReadyState
import app.home.DiscoverViewModel
import app.lists.IndexedKeyLambda
import app.lists.LazyItemFactory
import app.music.playback.FailedResult
import app.music.playback.PlaybackCancelled
import app.music.playback.PlaybackResult
import app.music.playback.PlaybackSuccess
import app.music.playback.SubscriptionRequired
import app.person.ui.ListItemAccessor
import app.person.ui.SearchKeySelector
import app.person.ui.SearchViewModel
import app.playback2.PerformerNamesViewModel
import app.share.ShareIntents
import app.social.BlockedUsersScreen
import app.social.FollowRelation
import app.social.FollowSuggestionsViewModel
import app.social.ListState
import app.social.SocialComposables3
import app.social.SocialListViewModel
import app.social.SocialViewModel
import app.timeline.PodcastEpisode
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.ComposerRecommendedRecordingDto
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One-argument callback whose behaviour is chosen by [kind] and which works
 * on the two captured values [cap0] and [cap1].
 */
@Suppress("UNCHECKED_CAST")
class DeferredAction(
    @JvmField val kind: Int,
    @JvmField val cap0: Any,
    @JvmField val cap1: Any,
) : (Any?) -> Unit {
    /**
     * Dispatches once on kind; any kind above 18, and any negative kind, falls through to the
     * profile-navigation branch at the end.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { // Shares a link to the event through the system chooser.
                cap0 as ShareIntents
                val p1ctx = cap1 as Context
                val p2eventId = p1 as String
                val url = "https://app.example/share/event/$p2eventId"
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("text/plain")
                intent.putExtra(Intent.EXTRA_SUBJECT, "Xiang")
                intent.putExtra(Intent.EXTRA_TEXT, "Xiang\n" + url)
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the captured Context is
                // not an Activity.
                val chooser = Intent.createChooser(intent, "Xiang").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                p1ctx.startActivity(chooser)
            }
            1 -> { // Launches the scroll to the given index.
                val callerScope = cap0 as CoroutineScope
                val listState = cap1 as LazyListState
                val index = p1 as Int
                // The scroll runs asynchronously in the caller's scope, so invoke returns before
                // scrolling finishes.
                callerScope.launch(block = ScrollToItemLambda(listState, index, null, 4))
            }
            2 -> { // LazyColumn items for the list.
                val playlists = cap0 as List<Any?>
                val gridState = cap1 as State<Any?>
                val listScope = p1 as LazyListScope
                val keyLambda = ItemMapper(13)
                val size = playlists.size
                // Registers one lazy item per playlist. The key and contentType are computed per
                // index from the same playlists list, and the item body is wrapped with
                // composableLambdaInstance under a fixed key so Compose can track it as a
                // composable lambda that reads gridState.
                listScope.items(
                    count = size,
                    key = DispatchLambda(14, keyLambda, playlists),
                    contentType = ListLambda(9, playlists),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        LazyItemContent(playlists, playlists, gridState, 0),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            3 -> { // Runs one of the two actions depending on the flag.
                val onPick = cap0 as () -> Unit
                val cancel = cap1 as () -> Unit
                val picked = p1 as Boolean
                // Exactly one of the two captured callbacks runs per call: true runs onPick, false
                // runs cancel.
                if (picked) onPick() else cancel()
            }
            4 -> { // Dismisses, then launches the work for the recording's non-blank ids.
                val onDismiss = cap0 as () -> Unit
                val vm = cap1 as ComposerDetailViewModel
                val rec = p1 as ComposerRecommendedRecordingDto
                // onDismiss runs first and unconditionally, even when no ids survive and nothing
                // is launched.
                onDismiss()
                // Falls back to the single primary id when the list is empty.
                val primary = rec.trackIds
                // Example: empty trackIds and primaryTrackId "t1" give [t1]. trackIds [" ", "t2"]
                // give [t2] after filtering. Empty trackIds with a blank primaryTrackId leave
                // nothing, so no coroutine starts.
                val raw = if (primary.isEmpty()) {
                    listOf(rec.primaryTrackId)
                } else primary
                val ids = raw.filter { !it.isBlank() }
                if (ids.isNotEmpty()) {
                    // The coroutine lives in the view model's scope, so it continues after the
                    // dialog that was just dismissed leaves composition.
                    vm.viewModelScope.launch(block = CoroutineBlocks(vm, ids, rec, null, 15))
                }
            }
            5 -> { // Handles the result of the playback request.
                val viewModel = cap0 as DiscoverViewModel
                val afterRequest = cap1 as MutableState<(() -> Unit)?>

                val result = p1 as PlaybackResult
                // The pending success callback is read and cleared before branching. It therefore
                // runs at most once per request and is discarded on the subscription, cancel and
                // failure outcomes.
                val onActivationSuccess = afterRequest.value
                afterRequest.value = null
                when (result) {
                    PlaybackSuccess -> {
                        onActivationSuccess?.invoke()
                    }
                    is SubscriptionRequired -> {
                        // Shows the no-subscription message with an action button whose label
                        // comes from resources; clicking it calls the view model's onRetry.
                        viewModel.errorBus.showWithAction(
                            message = viewModel.context.getString(R.string.event_play_error_no_subscription),
                            action = ErrorAction(
                                label = viewModel.context.getString(R.string.common_learn_about_membership),
                                onClick = viewModel.onRetry,
                            ),
                        )
                    }
                    PlaybackCancelled -> {
                        // No-op.
                    }
                    is FailedResult -> {
                        // A failure shows only a message, with no action attached.
                        viewModel.errorBus.showWithAction(
                            viewModel.context.getString(R.string.event_play_error_auth_failed),
                        )
                    }
                }
            }
            6 -> { // Picks the episode URL for the preferred platform.
                val listenPlatform = cap0 as String
                val mutableUrl = cap1 as MutableState<String?>
                val ep = p1 as PodcastEpisode
                // Example: platform "apple" with a non-blank applePodcastsUrl picks that URL.
                // Otherwise a non-blank deepLinkUrl wins, then a non-blank applePodcastsUrl. If
                // both are null or blank, the state is set to null.
                val url = run {
                    val ap = ep.applePodcastsUrl
                    if (listenPlatform == "apple" && !ap.isNullOrBlank()) {
                        ap
                    } else {
                        ep.deepLinkUrl?.takeIf { it.isNotBlank() } ?: ap?.takeIf { it.isNotBlank() }
                    }
                }
                mutableUrl.value = url
            }
            7 -> { // LazyColumn items for the ready state.
                val state = cap0 as PlaylistsReadyState
                val onEntryTap = cap1 as Function1<Any?, Unit>
                val listScope = p1 as LazyListScope
                val playlists = state.filteredPlaylists
                val keyLambda = ItemMapper(25)
                listScope.items(
                    count = playlists.size,
                    key = IndexedKeyLambda(13, keyLambda, playlists),
                    contentType = ListLambda(14, playlists),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        LazyItemRenderer(playlists, onEntryTap, 1),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            8 -> { // Maps the pointer's x position to a 0..1 fraction of the width.
                val scrollState = cap0 as PointerInputScope
                val animSpec = cap1 as MutableState<Float>
                val packedOffset = p1 as Offset
                // Example: x = 150 on a 300-pixel-wide area gives 0.5. x = 450 gives 1.5, which is
                // clamped to 1. A pointer left of the area gives a negative value, which is
                // clamped to 0.
                val raw = packedOffset.x / scrollState.size.width
                animSpec.value = raw.coerceIn(0f, 1f)
            }
            9 -> { // Applies the single-track loop setting; notes once that stats are skipped.
                val vm = cap0 as PerformerNamesViewModel
                val snackbarHasBeenShown = cap1 as MutableState<Boolean>
                val enabled = p1 as Boolean
                val pl = vm.player
                val current = pl.singleTrackLoop.value
                // The player state, the stored preference and the repeat mode are only touched
                // when the value actually changes, so repeated calls with the same flag do no
                // writes.
                if (current != enabled) {
                    pl.singleTrackLoop.value = enabled
                    // apply() commits the preference in the background rather than blocking this
                    // callback.
                    pl.preferences.edit().putBoolean("single_track_loop_v1", enabled).apply()
                    pl.applyRepeatMode()
                }
                // The snackbar shows the first time looping is turned on while this captured state
                // lives. Turning looping off never shows it, and the flag is not reset here.
                if (enabled && !snackbarHasBeenShown.value) {
                    snackbarHasBeenShown.value = true
                    vm.errorBus.showWithAction(
                        vm.context.getString(R.string.nowplaying_upnext_skip_listening_stats),
                        icon = ErrorIcon.None,
                    )
                }
            }
            10 -> { // LazyRow items built from the list and the item content.
                val cols = cap0 as List<Any?>
                val itemContent = cap1 as Function3<Any?, Any?, Any?, Unit>
                val listScope = p1 as LazyListScope
                // Passing key = null leaves items keyed by position, so reordering cols changes
                // which item identity each column gets.
                listScope.items(
                    count = cols.size,
                    key = null,
                    itemContent = composableLambdaInstance(
                        1972860697,
                        true,
                        IndexedItemFactory(3, cols, itemContent),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            11 -> { // Drops the pending runnable from the handler.
                val holder = cap0 as HandlerContext
                val timeoutRunnable = cap1 as Runnable
                val message = p1 as Throwable
                // Removes the pending runnable from the dispatcher's handler so it does not fire
                // after this callback runs.
                val handler = holder.handler
                handler.removeCallbacks(timeoutRunnable)
            }
            12 -> { // LazyColumn items for the events.
                val ready = cap0 as ReadyScreenState
                val viewModel = cap1 as EventViewModel
                val listScope = p1 as LazyListScope
                val events = ready.events
                val keyLambda = ItemSelector(13)
                // Same item registration as the playlist branches, over the ready state's events,
                // with the ready state and view model passed to each item's content.
                listScope.items(
                    count = events.size,
                    key = IndexedKeyLambda(26, keyLambda, events),
                    contentType = ListLambda(22, events),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        LazyItemContent(events, ready, viewModel, 4),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            13 -> { // LazyColumn items for the reports.
                val state = cap0 as ReportsReadyState
                val onVariantTap = cap1 as Function1<Any?, Unit>
                val listScope = p1 as LazyListScope
                val reports = state.reports
                val keyLambda = ItemSelector(14)
                // Each report row receives onVariantTap through LazyItemRenderer, keyed and typed
                // per index from the same reports list.
                listScope.items(
                    count = reports.size,
                    key = IndexedKeyLambda(27, keyLambda, reports),
                    contentType = ListLambda(23, reports),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        LazyItemRenderer(reports, onVariantTap, 2),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            14 -> { // Launches the work for the given index.
                val scope = cap0 as CoroutineScope
                val onLoaded = cap1 as DownloadState
                val index = p1 as Int
                // Starts loading for the index in the captured scope; the call returns immediately
                // and the DownloadState is handed to the coroutine.
                scope.launch(block = LoadWorkDetailContinuation(onLoaded, index, null, 4))
            }
            15 -> {
                val viewModel = cap0 as SearchViewModel
                val query = cap1 as MutableState<String>
                val q = p1 as String
                // The field state and the view model both receive the identical string on each
                // call; nothing is trimmed or debounced here.
                query.value = q
                viewModel.onQueryChanged(q)
            }
            16 -> { // Follows the handle unless a follow is in flight or it is already followed.
                val viewModel = cap0 as FollowSuggestionsViewModel
                val onFollowed = cap1 as Function1<Any?, Unit>
                val handle = p1 as String
                val stateFlow = viewModel.state
                val snapshot = stateFlow.value
                // Only one follow may be in flight at a time. While inFlightHandle is set, every
                // call returns without effect, and handles already in followedHandles are ignored.
                if (snapshot.inFlightHandle != null) {
                    return
                }
                if (handle in snapshot.followedHandles) {
                    return
                }
                // compareAndSet retries until inFlightHandle is written against the latest state,
                // so concurrent changes to other fields of the state are not overwritten.
                while (true) {
                    val current = stateFlow.value
                    val next = current.copy(inFlightHandle = handle)
                    if (stateFlow.compareAndSet(current, next)) break
                }
                // The follow request runs in the view model's scope with the handle and onFollowed
                // captured.
                viewModel.viewModelScope.launch(
                    block = FeedRequestCoroutine(viewModel, handle, onFollowed, null, 3),
                )
            }
            17 -> { // Entries, an optional loading row and a trailing item.
                val state = cap0 as State<ListState>
                val viewModel = cap1 as SocialListViewModel
                val listScope = p1 as LazyListScope
                // Entries come from a single read of state.value, and each entry's key and content
                // type are derived from that same list.
                val stateValue = state.value
                val events = stateValue.entries
                val keyLambda = SearchKeySelector(15)
                listScope.items(
                    count = events.size,
                    key = LazyItemFactory(12, keyLambda, events),
                    contentType = ListItemAccessor(11, events),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        LazyItemContent(events, state, viewModel),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
                // A loading row is appended only while isLoadingMore is true. The trailing item is
                // always added last, even when there are no entries.
                if (state.value.isLoadingMore) {
                    listScope.item(content = SocialComposables3.userEventsLambda)
                }
                listScope.item(
                    content = composableLambdaInstance(
                        -1270680933,
                        true,
                        BlockedUsersScreen(viewModel, state),
                    ) as @Composable LazyItemScope.() -> Unit,
                )
            }
            18 -> { // Switches the sub-tab and logs it.
                val viewModel = cap0 as SocialViewModel
                val analytics = cap1 as AnalyticsManager
                val tab = p1 as FollowRelation
                // update applies the copy against the current value and retries on contention, so
                // other fields changed concurrently are kept.
                viewModel.mutableState.update { it.copy(topLevelTab = tab) }
                analytics.trackEvent(
                    "toggle_dongtai_subtab",
                    AnalyticsEvent.Interaction,
                    mapOf(
                        "tab" to if (tab == FollowRelation.Self) "self" else "following",
                    ),
                )
            }
            else -> { // Opens the user's profile and logs it.
                val onNavigate = cap0 as Function1<Any?, Unit>
                val analytics = cap1 as AnalyticsManager
                val handle = p1 as String
                // Navigation runs before the event is logged, and the handle goes unchanged into
                // both the route and the analytics map.
                onNavigate(Route.UserProfile(handle))
                analytics.trackEvent(
                    "view_user_profile",
                    AnalyticsEvent.Interaction,
                    mapOf("handle" to handle),
                )
            }
        }
    }
}
