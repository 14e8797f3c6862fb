/*
 * Runs one of several unrelated suspend bodies, picked by an integer kind fixed at construction,
 * behind a single suspend invoke. Each public constructor packs its arguments into the generic
 * slots savedC to savedI and sets the kind, and the matching branch of invoke casts those slots
 * back. The receiver passed to invoke is used as a FlowCollector by kinds 2 and 6, as a
 * CoroutineScope by kind 5 and the else branch, and is ignored by the others. Kinds 6 and 9
 * delegate to private helpers; every other body is inline in invoke.
 */
package androidx.lifecycle

import analytics.AnalyticsCategory
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateMap
import artist.ArtistItem
import coil.ComponentRegistry
import coil.EventListener
import coil.fetch.SourceResult
import coil.intercept.EngineInterceptor
import coil.intercept.RealInterceptorChain
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.request.Options
import coil.request.SuccessResult
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.RecordingShareQuickSubmitRequest
import events.AttendanceFilter
import events.EventDateComparator
import app.events2.EventsViewModel
import io.sentry.Sentry
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mapper.toFeedCard
import model.FeedList
import nowplaying.NowPlayingUiState
import nowplaying.NowPlayingViewModel
import player.PlayerTrack
import repository.FavoritesRepository
import snackbar.SnackbarIcon
import app.social.FavoritesViewModel
import app.social.FeedViewModel

/**
 * Shared holder for several suspend bodies; [kind] selects which body runs and
 * which of the saved slots hold its captured values.
 */
@Suppress("UNCHECKED_CAST")
class FeedEntryCoroutine private constructor(
    private val kind: Int,
    private val savedC: Any? = null,
    private val savedD: Any? = null,
    private val savedE: Any? = null,
    private val savedF: Any? = null,
    private val savedG: Any? = null,
    private val savedH: Any? = null,
    private val savedI: Any? = null,
) {

    /**
     * Kind 2: invoke registers the observer for the uri and emits the global animator duration
     * scale each time the channel delivers a signal.
     */
    constructor(
        resolver: ContentResolver,
        uri: Uri,
        observer: ContentObserver,
        changes: Channel<Unit>,
        context: Context,
    ) : this(2, savedE = resolver, savedF = uri, savedG = observer, savedH = changes, savedI = context)

    /**
     * Kind 0: runs block in scope while the lifecycle is at least at state, and suspends the
     * caller until the work is finished or cancelled.
     */
    constructor(
        lifecycle: Lifecycle,
        state: Lifecycle.State,
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit,
    ) : this(0, savedF = scope, savedG = lifecycle, savedH = state, savedI = block)

    /**
     * Fills savedD to savedI in argument order. Kind 1 reads them as repository, composers,
     * composer map, performers, performer map and performer id map. Kind 4 reads them as view
     * model, track key, ui state, work id, track and a string for the submit request.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        kind: Int,
    ) : this(kind, savedD = first, savedE = second, savedF = third, savedG = fourth, savedH = fifth, savedI = sixth)

    /**
     * Stores one value in savedI. Kind 3 reads it as an EventsViewModel, kind 6 as the block to
     * observe, and the else branch as a FavoritesViewModel.
     */
    constructor(captured: Any?, kind: Int) : this(kind, savedI = captured)

    /**
     * Kind 5: runs block under mutatorMutex at the given priority.
     */
    constructor(
        priority: MutatePriority,
        mutatorMutex: MutatorMutex,
        block: suspend () -> Any?,
    ) : this(5, savedG = priority, savedH = mutatorMutex, savedI = block)

    /**
     * The primary constructor takes these positionally, so interceptor lands in savedC and chain
     * in savedI, matching the casts in branch 8.
     */
    constructor(
        interceptor: EngineInterceptor,
        request: ImageRequest,
        mappedData: Any,
        options: Options,
        eventListener: EventListener,
        cacheKey: MemoryCache.Key?,
        chain: RealInterceptorChain?,
    ) : this(8, interceptor, request, mappedData, options, eventListener, cacheKey, chain)

    /**
     * Kind 7: the Ref holders are read when invoke runs, so decode sees whatever elements they
     * hold at that moment, not at construction time.
     */
    constructor(
        interceptor: EngineInterceptor,
        fetchResult: Ref.ObjectRef<SourceResult>,
        components: Ref.ObjectRef<ComponentRegistry>,
        request: ImageRequest,
        mappedData: Any,
        options: Ref.ObjectRef<Options>,
        eventListener: EventListener,
    ) : this(
        7,
        savedC = fetchResult,
        savedD = components,
        savedE = interceptor,
        savedF = request,
        savedG = mappedData,
        savedH = options,
        savedI = eventListener,
    )

    /**
     * Kind 9: refreshes the single feed card with this entry id.
     */
    constructor(viewModel: FeedViewModel, entryId: String) : this(9, savedH = viewModel, savedI = entryId)

    suspend operator fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                val lifecycle = savedG as Lifecycle
                val state = savedH as Lifecycle.State
                // An already destroyed lifecycle never reaches the requested state, so the block
                // is not started and no observer is added.
                if (lifecycle.currentState === Lifecycle.State.DESTROYED) return Unit
                // These refs let the finally clause reach the job and observer created inside the
                // suspend lambda, whether the wait ends by resumption or by cancellation.
                val launchedJob = Ref.ObjectRef<Job?>()
                val observer = Ref.ObjectRef<LifecycleEventObserver?>()
                try {
                    // Suspends until the observer resumes the continuation it is given, or until
                    // the caller is cancelled.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val startWorkEvent = Lifecycle.Event.upTo(state)
                        val cancelWorkEvent = Lifecycle.Event.downFrom(state)
                        val mutex = Mutex()
                        val eventObserver = RepeatOnLifecycleObserver(
                            startWorkEvent,
                            launchedJob,
                            savedF as CoroutineScope,
                            cancelWorkEvent,
                            continuation,
                            mutex,
                            savedI as suspend CoroutineScope.() -> Unit,
                        )
                        // The observer is stored before addObserver because the lifecycle replays
                        // events up to its current state during that call, so the observer can act
                        // right away.
                        observer.element = eventObserver
                        lifecycle.addObserver(eventObserver)
                    }
                } finally {
                    // Cancels any job the observer launched and detaches it, so the block does not
                    // outlive this call.
                    launchedJob.element?.cancel()
                    observer.element?.let { lifecycle.removeObserver(it) }
                }
                Unit
            }
            1 -> {
                // Each fetch is wrapped separately. If one fails, its map is left unchanged and
                // the other fetch still runs.
                val repository = savedD as FavoritesRepository
                val composers = savedE as List<ArtistItem>
                val composerFavorites = savedF as SnapshotStateMap<String, Boolean>
                runCatching { repository.getFavoriteComposers() }.onSuccess { response ->
                    val favoriteIds = response.items.map { it.composerId }.toSet()
                    for (composer in composers) {
                        // Every listed composer gets an explicit true or false entry, overwriting
                        // any earlier value.
                        composerFavorites[composer.id] = composer.id in favoriteIds
                    }
                }
                val performers = savedG as List<ArtistItem>
                val performerFavorites = savedH as SnapshotStateMap<String, Boolean>
                val performerFavoriteIds = savedI as SnapshotStateMap<String, String>
                // Performers are matched by canonicalArtistMbid, not by dto id. Entries without an
                // mbid are dropped, and for a duplicate mbid toMap keeps the last dto id.
                runCatching { repository.getFavoritePerformers() }.onSuccess { response ->
                    val favoriteIds = response.items
                        .mapNotNull { dto -> dto.canonicalArtistMbid?.let { it to dto.id } }
                        .toMap()
                    for (performer in performers) {
                        performerFavorites[performer.id] = favoriteIds.containsKey(performer.id)
                        // Only favorites get an id written here. Non-favorites are set false in
                        // the boolean map but keep any existing id entry.
                        favoriteIds[performer.id]?.let { performerFavoriteIds[performer.id] = it }
                    }
                }
                Unit
            }
            2 -> {
                val collector = receiver as FlowCollector<Float>
                val resolver = savedE as ContentResolver
                val observer = savedG as ContentObserver
                // With notifyForDescendants false, only changes to this exact uri signal the
                // observer.
                resolver.registerContentObserver(savedF as Uri, false, observer)
                try {
                    // Each signal on the channel means the setting may have changed.
                    for (ignored in savedH as Channel<Unit>) {
                        // When the setting is absent, the scale defaults to 1f.
                        val scale = Settings.Global.getFloat(
                            (savedI as Context).contentResolver,
                            Settings.Global.ANIMATOR_DURATION_SCALE,
                            1f,
                        )
                        collector.emit(scale)
                    }
                } finally {
                    resolver.unregisterContentObserver(observer)
                }
                Unit
            }
            3 -> {
                val viewModel = savedI as EventsViewModel
                val state = viewModel.state
                val result = runCatching {
                    val repository = viewModel.repository
                    // Counts are optional: a failure here yields null and a total of 0. A failure
                    // in getAttendances fails the whole result.
                    val counts = runCatching { repository.api.getAttendanceCounts() }.getOrNull()
                    val attendances = repository.getAttendances(200)
                    val now = Instant.now()
                    // An attendance with a null startsAt counts as not past.
                    val matching = attendances.filter { attendance ->
                        val date = attendance.startsAt
                        val isPast = date != null && viewModel.isPast(date, now)
                        val status = attendance.status
                        when (viewModel.filter) {
                            // && binds tighter than ||, so this keeps "attended" at any date plus
                            // "attending" entries whose date has passed.
                            AttendanceFilter.Attended -> status == "attended" || status == "attending" && isPast
                            AttendanceFilter.Interested ->
                                status == "interested" && (if (viewModel.showPast) isPast else !isPast)
                            AttendanceFilter.Going -> status == "attending" && !isPast
                        }
                    }
                    val events = ArrayList<EventDto>()
                    for (attendance in matching) {
                        // A failed event fetch, or a null merge with the attendance, skips that
                        // one entry instead of failing the load.
                        val event = runCatching { repository.api.getEvent(attendance.eventId) }.getOrNull()
                        val merged = event?.withAttendance(attendance)
                        if (merged != null) {
                            events.add(merged)
                        }
                    }
                    Triple(events.sortedWith(EventDateComparator()), counts?.total ?: 0, counts)
                }
                val error = result.exceptionOrNull()
                if (error == null) {
                    // On success, events and total replace the old values. The failure branch
                    // below keeps the previous events and total and sets only the message, falling
                    // back to the localized load-failed string when the error has no message.
                    val (events, total) = result.getOrThrow()
                    state.update {
                        it.copy(
                            events = events,
                            totalCount = total,
                            isLoading = false,
                            errorMessage = null,
                            notice = null,
                        )
                    }
                } else {
                    state.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = error.message ?: viewModel.context.getString(R.string.common_load_failed),
                            notice = null,
                        )
                    }
                }
                Unit
            }
            4 -> {
                val viewModel = savedD as NowPlayingViewModel
                val uiState = savedF as NowPlayingUiState
                val workMbid = savedG as String
                val track = savedH as PlayerTrack
                val context = viewModel.context
                val snackbar = viewModel.snackbar
                // Any exception from the submit becomes a null response, which shows the failure
                // snackbar and records no analytics.
                val response = runCatching {
                    viewModel.recordingShareApi.quickSubmit(
                        RecordingShareQuickSubmitRequest(workMbid, uiState.recordingMbid, savedI as String, track.id)
                    )
                }.getOrNull()
                if (response == null) {
                    snackbar.show(context.getString(R.string.nowplaying_like_menu_recommend_failed))
                } else {
                    // Only touch the screen state if it still shows the same track.
                    if (viewModel.activeTrackKey == savedE as String) {
                        viewModel.uiState.value = uiState.copy(
                            promotedRecordingId = response.recordingId,
                            isRecordingPromoted = true,
                            recommendMenuTarget = null,
                        )
                    }
                    // tryEmit does not suspend. Whether the signal is kept depends on the buffer
                    // of likesChanged.
                    viewModel.likesChanged.tryEmit(Unit)
                    snackbar.show(
                        context.getString(R.string.nowplaying_like_menu_recording_promoted),
                        icon = SnackbarIcon.Heart,
                    )
                    viewModel.analytics.track(
                        "recording_quick_submit",
                        AnalyticsCategory.Interaction,
                        mapOf(
                            "work_mbid" to workMbid,
                            "track_id" to track.id,
                            "status" to response.status,
                            "source" to "now_playing",
                        ),
                    )
                }
                Unit
            }
            5 -> {
                val scope = receiver as CoroutineScope
                val mutatorMutex = savedH as MutatorMutex
                // The scope must carry a Job, otherwise !! throws. The job is what a later,
                // higher-priority mutator cancels.
                val mutator = MutatorMutex.Mutator(savedG as MutatePriority, scope.coroutineContext[Job]!!)
                val currentMutator = mutatorMutex.currentMutator
                while (true) {
                    val oldMutator = currentMutator.get()
                    // A lower priority is rejected; an equal or higher one takes over. For
                    // example, Default arriving while UserInput holds the slot throws, while
                    // UserInput arriving during Default cancels the Default job.
                    if (oldMutator != null && mutator.priority < oldMutator.priority) {
                        throw CancellationException("Current mutation had a higher priority")
                    }
                    // If another mutator swapped in between get and compareAndSet, the loop
                    // re-reads and decides again.
                    if (currentMutator.compareAndSet(oldMutator, mutator)) {
                        // Cancelling the displaced holder makes it leave the mutex, so the lock
                        // below can be acquired.
                        oldMutator?.let { it.job.cancel() }
                        break
                    }
                }
                // The mutex serializes bodies: the new one waits until the cancelled holder has
                // released the lock.
                mutatorMutex.mutex.withLock {
                    try {
                        (savedI as suspend () -> Any?)()
                    } finally {
                        // The slot is cleared only if it still holds this mutator, so a newer
                        // mutator that already took over is not erased.
                        currentMutator.compareAndSet(mutator, null)
                    }
                }
            }
            6 -> collectUniqueEmissions(receiver as FlowCollector<Any?>)
            7 -> {
                val interceptor = savedE as EngineInterceptor
                interceptor.decode(
                    (savedC as Ref.ObjectRef<SourceResult>).element,
                    (savedD as Ref.ObjectRef<ComponentRegistry>).element,
                    savedF as ImageRequest,
                    savedG as Any,
                    (savedH as Ref.ObjectRef<Options>).element,
                    savedI as EventListener,
                )
            }
            8 -> {
                // Kind 8: executes the request, makes sure system callbacks are registered, and
                // optionally writes the result to the memory cache.
                val interceptor = savedC as EngineInterceptor
                val request = savedD as ImageRequest
                val result = interceptor.execute(request, savedE as Any, savedF as Options, savedG as EventListener)
                val systemCallbacks = interceptor.systemCallbacks
                // Under the callbacks' lock, component callbacks are registered at most once, on
                // the loader's context. If the loader reference returns null, the callbacks are
                // shut down instead.
                synchronized(systemCallbacks) {
                    val imageLoader = systemCallbacks.imageLoader.get()
                    if (imageLoader != null) {
                        if (systemCallbacks.application == null) {
                            val application = imageLoader.context
                            systemCallbacks.application = application
                            application.registerComponentCallbacks(systemCallbacks)
                        }
                    } else {
                        systemCallbacks.shutdown()
                    }
                }
                val cacheKey = savedH as MemoryCache.Key?
                var isCached = false
                // The memory cache is written only when the policy allows it and the cache, the
                // key and a bitmap drawable are all present. The extras record the sampling flag
                // and any disk cache key.
                if (request.memoryCachePolicy.writeEnabled) {
                    val memoryCache = interceptor.memoryCacheService.imageLoader.memoryCache
                    val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
                    if (memoryCache != null && cacheKey != null && bitmap != null) {
                        val extras = LinkedHashMap<String, Any>()
                        extras["coil#is_sampled"] = result.isSampled
                        result.diskCacheKey?.let { extras["coil#disk_cache_key"] = it }
                        memoryCache[cacheKey] = MemoryCache.Value(bitmap, extras)
                        isCached = true
                    }
                }
                // The result reports the memory cache key only when it was actually written. The
                // placeholder flag is false when there is no chain.
                val chain = savedI as RealInterceptorChain?
                SuccessResult(
                    result.drawable,
                    request,
                    result.dataSource,
                    if (isCached) cacheKey else null,
                    result.diskCacheKey,
                    result.isSampled,
                    chain != null && chain.isPlaceholderCached,
                )
            }
            9 -> refreshFeedEntry()
            else -> {
                // Both fetches start concurrently in the caller's scope, and the state is updated
                // once, after both awaits return.
                val scope = receiver as CoroutineScope
                val viewModel = savedI as FavoritesViewModel
                val composers = scope.async { viewModel.fetchFavoriteComposers() }
                val performers = scope.async { viewModel.fetchFavoritePerformers() }
                viewModel.state.update {
                    it.copy(composers = composers.await(), performers = performers.await(), isLoading = false)
                }
                Unit
            }
        }
    }

    /**
     * Evaluates the block inside a read-only snapshot, records every state object it reads, and
     * emits the first value. It then waits for applied snapshot changes and re-evaluates only when
     * a changed object is among the recorded reads. A new value is emitted only if it differs by
     * equals, so a re-read producing 3 after 3 emits nothing. The function never returns; it ends
     * by cancellation, and finally disposes the apply observer.
     */
    private suspend fun collectUniqueEmissions(collector: FlowCollector<Any?>): Nothing {
        val block = savedI as () -> Any?
        val readSet = MutableScatterSet<Any>()
        val readObserver: (Any) -> Unit = { readSet.add(it) }
        // An unlimited channel means trySend from the apply observer never fails for lack of
        // capacity.
        val appliedChanges = Channel<Set<Any>>(Channel.UNLIMITED)
        // The observer is registered before the first read, so changes applied while the block is
        // being read are not lost.
        val unregisterApplyObserver = Snapshot.registerApplyObserver { changed, _ ->
            appliedChanges.trySend(changed)
        }
        try {
            var lastValue = Snapshot.takeSnapshot(readObserver).run {
                try {
                    enter(block)
                } finally {
                    dispose()
                }
            }
            collector.emit(lastValue)
            while (true) {
                // Drain all pending change sets before deciding whether to re-read.
                var found = false
                // Suspends until at least one change set arrives, then drains the rest without
                // suspending.
                var changedObjects = appliedChanges.receive()
                while (true) {
                    found = found || readSet.any { it in changedObjects }
                    changedObjects = appliedChanges.tryReceive().getOrNull() ?: break
                }
                if (found) {
                    // The reads are cleared before each re-run, so only objects read by the latest
                    // evaluation trigger the next one.
                    readSet.clear()
                    val newValue = Snapshot.takeSnapshot(readObserver).run {
                        try {
                            enter(block)
                        } finally {
                            dispose()
                        }
                    }
                    if (newValue != lastValue) {
                        lastValue = newValue
                        collector.emit(newValue)
                    }
                }
            }
        } finally {
            unregisterApplyObserver.dispose()
        }
    }

    /**
     * Fetches one feed entry and converts it to a card. If that yields a card, then under
     * cardsMutex it replaces the card with the same id, keeping that card's localState, and
     * republishes the card list; the list is republished even when no card matches. A failed fetch
     * is reported to Sentry, and the function always returns Unit.
     */
    private suspend fun refreshFeedEntry(): Any {
        val viewModel = savedH as FeedViewModel
        val entryId = savedI as String
        val result = runCatching { viewModel.feedRepository.api.getFeedEntry(entryId) }
        result.getOrNull()?.toFeedCard()?.let { card ->
            viewModel.cardsMutex.withLock {
                val cards = viewModel.cards
                val index = cards.indexOfFirst { it.id == entryId }
                if (index >= 0) {
                    cards[index] = card.copy(localState = cards[index].localState)
                }
                viewModel.state.update { it.copy(cards = FeedList.from(cards)) }
            }
        }
        result.exceptionOrNull()?.let { Sentry.captureException(it) }
        return Unit
    }
}
