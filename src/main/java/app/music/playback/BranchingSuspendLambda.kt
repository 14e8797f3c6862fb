/*
 * One suspend lambda class serves many unrelated call sites, and the integer kind chooses which
 * body runs: writing JSON blobs into preferences, keeping Compose state in step, starting paged
 * loads, completing dialog transitions and updating search history. The file-level suppressions
 * let it extend the internal coroutine base class SuspendLambda directly. Each call to invoke
 * first runs create, which copies the captured owner, first and second into a new instance bound
 * to the completion, and then runs that copy's invokeSuspend once. For kinds 1, 2, 3, 5, 12 and
 * 13, create puts the lambda's argument, such as preferences or a scope, into owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.music.playback

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import app.badges.NewBadgeAlertStore
import app.music.badge.PlausibleFixture
import app.composer.ComposerUiState
import app.explore.ExploreLens
import app.music.layout.ScrollDriver
import app.music.listening.ComposerCacheKeys
import app.music.listening.ComposerListeningKeys
import app.credit.ComposerListeningStore
import app.music.listening.ComposerResolveCacheStore
import app.music.performer.PerformerAlbumsUiState
import app.ui.PerformerAllAlbumsViewModel
import app.ui.PerformerAllRecordingsViewModel
import app.ui.PerformerAllRelatedArtistsViewModel
import app.music.performer.PerformerRecordingsUiState
import app.music.performer.PerformerRelatedArtistsUiState
import app.playback2.ErrorState
import app.playback2.LibraryState
import app.music.recordings.RecordingsRequest
import app.playback2.RecordingsViewModel
import app.music.recordings.RetryAction
import app.music.scroll.ScrollRequest
import data.cache.SearchHistoryCache
import app.music.search.SearchHistoryKeys
import app.music.settings.SettingsState
import com.ixrolin.xiang.core.music.QueueSnapshot
import com.ixrolin.xiang.core.music.listening.ComposerResolveCache.CacheBlob
import com.ixrolin.xiang.core.music.listening.ListeningStoreBlob
import com.ixrolin.xiang.data.dto.SearchHistoryRecord
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Suspend lambda shared by several call sites; [kind] selects which body runs.
class BranchingSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Kinds 0 to 14 are handled explicitly, and create turns any other value into 15, which runs
     * the else body of invokeSuspend.
     */
    val kind: Int
    /**
     * A var rather than a val, because create overwrites it with the incoming argument for the
     * receiver-style kinds.
     */
    var owner: Any? = null
    val first: Any?
    val second: Any?

    constructor(
        owner: Any?,
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : super(2, completion) {
        this.kind = kind
        this.owner = owner
        this.first = first
        this.second = second
    }

    /**
     * Used by the receiver-style kinds, where owner stays null until create fills it from the
     * argument.
     */
    constructor(
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The parameter order is second before first, so positional calls must match it, as the calls
     * for kinds 7 and 15 in create do.
     */
    constructor(
        owner: Any?,
        second: MutableState<*>,
        first: MutableState<*>,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : super(2, completion) {
        this.kind = kind
        this.owner = owner
        this.second = second
        this.first = first
    }

    /**
     * Used for kinds 4 and 6, with the state as the leading parameter.
     */
    constructor(
        second: MutableState<*>,
        owner: Any?,
        first: Any?,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : super(2, completion) {
        this.kind = kind
        this.second = second
        this.owner = owner
        this.first = first
    }

    /**
     * The arguments are rearranged to match each constructor's parameter order, so owner, first
     * and second keep their fields in the copy.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val c = completion as Continuation<Any?>
        val r: BranchingSuspendLambda =
            when (kind) {
                0 -> BranchingSuspendLambda(owner, first, second, c, 0)
                // These kinds treat value as their receiver: preferences for the store kinds, or a
                // CoroutineScope for kind 5.
                1, 2, 3, 5, 12, 13 -> {
                    val w = BranchingSuspendLambda(first, second, c, kind)
                    w.owner = value
                    w
                }
                4 -> BranchingSuspendLambda(second as MutableState<*>, owner, first, c, 4)
                6 -> BranchingSuspendLambda(second as MutableState<*>, owner, first, c, 6)
                7 -> BranchingSuspendLambda(owner, second as MutableState<*>, first as MutableState<*>, c, 7)
                8, 9, 10, 11, 14 -> BranchingSuspendLambda(owner, first, second, c, kind)
                else -> BranchingSuspendLambda(owner, second as MutableState<*>, first as MutableState<*>, c, 15)
            }
        return r as Continuation<Unit>
    }

    /**
     * p2 is the continuation. None of the bodies contain a suspension point, so invokeSuspend
     * finishes in this one call. Only kind 5 passes its result through, which is the Job of the
     * settle coroutine; every other kind returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val w = create(p1, p2 as Continuation<*>) as BranchingSuspendLambda
        if (kind == 5) {
            return w.invokeSuspend(Result.success(Unit))
        }
        w.invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                // A failed result is rethrown here before any state is touched.
                result.getOrThrow()
                // The callback is skipped when the state holds null; after a delivery, the
                // factory's pendingResult is reset to null.
                val r = (second as MutableState<PlaybackResult?>).value
                if (r != null) {
                    (owner as (PlaybackResult) -> Unit).invoke(r)
                    (first as IndexedItemFactory).pendingResult.set(null)
                }
                return Unit
            }
            1 -> {
                result.getOrThrow()
                // Kinds 1, 2 and 3 share one pattern: the store's adapter serializes the blob in
                // second to JSON under that store's key, inside the preferences edit passed in as
                // owner.
                val prefs = owner as MutablePreferences
                prefs.set(
                    QueueSnapshotKeys.key,
                    (first as QueueSnapshotStore).snapshotAdapter.toJson(second as QueueSnapshot),
                )
                return Unit
            }
            2 -> {
                result.getOrThrow()
                val prefs = owner as MutablePreferences
                prefs.set(
                    ComposerListeningKeys.key,
                    (first as ComposerListeningStore).blobAdapter.toJson(second as ListeningStoreBlob),
                )
                return Unit
            }
            3 -> {
                result.getOrThrow()
                val prefs = owner as MutablePreferences
                prefs.set(
                    ComposerCacheKeys.key,
                    (first as ComposerResolveCacheStore).blobAdapter.toJson(second as CacheBlob),
                )
                return Unit
            }
            4 -> {
                val v = first as MutableState<ExploreLens>
                result.getOrThrow()
                // The lens is only adjusted while the flag in second is false. If works is empty,
                // first() throws.
                if (!(second as State<Boolean>).value) {
                    val lenses = (owner as State<ComposerUiState>).value.works
                    // Example: works [Related, Albums] gives Albums, while [Related] alone falls
                    // back to Related.
                    val dv = lenses.firstOrNull { it != ExploreLens.Related } ?: lenses.first()
                    // Writing only on a change avoids a redundant state write.
                    if (v.value != dv) {
                        v.value = dv
                    }
                }
                return Unit
            }
            5 -> {
                result.getOrThrow()
                val scope = owner as CoroutineScope
                val driver = first as ScrollDriver
                val request = second as ScrollRequest
                // Both coroutines start undispatched, so each runs in the caller's thread up to
                // its first suspension, with jumpTo starting before settle.
                scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    driver.jumpTo(request)
                }
                return scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    driver.settle(request)
                }
            }
            6 -> {
                result.getOrThrow()
                val inTransition = (second as State<Set<NavBackStackEntry>>).value
                val navigator = owner as DialogNavigator
                val disposing = first as SnapshotStateList<NavBackStackEntry>
                // An entry is marked complete only when it has left the navigator's back stack and
                // is not in the disposing list.
                inTransition.forEach {
                    if (it !in navigator.state.backStack.value && it !in disposing) {
                        navigator.state.markTransitionComplete(it)
                    }
                }
                return Unit
            }
            7 -> {
                // This is a two-step latch. AddingToLibrary arms the flag, and a later InLibrary
                // fires one long-press haptic and disarms it, so reaching InLibrary without
                // passing through the adding state gives no haptic.
                val v = first as MutableState<Boolean>
                result.getOrThrow()
                val libraryState = second as State<LibraryState>
                when {
                    libraryState.value == LibraryState.AddingToLibrary ->
                        v.value = true
                    libraryState.value == LibraryState.InLibrary && v.value -> {
                        val haptics = owner as HapticFeedback
                        haptics.performHapticFeedback(
                            HapticFeedbackType.LongPress,
                        )
                        v.value = false
                    }
                }
                return Unit
            }
            8 -> {
                result.getOrThrow()
                val vm = owner as RecordingsViewModel
                val q = first as String
                val request = second as RecordingsRequest
                val st = vm.state
                // Loading is skipped when the query equals pendingName and the state is not an
                // error. Setting pendingName before the launch stops a repeat call with the same
                // query from starting a second load.
                if (q != vm.pendingName || st.value is ErrorState) {
                    vm.pendingName = q
                    // The state becomes RetryAction(request) before the load coroutine is
                    // launched.
                    st.value = RetryAction(request)
                    vm.viewModelScope.launch {
                        vm.loadRecordings(q, request)
                    }
                }
                return Unit
            }
            9 -> {
                val e = second as State<PerformerAlbumsUiState>
                result.getOrThrow()
                val vm = owner as PerformerAllAlbumsViewModel
                // The first state gates the load, and an empty item list never triggers loadMore,
                // even when hasMore is true.
                if ((first as State<Boolean>).value && e.value.hasMore && e.value.items.isNotEmpty()) {
                    vm.loadMore()
                }
                return Unit
            }
            10 -> {
                val e = second as State<PerformerRecordingsUiState>
                result.getOrThrow()
                if ((first as State<Boolean>).value && e.value.hasMore && e.value.items.isNotEmpty()) {
                    val vm = owner as PerformerAllRecordingsViewModel
                    val st = vm.state
                    // Beyond the outer guard, the view model's own state must show no load in
                    // progress, still have more pages, and hold a non-null cursor.
                    val cur = st.value.takeIf { !it.isLoading && !it.isLoadingMore && it.hasMore }
                    val cursor = cur?.cursor
                    if (cursor != null) {
                        // isLoadingMore is set before launching, so an immediate repeat call fails
                        // the takeIf check and no second fetch of the same page starts.
                        st.update { s -> s.copy(isLoadingMore = true) }
                        vm.viewModelScope.launch {
                            vm.fetchNextPage(cursor)
                        }
                    }
                }
                return Unit
            }
            11 -> {
                val e = second as State<PerformerRelatedArtistsUiState>
                result.getOrThrow()
                if ((first as State<Boolean>).value && e.value.hasMore && e.value.items.isNotEmpty()) {
                    val vm = owner as PerformerAllRelatedArtistsViewModel
                    val st = vm.state
                    // Same rules as kind 10, applied to the related-artists view model: setting
                    // isLoadingMore blocks a duplicate fetch.
                    val cur = st.value.takeIf { !it.isLoading && !it.isLoadingMore && it.hasMore }
                    val cursor = cur?.cursor
                    if (cursor != null) {
                        st.update { s -> s.copy(isLoadingMore = true) }
                        vm.viewModelScope.launch {
                            vm.fetchNextPage(cursor)
                        }
                    }
                }
                return Unit
            }
            12 -> {
                result.getOrThrow()
                val prefs = owner as MutablePreferences
                prefs.set(
                    NewBadgeAlertStore.pendingQueueKey,
                    (second as ArrayList<PlausibleFixture>).joinToString(separator = "\n") { it.slug },
                )
                return Unit
            }
            13 -> {
                val cache = first as SearchHistoryCache
                result.getOrThrow()
                val prefs = owner as MutablePreferences
                // A missing key, a parse that throws, or a null from fromJson all lead to an empty
                // history.
                val prev: List<SearchHistoryRecord> =
                    prefs[SearchHistoryKeys.key]?.let { raw ->
                        runCatching { cache.recordsAdapter.fromJson(raw) }.getOrNull()
                    } ?: emptyList()
                val term = second as String
                // Newest first; older entries for the same term are dropped and at most nine kept behind it.
                val updated =
                    buildList {
                        // Example: with prev [b, c, d] and term b, the result is [b (new
                        // timestamp), c, d]. The list never exceeds ten records.
                        add(SearchHistoryRecord(term, Instant.now().toString()))
                        prev.asSequence()
                            .filter { it.term != term }
                            .take(9)
                            .forEach { add(it) }
                    }
                prefs.set(
                    SearchHistoryKeys.key,
                    cache.recordsAdapter.toJson(updated),
                )
                return Unit
            }
            else -> {
                // Nothing changes unless the dialog flag in second is set and no sign-out is in
                // progress. The flag in first is only cleared when redeemError is null, while the
                // dialog flag is cleared either way.
                result.getOrThrow()
                val d = second as MutableState<Boolean>
                if (d.value) {
                    val v = owner as SettingsState
                    if (!v.isSigningOut) {
                        if (v.redeemError == null) {
                            (first as MutableState<Boolean>).value = false
                        }
                        d.value = false
                    }
                }
                return Unit
            }
        }
    }
}
