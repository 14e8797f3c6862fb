/*
 * Runs many unrelated suspending jobs through one resumable body, where caseId picks the job and
 * state records where a suspended job resumes. Constructors put captured values into the slots
 * first, second, third, extra and result. create copies those slots into a fresh instance and
 * usually stores the launch value, often the receiver CoroutineScope, in result. invoke then runs
 * that copy's first step. In each branch of invokeSuspend, a job saves the values it needs later
 * into the slots, sets state to the next resume point and returns COROUTINE_SUSPENDED; when it is
 * resumed it re-enters the same branch and reads value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.callbacks

import android.content.Context

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.work.impl.WorkDatabase_Impl

import app.actions.ActionCallback
import app.badges.MedalPouchState
import app.badges.PinnedMedalRepository
import app.feed.FeedReadyState
import app.feed.FeedViewModel
import app.library.LibraryPageTask
import app.library.LibrarySummaryTask
import app.library.LibraryViewModel
import app.music.catalog.CatalogSession
import app.music.catalog.TrackRepository
import app.music.playback.PlaybackTask
import app.music.playback.QueueSnapshotStore
import app.performers.FavoritePerformersViewModel
import app.preferences.PreferenceEditTask
import app.settings.AccountViewModel
import app.settings.FeedbackState
import app.settings.FeedbackViewModel
import app.settings.ProfileViewModel
import app.ui.snackbar.SnackbarAction

import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.core.music.QueueSnapshot
import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.FeedbackRequest
import com.ixrolin.xiang.data.dto.ProfileUpdateRequest

import io.sentry.Sentry

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.math.roundToLong

import java.util.concurrent.CancellationException

/**
 * The arity 2 passed to SuspendLambda and the Function2 interface let one instance act as a
 * two-argument suspend block, such as a `suspend CoroutineScope.() -> Any?`, for launch, async,
 * coroutineScope and withContext. The instance a caller holds is a template; each start runs a
 * fresh copy made by create.
 */
class CoroutineTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point inside the current case. It is 0 on a fresh copy, and each step sets it before
     * suspending. A case that resumes with a state it does not handle throws
     * IllegalStateException.
     */
    @JvmField var state: Int = 0
    /**
     * Fixed when the instance is built and used by create and invokeSuspend to choose the job. Any
     * value other than 0 through 21 reaches the pointer-gesture branch; 22 is set by the gesture
     * constructor.
     */
    @JvmField val caseId: Int
    /**
     * Captured value that is never reassigned after construction, unlike the other slots.
     */
    @JvmField val extra: Any?
    @JvmField var first: Any? = null
    /**
     * Like first and third, this holds a captured argument at start and is then reused to keep
     * locals across suspensions.
     */
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    /**
     * Holds the launch value from create in most cases. Cases 1, 6, 7, 13 and 17 keep a captured
     * value here instead. Steps also reuse it to hold a value across a suspension.
     */
    @JvmField var result: Any? = null

    /**
     * Queue snapshot writer (case 2), which captures only the store; create puts the launch value
     * in result.
     */
    constructor(store: QueueSnapshotStore, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 2
        extra = store
    }

    /**
     * Pointer-gesture job (case 22), which is started from case 8 inside coroutineScope.
     */
    constructor(
        pointerScope: d2.c0_2,
        onGesture: Function3<*, *, *, *>,
        onRelease: Function1<*, *>,
        pressScope: z.s0,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        caseId = 22
        first = pointerScope
        second = onGesture
        third = onRelease
        extra = pressScope
    }

    /**
     * Used for the cases whose captured value lives in result (1, 6, 7, 13), so create can copy it
     * without overwriting it with the launch value.
     */
    constructor(
        result: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        extra: Any?,
        completion: Continuation<Any?>?,
        caseId: Int,
    ) : super(2, completion) {
        this.caseId = caseId
        this.result = result
        this.first = first
        this.second = second
        this.third = third
        this.extra = extra
    }

    /**
     * General four-slot form; result stays null until create fills it with the launch value.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        extra: Any?,
        completion: Continuation<Any?>?,
        caseId: Int,
    ) : super(2, completion) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
        this.extra = extra
    }

    /**
     * Leaves first empty, so first stays free for spilled values; create uses this form for cases
     * 4, 14 and 19.
     */
    constructor(
        second: Any?,
        third: Any?,
        extra: Any?,
        completion: Continuation<Any?>?,
        caseId: Int,
    ) : super(2, completion) {
        this.caseId = caseId
        this.second = second
        this.third = third
        this.extra = extra
    }

    /**
     * Case 9 keeps the items in third and the output list in extra. create puts the launch value
     * in second, which case 9 then reads as its starting accumulator.
     */
    constructor(items: List<Any?>, collected: ArrayList<Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 9
        third = items
        extra = collected
    }

    /**
     * Case 17 keeps the target in result, so create passes it on unchanged and ignores the launch
     * value.
     */
    constructor(seekable: w.w0_2, target: Any?, transition: w.n1_2, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 17
        third = seekable
        result = target
        extra = transition
    }

    // Starts a suspending call; when it completes later, it resumes this state machine with its result.
    private fun callSuspend(block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Makes a fresh copy for each start, so one template can be launched many times without
     * sharing state. For example, when case 4 is launched with a CoroutineScope receiver, the copy
     * gets second, third and extra, and result holds that scope.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val next = completion as Continuation<Any?>
        return when (caseId) {
            0 -> CoroutineTask(first, second, third, extra, next, 0).also { it.result = value }
            // No launch value is stored here, because result already carries a captured object.
            1 -> CoroutineTask(result, first, second, third, extra, next, 1)
            2 -> CoroutineTask(extra as QueueSnapshotStore, next).also { it.result = value }
            3 -> CoroutineTask(first, second, third, extra, next, 3).also { it.result = value }
            4 -> CoroutineTask(second, third, extra, next, 4).also { it.result = value }
            5 -> CoroutineTask(first, second, third, extra, next, 5).also { it.result = value }
            6 -> CoroutineTask(result, first, second, third, extra, next, 6)
            7 -> CoroutineTask(result, first, second, third, extra, next, 7)
            8 -> CoroutineTask(first, second, third, extra, next, 8).also { it.result = value }
            // For case 9 the launch value goes into second instead, where it becomes the starting
            // accumulator.
            9 -> CoroutineTask(third as List<Any?>, extra as ArrayList<Any?>, next).also { it.second = value }
            10 -> CoroutineTask(first, second, third, extra, next, 10).also { it.result = value }
            11 -> CoroutineTask(first, second, third, extra, next, 11).also { it.result = value }
            12 -> CoroutineTask(first, second, third, extra, next, 12).also { it.result = value }
            13 -> CoroutineTask(result, first, second, third, extra, next, 13)
            14 -> CoroutineTask(second, third, extra, next, 14).also { it.result = value }
            15 -> CoroutineTask(first, second, third, extra, next, 15).also { it.result = value }
            16 -> CoroutineTask(first, second, third, extra, next, 16).also { it.result = value }
            // The target in result is copied as is, so the value passed at launch is dropped.
            17 -> CoroutineTask(third as w.w0_2, result, extra as w.n1_2, next)
            18 -> CoroutineTask(first, second, third, extra, next, 18).also { it.result = value }
            19 -> CoroutineTask(second, third, extra, next, 19).also { it.result = value }
            20 -> CoroutineTask(first, second, third, extra, next, 20).also { it.result = value }
            21 -> CoroutineTask(first, second, third, extra, next, 21).also { it.result = value }
            else -> CoroutineTask(
                first as d2.c0_2,
                second as Function3<*, *, *, *>,
                third as Function1<*, *>,
                extra as z.s0,
                next,
            ).also { it.result = value }
        } as Continuation<Unit>
    }

    /**
     * Copies the template for this start and runs the first step with Unit. Whatever that step
     * returns is COROUTINE_SUSPENDED or the job's final result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val task = create(p1, p2 as Continuation<*>) as CoroutineTask
        return when (caseId) {
            // Case 10 reports COROUTINE_SUSPENDED even if its first step returned something else;
            // its first step never completes with a value of its own.
            10 -> {
                task.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> task.invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Each branch checks value.getOrThrow() on entry or on resume, so a failure passed back from
     * the suspended call is rethrown inside the job that made it.
     */
    public override fun invokeSuspend(value: Result<Any?>): Any? = when (caseId) {
        // Runs ScopedTask each time the lifecycle reaches minState, through the block built from
        // androidx.lifecycle.e0_2. It returns once that outer coroutineScope ends.
        0 -> {
            var outcome: Any? = Unit
            when (state) {
                0 -> {
                    value.getOrThrow()
                    val lifecycle = first as Lifecycle
                    val minState = second as Lifecycle.State
                    val block = ScopedTask(third, extra, this.result, null, 0)
                    // state moves to 1 before any check, so a later resume skips the setup and
                    // only checks the result.
                    state = 1
                    // INITIALIZED is rejected before any work starts, and an exception is thrown
                    // instead.
                    if (minState == Lifecycle.State.INITIALIZED) {
                        throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
                    }
                    var repeated: Any?
                    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        repeated = Unit
                    } else {
                        val repeat = androidx.lifecycle.e0_2(lifecycle, minState, block, null)
                        // Wrapping the block in coroutineScope makes this job wait for every child
                        // it starts. Any non-suspended result is turned into Unit.
                        repeated = callSuspend { coroutineScope(repeat as suspend CoroutineScope.() -> Any?) }
                        if (repeated !== COROUTINE_SUSPENDED) {
                            repeated = Unit
                        }
                    }
                    if (repeated === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                1 -> value.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            outcome
        }
        // Pins a medal to the wall. If the repository refuses, it shows the wall-full hint for
        // 1800 ms and then clears it; if it accepts, any hint is cleared at once.
        1 -> {
            val hintState = extra as y0.v0_2
            val accepted: Any?
            when (state) {
                0 -> {
                    value.getOrThrow()
                    val repository = this.result as PinnedMedalRepository
                    val medalId = first as String
                    val pinnedIds = (second as MedalPouchState).pinnedIds
                    state = 1
                    // The repository gets the medal id and the pinned ids from the MedalPouchState
                    // snapshot captured at launch, not a fresh read.
                    accepted = callSuspend { repository.pinToWall(medalId, pinnedIds, 6) }
                    if (accepted === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                1 -> accepted = value.getOrThrow()
                // Resume after the 1800 ms delay; the hint is cleared and the job ends.
                2 -> {
                    value.getOrThrow()
                    hintState.setValue(null)
                    return Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            if (accepted as Boolean) {
                hintState.setValue(null)
            } else {
                val hint = (third as Context).getString(R.string.medal_pouch_wall_full_hint)
                hintState.setValue(hint)
                // The hint stays visible only while this delay runs. If the job is cancelled
                // during the delay, the clear after it does not run.
                state = 2
                if (callSuspend { delay(1800L) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                hintState.setValue(null)
            }
            Unit
        }
        // Writes the queue snapshot after a short wait. It waits 1000 ms, takes the store's
        // pending snapshot, locks writeMutex, writes through dataStore.edit, logs any failure and
        // unlocks. A job that finds no pending snapshot stops without locking.
        2 -> {
            val lock: Mutex
            val outcome: Result<Any?>
            // Resume after the edit. The lock was kept in result, and any failure is stored in
            // outcome instead of thrown, so the unlock below still runs.
            if (state == 3) {
                lock = this.result as Mutex
                outcome = try {
                    Result.success(value.getOrThrow())
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            } else {
                val store: QueueSnapshotStore
                val snapshot: QueueSnapshot
                // Resume after the mutex was acquired, with the snapshot, the mutex and the store
                // restored from the slots.
                if (state == 2) {
                    store = third as QueueSnapshotStore
                    lock = second as Mutex
                    snapshot = first as QueueSnapshot
                    value.getOrThrow()
                } else {
                    val scope: Any?
                    when (state) {
                        0 -> {
                            value.getOrThrow()
                            scope = this.result
                            this.result = scope
                            state = 1
                            // Snapshots set during this second replace each other in
                            // pendingSnapshot, so several quick updates cause one write of the
                            // latest value.
                            if (callSuspend { delay(1000L) } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        1 -> {
                            scope = this.result
                            value.getOrThrow()
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Take the pending snapshot, if any, and write it while holding the store's lock.
                    store = extra as QueueSnapshotStore
                    // Reading and clearing under the store's monitor means each pending snapshot
                    // is taken by at most one job. If another job already took it, this one
                    // returns Unit.
                    snapshot = synchronized(store) { store.pendingSnapshot.also { store.pendingSnapshot = null } } ?: return Unit
                    val mutex = store.writeMutex
                    // The locals are moved into slots, because the mutex lock may suspend and
                    // resume this job with them gone.
                    this.result = scope
                    first = snapshot
                    second = mutex
                    third = store
                    state = 2
                    // The write mutex keeps DataStore writes from two jobs from overlapping; only
                    // the snapshot read above is guarded by the store's monitor.
                    if (callSuspend { mutex.lock() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    lock = mutex
                }
                outcome = try {
                    val dataStore = store.dataStore
                    val write = PlaybackTask(store, snapshot, null, 1)
                    // Only the lock is kept across the edit; the snapshot and store slots are
                    // cleared so they are not held while writing.
                    this.result = lock
                    first = null
                    second = null
                    third = null
                    state = 3
                    val written = callSuspend { dataStore.edit(write as suspend (MutablePreferences) -> Unit) }
                    if (written === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    Result.success(written)
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            }
            // The finally releases the mutex even if logging throws.
            try {
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    // A failed write is logged with this tag and message and not rethrown, so the
                    // job still ends with Unit.
                    io.sentry.android.core.r0_2.l("QueueSnapshotStore", "queue snapshot write failed", error)
                }
            } finally {
                lock.unlock(null)
            }
            Unit
        }
        // Fetches one track for the captured session, track id and suffix. Any failure, including
        // a thrown exception, becomes a null result, so this job, used as an async block by case
        // 4, never fails its Deferred through the fetch.
        3 -> {
            if (state != 0 && state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            if (state == 0) {
                value.getOrThrow()
            }
            val fetched: Result<Any?> = try {
                // On a fresh start the fetch is issued; on resume (state 1) the returned value is
                // the track.
                val track = if (state == 0) {
                    val repository = first as TrackRepository
                    val session = second as CatalogSession
                    val trackId = third as String
                    val suffix = extra as String?
                    val sessionId = session.id
                    state = 1
                    val loaded = callSuspend { repository.fetchTrack(sessionId, trackId, suffix) }
                    if (loaded === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    loaded
                } else {
                    value.getOrThrow()
                }
                Result.success(track)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // getOrNull turns a failed fetch into null.
            fetched.getOrNull()
        }
        // Prefetches tracks that are not cached. It loads the session, resolves a suffix, builds
        // cache keys, fetches the missing ones in parallel and calls extra only if at least one
        // fetch returned a track.
        4 -> {
            val repository = second as TrackRepository
            val fetched: Any?
            if (state == 3) {
                fetched = value.getOrThrow()
            } else {
                val scope: CoroutineScope
                val session: CatalogSession
                val suffix: Any?
                if (state == 2) {
                    session = first as CatalogSession
                    scope = this.result as CoroutineScope
                    suffix = value.getOrThrow()
                } else {
                    val loaded: Any?
                    when (state) {
                        0 -> {
                            value.getOrThrow()
                            scope = this.result as CoroutineScope
                            this.result = scope
                            state = 1
                            loaded = callSuspend { repository.loadSession() }
                            if (loaded === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        1 -> {
                            scope = this.result as CoroutineScope
                            loaded = value.getOrThrow()
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // A null session ends the job quietly, with no fetch and no callback.
                    session = loaded as CatalogSession? ?: return Unit
                    this.result = scope
                    first = session
                    state = 2
                    suffix = callSuspend { repository.resolveSuffix(session) }
                    if (suffix === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val key = suffix as String?
                val trackIds = third as List<String>
                // Only tracks that are not cached yet are fetched.
                val missing = ArrayList<String>()
                for (trackId in trackIds) {
                    // The key is the track id alone, or "id|suffix" when the suffix is neither
                    // null nor blank. For example, id "t1" with suffix "hq" is looked up as
                    // "t1|hq", and with suffix "" as "t1".
                    var cacheKey = trackId
                    val entries = repository.cache.entries
                    if (key != null && !key.isBlank()) {
                        cacheKey = "$trackId|$key"
                    }
                    if (entries.get(cacheKey) == null) {
                        missing.add(trackId)
                    }
                }
                // When every id is already cached, the job returns without launching anything or
                // calling the callback.
                if (missing.isEmpty()) {
                    return Unit
                }
                // Each missing id gets its own case-3 job started with async on the receiver
                // scope, so the fetches run at the same time. An id listed twice is fetched twice.
                val loads = ArrayList<Deferred<Any?>>(missing.size)
                for (trackId in missing) {
                    loads.add(
                        scope.async(
                            block = CoroutineTask(repository, session, trackId, key, null, 3)
                                as suspend CoroutineScope.() -> Any?,
                        ),
                    )
                }
                // Slots are cleared before awaiting, because only the Deferred list is needed
                // afterwards.
                this.result = null
                first = null
                state = 3
                fetched = callSuspend { loads.awaitAll() }
                if (fetched === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Because a failed fetch yields null, the callback runs only when at least one track
            // was actually returned.
            if ((fetched as List<Any?>).any { it != null }) {
                (extra as () -> Unit).invoke()
            }
            Unit
        }
        // Hides a feed item through the API. If the call fails, the cached ids and the ready-state
        // items are reset to the lists captured at launch, and a snackbar offers Retry.
        5 -> {
            val itemId = second as String
            val viewModel = first as FeedViewModel
            val outcome: Result<Unit> = when (state) {
                0 -> {
                    value.getOrThrow()
                    try {
                        val repository = viewModel.repository
                        state = 1
                        // The API call runs inside try, so a thrown exception becomes a failed
                        // outcome instead of ending the job.
                        if (callSuspend { repository.api.hide(itemId) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                }
                // Resume after the API call; a failure delivered here is also turned into a failed
                // outcome.
                1 -> try {
                    value.getOrThrow()
                    Result.success(Unit)
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val previousIds = third as List<Any?>
            val previousItems = extra as List<Any?>
            val error = outcome.exceptionOrNull()
            if (error != null) {
                // The error is passed to r0.e_2.u before the state is rolled back.
                r0.e_2.u(error)
                viewModel.cachedItems = previousIds
                val uiState = viewModel.uiState
                // The items are put back only when the UI is currently in FeedReadyState; any
                // other state is left as is.
                val current = uiState.value as? FeedReadyState
                if (current != null) {
                    uiState.value = current.copy(items = previousItems)
                }
                val snackbar = viewModel.snackbar
                // Retry runs ActionCallback kind 16 with the same view model and item id.
                val retry = ActionCallback(16, viewModel, itemId)
                snackbar.show("Couldn't hide \u2014 try again", SnackbarAction("Retry", retry))
            }
            Unit
        }
        // Collects a flow built from textState into a collector made from the captured values. On
        // both normal completion and failure, it makes the same k0.t0_2.i call on frameScope, so
        // that call runs however the collection ends.
        6 -> {
            val frameScope = this.result as k0.x0_2
            if (state != 0 && state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            if (state == 0) {
                value.getOrThrow()
            }
            try {
                if (state == 1) {
                    value.getOrThrow()
                } else {
                    val textState = first as y0.v0_2
                    val changes = y0.e_2.W(d0.m(4, textState))
                    val collector = k0.s_2(frameScope, second as y2.z_2, third as o0.f0_2, extra as y2.l, 0)
                    state = 1
                    // The collection may suspend for a long time; resuming returns to state 1,
                    // which only checks the outcome.
                    if (changes.a(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            } catch (e: Throwable) {
                k0.t0_2.i(frameScope)
                throw e
            }
            k0.t0_2.i(frameScope)
            Unit
        }
        // Works out a rectangle for the mapped cursor offset and passes it to requester.a, whose
        // suspension becomes this job's.
        7 -> {
            var outcome: Any? = Unit
            when (state) {
                0 -> {
                    value.getOrThrow()
                    val requester = this.result as h0.c_2
                    val fieldValue = first as y2.y_2
                    val layoutState = (second as k0.x0_2).a
                    val layout = (third as k0.t1_2).a
                    val mapping = extra as y2.r_2
                    state = 1
                    // The value's b field is turned into an offset by s2.j0_2.d and then remapped
                    // with mapping.z.
                    val offset = mapping.z(s2.j0_2.d(fieldValue.b))
                    val bounds: q1.d_2
                    // Below the length read from the layout, the rectangle is the offset's own. At
                    // or past that length, the previous offset is used. For example, offset 5 with
                    // length 5 uses offset 4.
                    if (offset < layout.a.a.a.length) {
                        bounds = layout.b(offset)
                    } else if (offset != 0) {
                        bounds = layout.b(offset - 1)
                    } else {
                        // With offset 0 and nothing to measure, the rectangle is 1 wide at the
                        // origin. Its height is the low 32 bits of the packed Long from k0.j1_2.b,
                        // read as an Int and converted to Float.
                        val height = (k0.j1_2.b(layoutState.b, layoutState.g, layoutState.h) and 0xffffffffL).toInt().toFloat()
                        bounds = q1.d_2(0.0f, 0.0f, 1.0f, height)
                    }
                    val requested = requester.a(bounds, this)
                    if (requested === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                1 -> value.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            outcome
        }
        // Builds the gesture and release handlers and a press scope from the pointer scope, then
        // runs the case-22 job inside coroutineScope, so this job waits for the whole gesture.
        8 -> {
            var outcome: Any? = Unit
            when (state) {
                0 -> {
                    value.getOrThrow()
                    val pointerScope = this.result as d2.c0_2
                    val onGesture = k0.n1_2(first as ug.c_2, second as y0.v0_2, third as b0.l, null)
                    val onRelease = k0.l(2, extra as y0.v0_2)
                    state = 1
                    val pressScope = z.s0(pointerScope)
                    // The four values are passed to the gesture constructor, which selects case
                    // 22.
                    val gesture = CoroutineTask(pointerScope, onGesture, onRelease, pressScope, null)
                    val handled = callSuspend { coroutineScope(gesture as suspend CoroutineScope.() -> Any?) }
                    if (handled === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                1 -> value.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            outcome
        }
        // Walks third's items with an iterator kept in first across resumes. It carries an
        // accumulator in result and the output list in second, and returns the accumulator once
        // the iterator is exhausted.
        9 -> {
            val collected: MutableList<Any?>
            val iterator: Iterator<*>
            val accumulated: Any?
            when (state) {
                0 -> {
                    value.getOrThrow()
                    // The starting accumulator is the launch value that create stored in second.
                    accumulated = second
                    collected = extra as ArrayList<Any?>
                    iterator = (third as List<*>).iterator()
                }
                1 -> {
                    accumulated = this.result
                    iterator = first as Iterator<*>
                    collected = second as MutableList<Any?>
                    if (value.getOrThrow() as Boolean) {
                        collected.add(l4.e_2(1, null))
                        second = collected
                        first = iterator
                        this.result = null
                        state = 2
                        throw NullPointerException()
                    }
                }
                2 -> {
                    iterator = first as Iterator<*>
                    collected = second as MutableList<Any?>
                    accumulated = value.getOrThrow()
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // An exhausted iterator ends the job with the current accumulator, which is the launch
            // value when the list is empty.
            if (!iterator.hasNext()) {
                return accumulated
            }
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            second = collected
            first = iterator
            this.result = accumulated
            state = 1
            throw NullPointerException()
        }
        // Builds an input request for the session's view and starts the session with it. holder.c
        // points at the request while the session runs, and it is reset to null whenever the
        // session or this job throws.
        10 -> {
            val holder = third as m0.c_2
            val session = first as k2.p0
            when (state) {
                0 -> {
                    value.getOrThrow()
                    val scope = this.result as CoroutineScope
                    val view = session.a_5
                    // Both the method object and the request are built from session.a_5, which is
                    // read twice.
                    val inputMethod = m0.o_2(view)
                    val sameView = session.a_5
                    val callbacks = m0.b_2(extra as m0.p_2)
                    val request = m0.t_2(sameView, callbacks, inputMethod)
                    // The extra launched job, case 19 of gc.g_2 with the holder and input method,
                    // runs only when the flag l0.b_2.a is set.
                    if (l0.b_2.a) {
                        scope.launch(block = gc.g_2(holder, inputMethod, null, 19) as suspend CoroutineScope.() -> Unit)
                    }
                    (second as ((Any?) -> Any?)?)?.invoke(request)
                    holder.c = request
                    try {
                        state = 1
                        session.a(request, this)
                        // COROUTINE_SUSPENDED is returned whatever session.a returns, so this job
                        // finishes only through a resume.
                        return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        holder.c = null
                        throw e
                    }
                }
                // On resume the job ends by throwing a new a8.c_2 once value checks out, with
                // holder.c cleared on every path.
                1 -> try {
                    value.getOrThrow()
                    throw a8.c_2()
                } catch (e: Throwable) {
                    holder.c = null
                    throw e
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Runs a back-navigation gesture. With more than one back-stack entry, it resets progress
        // to 0 and passes the top entry and the one below it to navigator.g. It then collects
        // events and, unless cancelled, clears inProgress and calls navigator.e on the top entry.
        11 -> {
            val progress = third as y0.y0_2
            val inProgress = extra as y0.v0_2
            val navigator = first as m7.i_2
            val backStack = second as y0.f2_2
            var entry: l7.m? = null
            var cancelled = false
            if (state == 0) {
                value.getOrThrow()
                val events = this.result as Flow<Any?>
                // For example, with back stack [A, B, C], entry is C, and navigator.g receives C
                // and then B at index size - 2 = 1.
                if ((backStack.getValue() as List<*>).size > 1) {
                    progress.n(0.0f)
                    entry = (backStack.getValue() as List<*>).lastOrNull() as l7.m?
                    navigator.g(entry!!)
                    navigator.g((backStack.getValue() as List<*>)[(backStack.getValue() as List<*>).size - 2] as l7.m)
                }
                try {
                    val collector = m7.q_2(backStack, inProgress, progress, 0)
                    // The top entry is kept in result so the finishing step can use it after the
                    // collection resumes.
                    this.result = entry
                    state = 1
                    if (callSuspend { events.collect(collector as FlowCollector<Any?>) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e: CancellationException) {
                    cancelled = true
                }
            } else if (state == 1) {
                entry = this.result as l7.m?
                try {
                    value.getOrThrow()
                } catch (e: CancellationException) {
                    cancelled = true
                }
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // The entry is passed to navigator.e with false only when the collection finished
            // without cancellation and the stack still has more than one entry.
            if (!cancelled) {
                try {
                    if ((backStack.getValue() as List<*>).size > 1) {
                        inProgress.setValue(false)
                        navigator.e(entry!!, false)
                    }
                } catch (e: CancellationException) {
                    cancelled = true
                }
            }
            // After a cancellation, only the inProgress flag is reset, and the navigator is not
            // called.
            if (cancelled && (backStack.getValue() as List<*>).size > 1) {
                inProgress.setValue(false)
            }
            Unit
        }
        // Emits query results each time the observed tables are invalidated. A conflated channel
        // receives Unit on each change, a producer on the database's query dispatcher runs the
        // query into a results channel, and the collector re-emits everything from that channel.
        12 -> {
            val database = first as WorkDatabase_Impl
            var outcome: Any? = Unit
            when (state) {
                0 -> {
                    value.getOrThrow()
                    val scope = this.result as CoroutineScope
                    // CONFLATED keeps at most one pending signal, so several invalidations before
                    // the producer runs lead to a single query.
                    val invalidated = Channel<Unit>(Channel.CONFLATED)
                    val tables = third as Array<String>
                    val observer = o8.l(tables, invalidated)
                    // The first signal is sent right away, so the query runs once before any table
                    // changes.
                    invalidated.trySend(Unit)
                    if (scope.coroutineContext.get(s7.o_2.a) != null) {
                        throw ClassCastException()
                    }
                    val fieldMap = database.j
                    // The dispatcher is cached in the database's map under "QueryDispatcher", so
                    // later flows reuse the one built from the internal query executor.
                    var dispatcher = fieldMap.get("QueryDispatcher")
                    if (dispatcher == null) {
                        val executor = database.b
                            ?: throw UninitializedPropertyAccessException("lateinit property internalQueryExecutor has not been initialized")
                        dispatcher = executor.asCoroutineDispatcher()
                        fieldMap.put("QueryDispatcher", dispatcher)
                    }
                    val queryDispatcher = dispatcher as CoroutineDispatcher
                    val results = Channel<Any?>()
                    val producer = dd.s0(database, observer, invalidated, extra as o8.s_2, results, null)
                    // The producer runs on the query dispatcher, while emission stays in this
                    // coroutine.
                    scope.launch(queryDispatcher, block = producer as suspend CoroutineScope.() -> Unit)
                    val collector = second as FlowCollector<Any?>
                    state = 1
                    // emitAll suspends until the results channel is closed, so this job lives as
                    // long as the producer keeps sending.
                    val emitted = callSuspend { collector.emitAll(results) }
                    if (emitted === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                1 -> value.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            outcome
        }
        // Starts an interceptor chain at index 0 with the captured request and listener, and
        // returns whatever nextChain.b returns. The last flag tells whether extra is non-null.
        13 -> when (state) {
            0 -> {
                value.getOrThrow()
                val chain = this.result as d9.i_2
                val interceptors = (first as s8.h_2).h
                val request = second as e9.g_2
                val listener = third as s8.c_2
                val hasBitmap = extra != null
                val nextChain = y8.i_2(chain, interceptors, 0, chain, request, listener, hasBitmap)
                state = 1
                nextChain.b(chain, this)
            }
            1 -> value.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Signs out through the API. On success it clears the session and then calls the done
        // callback; on failure it shows the message from extra and sets loading to false.
        14 -> {
            val viewModel = second as AccountViewModel
            val outcome: Result<Unit>
            // Resume after session.clear(). outcome comes back from result, where the successful
            // attempt was kept, and the callback from first.
            if (state == 2) {
                val onDone = first as () -> Unit
                outcome = this.result as Result<Unit>
                value.getOrThrow()
                onDone.invoke()
            } else {
                val attempt: Result<Unit> = when (state) {
                    0 -> {
                        value.getOrThrow()
                        try {
                            val api = viewModel.api
                            state = 1
                            if (callSuspend { api.service.signOut() } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            Result.success(Unit)
                        } catch (e: Throwable) {
                            Result.failure(e)
                        }
                    }
                    1 -> try {
                        value.getOrThrow()
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val onDone = third as () -> Unit
                outcome = attempt
                // The session is cleared only after signOut succeeds, so a failed call leaves the
                // local session in place.
                if (attempt.isSuccess) {
                    val session = viewModel.session
                    this.result = attempt
                    first = onDone
                    state = 2
                    if (callSuspend { session.clear() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    onDone.invoke()
                }
            }
            val message = extra as String
            // In this case outcome can fail only when signOut failed, since a failing clear throws
            // instead. loading is reset only on failure; the success path leaves it to other code.
            if (outcome.exceptionOrNull() != null) {
                viewModel.snackbar.show(message)
                viewModel.loading.value = false
            }
            Unit
        }
        // Sends feedback. On success the form state is replaced with FeedbackState("", false,
        // true) and the thanks text is shown; on failure only isSending is set to false and the
        // error text is shown.
        15 -> {
            val viewModel = first as FeedbackViewModel
            val snackbar = viewModel.snackbar
            val formState = viewModel.state
            val outcome: Result<Unit> = when (state) {
                0 -> {
                    value.getOrThrow()
                    val message = second as String
                    try {
                        val api = viewModel.api
                        state = 1
                        if (callSuspend { api.service.sendFeedback(FeedbackRequest(message)) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                }
                1 -> try {
                    value.getOrThrow()
                    Result.success(Unit)
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val thanks = third as String
            val fallback = extra as String
            val error = outcome.exceptionOrNull()
            if (error == null) {
                // Compare-and-set loop that retries if the form state changes between read and
                // write. On success the new value does not depend on the one read.
                do {
                    val current = formState.value
                } while (!formState.compareAndSet(current, FeedbackState("", false, true)))
                snackbar.show(thanks)
            } else {
                do {
                    val current = formState.value
                } while (!formState.compareAndSet(current, (current as FeedbackState).copy(isSending = false)))
                val message = error.message
                // An exception without a message shows the fallback text from extra.
                snackbar.show(message ?: fallback)
            }
            Unit
        }
        // Saves a profile name in this order: write the name to the DataStore through
        // PreferenceEditTask 1, save the selections, try to update the remote profile, then run
        // the notify task on the main thread.
        16 -> {
            val name = second as String
            val viewModel = first as ProfileViewModel
            val preferences = viewModel.preferences
            when (state) {
                // States 0 to 2 share one path. State 2 means the selections are already saved, so
                // only the remote update is left.
                0, 1, 2 -> {
                    if (state != 2) {
                        val scope: Any?
                        if (state == 0) {
                            value.getOrThrow()
                            scope = this.result
                            this.result = scope
                            state = 1
                            val edit = PreferenceEditTask(1, name, null)
                            if (callSuspend { preferences.dataStore.edit(edit as suspend (MutablePreferences) -> Unit) } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            scope = this.result
                            value.getOrThrow()
                        }
                        val selections = third as Set<String>
                        this.result = scope
                        state = 2
                        if (callSuspend { preferences.saveSelections(selections) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        value.getOrThrow()
                    }
                    try {
                        val api = viewModel.api
                        // The request carries the name in its third and fourth fields, with null
                        // in the first two.
                        val request = ProfileUpdateRequest(null, null, name, name)
                        this.result = null
                        state = 3
                        if (callSuspend { api.service.updateProfile(request) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        // A failed profile sync does not stop the local update.
                    }
                }
                // Resume after the remote update; a failure delivered here is also ignored.
                3 -> try {
                    value.getOrThrow()
                } catch (e: Throwable) {
                    // A failed profile sync does not stop the local update.
                }
                // Resume after the main-thread notify task; the job ends.
                4 -> {
                    value.getOrThrow()
                    return Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val onSaved = extra as () -> Unit
            // PlaybackTask kind 14 gets the view model, the name and the onSaved callback in
            // extra.
            val notify = PlaybackTask(viewModel, name, onSaved, null, 14)
            this.result = null
            state = 4
            // Main.immediate runs the notify task without a new dispatch when the caller is
            // already on the main thread.
            if (callSuspend { withContext(Dispatchers.Main.immediate, notify as suspend CoroutineScope.() -> Any?) } !== COROUTINE_SUSPENDED) {
                Unit
            } else {
                COROUTINE_SUSPENDED
            }
        }
        // Moves the seekable state to target in phases. If the target differs, it resets and
        // retargets. Under the state's mutex it reads d. Then it waits for a frame or e1 (phase
        // 1), runs d1 (phase 2), may set up a fresh animation and run b1 (phase 3), and finally
        // sets V0(target), runs c1 and resets i1 to 0.
        17 -> {
            val zeroVelocity = w.w0_2.s
            val transition = extra as w.n1_2
            var velocity = w.w0_2.r
            val target = this.result
            val seekable = third as w.w0_2
            var phase: Int
            when (state) {
                0, 1 -> {
                    val mutex: Mutex
                    val locked: w.w0_2
                    if (state == 0) {
                        value.getOrThrow()
                        val current = seekable.b.getValue()
                        // Only a new target resets the fraction to 0 and repoints the transition,
                        // with the old value passed to V0 and the target stored in b.
                        if (!target!!.equals(current)) {
                            w.w0_2.Z0(seekable)
                            seekable.i1(0.0f)
                            transition.q(target)
                            transition.o(0L)
                            seekable.V0(current)
                            seekable.b.setValue(target)
                        }
                        mutex = seekable.j
                        first = mutex
                        second = seekable
                        state = 1
                        if (callSuspend { mutex.lock() } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        locked = seekable
                    } else {
                        locked = second as w.w0_2
                        mutex = first as Mutex
                        value.getOrThrow()
                    }
                    // d is read under the mutex, and the finally unlocks even if the read throws.
                    val pending = try {
                        locked.d
                    } finally {
                        mutex.unlock(null)
                    }
                    // If d already equals the target, the frame wait and d1 are skipped and the
                    // job goes straight to phase 3.
                    phase = if (target!!.equals(pending)) 3 else 1
                }
                2 -> {
                    value.getOrThrow()
                    phase = 2
                }
                3 -> {
                    value.getOrThrow()
                    phase = 3
                }
                4 -> {
                    value.getOrThrow()
                    phase = 4
                }
                5 -> {
                    value.getOrThrow()
                    seekable.i1(0.0f)
                    return Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            if (phase == 1) {
                first = null
                second = null
                state = 2
                val waited: Any?
                if (seekable.l_2 == Long.MIN_VALUE) {
                    val clock = y0.e_2.I(context)
                    val onFrame = seekable.o as (Long) -> Any?
                    val frame = callSuspend { clock.withFrameNanos(onFrame) }
                    waited = if (frame !== COROUTINE_SUSPENDED) Unit else frame
                } else {
                    val step = seekable.e1(this)
                    waited = if (step !== COROUTINE_SUSPENDED) Unit else step
                }
                if (waited === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                phase = 2
            }
            if (phase == 2) {
                state = 3
                if (w.w0_2.d1(seekable, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                phase = 3
            }
            if (phase == 3) {
                val composedTarget = seekable.c
                val fraction = seekable.h
                // If the composed target already equals target, the job ends here without running
                // V0, c1 or i1.
                if (composedTarget.getValue() == target) {
                    return Unit
                }
                // An animation is prepared only while the fraction is below 1 and there is no
                // current animation or it still has a spec.
                if (fraction.m() < 1.0f) {
                    var animation = seekable.n
                    if (animation == null || animation.b != null) {
                        val spec = animation?.b
                        if (spec != null) {
                            val start = animation!!.a
                            val initial = animation.e
                            val previousVelocity = animation.f
                            if (previousVelocity != null) {
                                velocity = previousVelocity
                            }
                            // With a spec, the new velocity comes from spec.n, starting from the
                            // animation's last velocity when it has one.
                            velocity = spec.n(start, initial, zeroVelocity, velocity) as w.m
                        } else if (animation != null && animation.a != 0L) {
                            val duration = animation.g
                            // Without a spec, duration is in the same unit as seekable.f, divided
                            // by 1E9 to get seconds, and velocity becomes 1 / seconds. For
                            // example, 300_000_000 gives 0.3 s and about 3.33. A zero or negative
                            // duration keeps the previous velocity.
                            val seconds = (if (duration == Long.MIN_VALUE) seekable.f else duration) / 1E9f
                            if (!(seconds <= 0.0f)) {
                                velocity = w.m(1.0f / seconds)
                            }
                        }
                        if (animation == null) {
                            animation = w.o0_2()
                        }
                        val values = animation.e
                        // The animation is reset to start from the current fraction, with no spec,
                        // start time 0 and the velocity just found.
                        animation.b = null
                        animation.c = false
                        animation.d = fraction.m()
                        values.e(0, fraction.m())
                        val total = seekable.f
                        animation.g = total
                        animation.a = 0L
                        animation.f = velocity
                        // Remaining time is (1 - fraction) × total, rounded. For example, fraction
                        // 0.25 with total 400_000_000 gives 300_000_000.
                        animation.h = ((1.0 - fraction.m()) * total).roundToLong()
                        seekable.n = animation
                    }
                }
                first = null
                second = null
                state = 4
                if (w.w0_2.b1(seekable, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Phases 1 to 3 all end here: V0(target), then c1, then i1(0).
            seekable.V0(target)
            state = 5
            if (w.w0_2.c1(seekable, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            seekable.i1(0.0f)
            Unit
        }
        // Cases 18 to 21 are moved into their own methods, but they use the same state and slots.
        18 -> loadInParallel(value)
        19 -> runRecomposer(value)
        20 -> removeFavoritePerformer(value)
        21 -> runDragSession(value)
        else -> {
            when (state) {
                0 -> {
                    value.getOrThrow()
                    val scope = this.result as CoroutineScope
                    val pointerScope = first as d2.c0_2
                    val onGesture = second as Function3<*, *, *, *>
                    val onRelease = third as Function1<*, *>
                    val pressScope = extra as z.s0
                    val handler = z.r1_2(scope, onGesture, onRelease, pressScope, null)
                    state = 1
                    if (r3.a_2.B(pointerScope, handler, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                1 -> value.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Unit
        }
    }

    /**
     * Case 18: starts the page load and the summary load together with async on the receiver
     * scope. It awaits the page first and then the summary, and returns Pair(page, summary). A
     * failure in either load is rethrown by its await.
     */
    private fun loadInParallel(value: Result<Any?>): Any? {
        val userId = third as String
        val viewModel = first as LibraryViewModel
        val firstResult: Any?
        val secondResult: Any?
        if (state == 2) {
            // Resume after the summary await; the page result was kept in result.
            firstResult = this.result
            secondResult = value.getOrThrow()
        } else {
            val pending: Deferred<Any?>
            when (state) {
                0 -> {
                    value.getOrThrow()
                    val scope = this.result as CoroutineScope
                    val pageLoad = scope.async(
                        block = LibraryPageTask(viewModel, second, userId, extra, null, 0)
                            as suspend CoroutineScope.() -> Any?,
                    )
                    pending = scope.async(
                        block = LibrarySummaryTask(viewModel, userId, null, 0) as suspend CoroutineScope.() -> Any?,
                    )
                    // The summary Deferred is kept in result while the page is awaited, then
                    // replaced by the page result before the second await.
                    this.result = pending
                    state = 1
                    val loaded = callSuspend { pageLoad.await() }
                    if (loaded === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    firstResult = loaded
                }
                1 -> {
                    pending = this.result as Deferred<Any?>
                    firstResult = value.getOrThrow()
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            this.result = firstResult
            state = 2
            val loaded = callSuspend { pending.await() }
            if (loaded === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            secondResult = loaded
        }
        return Pair(firstResult, secondResult)
    }

    /**
     * Case 19: runs a recomposer for the current job. It claims the recomposer, registers an
     * observer, adds its info to the shared running set, invalidates every known composition and
     * runs the body in coroutineScope. Afterwards it always unregisters, releases the recomposer
     * and rethrows any failure.
     */
    private fun runRecomposer(value: Result<Any?>): Any? {
        val job: Job
        val unregister: i1.h_2
        var failure: Throwable? = null
        if (state == 0) {
            value.getOrThrow()
            job = (this.result as CoroutineScope).coroutineContext.job
            val recomposer = second as y0.o1_2
            // Under the recomposer's lock, the start is refused if the recomposer has a close
            // cause, is at or before ShuttingDown in order, or already has a running job.
            synchronized(recomposer.c) {
                val closeCause = recomposer.e
                if (closeCause != null) {
                    throw closeCause
                }
                if ((recomposer.t.value as y0.l1_2).compareTo(y0.l1_2.ShuttingDown) <= 0) {
                    throw IllegalStateException("Recomposer shut down")
                }
                if (recomposer.d != null) {
                    throw IllegalStateException("Recomposer already running")
                }
                recomposer.d = job
                recomposer.t()
            }
            val observer = c0.e2_2(second as y0.o1_2, 27)
            i1.q_2.f(i1.o_2.c)
            synchronized(i1.q_2.b) {
                // The shared observer list is replaced with a new list that adds this observer,
                // under its own lock.
                i1.q_2.g = (i1.q_2.g as Collection<Any?>) + observer
            }
            var index = 0
            unregister = i1.h_2(observer, 0)
            val info = (second as y0.o1_2).w
            // Adds this recomposer's info to the running set, retrying until the update wins.
            while (true) {
                val running = y0.o1_2.x
                val current = running.value as b1.e_2
                var updated = current as e1.b_2
                val endOfChain = f1.b_2.a
                val links = updated.c
                // If info is already in the set, updated stays equal to current and no
                // compare-and-set is needed.
                if (!links.containsKey(info)) {
                    // An empty set gets info as both head and tail, with both links pointing to
                    // the end marker.
                    if (updated.isEmpty()) {
                        val added = links.b(info, e1.a_2(endOfChain, endOfChain))
                        updated = e1.b_2(info, info, added)
                    } else {
                        // Otherwise the old tail's next link is pointed at info, and info links
                        // back to the old tail and forward to the end marker. info becomes the new
                        // tail.
                        val last = updated.b
                        val lastLinks = links.get(last)!! as e1.a_2
                        val added = links.b(last, e1.a_2(lastLinks.a, info)).b(info, e1.a_2(last, endOfChain))
                        updated = e1.b_2(updated.a, info, added)
                    }
                }
                // A lost compare-and-set loops back to rebuild from the newest value.
                if (current !== updated && !running.compareAndSet(current, updated)) {
                    continue
                }
                try {
                    val target = second as y0.o1_2
                    // The composition list is copied under the lock, and each one is then
                    // invalidated with r() outside it.
                    val compositions = synchronized(target.c) {
                        target.w()
                    }
                    val count = compositions.size
                    while (index < count) {
                        (compositions[index] as y0.v_2).r()
                        index++
                    }
                    val block = nc.b0_2(third as y0.n1_2, extra as y0.r0_2, null, 26)
                    this.result = job
                    first = unregister
                    state = 1
                    if (callSuspend { coroutineScope(block as suspend CoroutineScope.() -> Any?) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    // A failure from setup or the body is held until cleanup has run, then
                    // rethrown.
                    failure = e
                }
                break
            }
        } else if (state == 1) {
            unregister = first as i1.h_2
            job = this.result as Job
            try {
                value.getOrThrow()
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        unregister.a()
        val recomposer = second as y0.o1_2
        synchronized(recomposer.c) {
            // The running job is cleared only if it is still this job, so a job that took over is
            // left alone.
            if (recomposer.d === job) {
                recomposer.d = null
            }
            recomposer.t()
        }
        // The info added at start is passed to y0.q0.b after the recomposer is released.
        y0.q0.b((second as y0.o1_2).w)
        if (failure != null) {
            throw failure
        }
        return Unit
    }

    /**
     * Case 20: removes a favorite performer through the repository. On failure it reports to
     * Sentry and puts the performer back into the current list at its old index.
     */
    private fun removeFavoritePerformer(value: Result<Any?>): Any? {
        val performerId = second as String
        val viewModel = first as FavoritePerformersViewModel
        // Both the first call and the resumed value are wrapped, so a failure becomes outcome
        // instead of ending the job.
        val outcome: Result<Unit> = when (state) {
            0 -> {
                value.getOrThrow()
                try {
                    val repository = viewModel.repository
                    state = 1
                    if (callSuspend { repository.removeFavorite(performerId) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    Result.success(Unit)
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            }
            1 -> try {
                value.getOrThrow()
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val previous = third as List<FavoritePerformerDto>
        val performer = extra as FavoritePerformerDto
        val error = outcome.exceptionOrNull()
        if (error != null) {
            Sentry.captureException(error)
            val uiState = viewModel.uiState
            // Put the performer back at its former position.
            do {
                val current = uiState.value
                val performers = current.favoritePerformers.toMutableList()
                // The old index comes from the list captured at launch. For example, previous [A,
                // B, C] and current [A, C] put B back at index 1. A missing id (-1) or an index
                // past the current size appends instead.
                val index = previous.indexOfFirst { it.id == performerId }
                if (index >= 0 && index <= performers.size) {
                    performers.add(index, performer)
                } else {
                    performers.add(performer)
                }
            } while (!uiState.compareAndSet(current, current.copy(favoritePerformers = performers)))
            return Unit
        }
        return Unit
    }

    /**
     * Case 21: sets session.e from the node and start point, then runs the session with an event
     * callback and a done callback until it finishes.
     */
    private fun runDragSession(value: Result<Any?>): Any? {
        val start = third as z.d_2
        val node = second as z.i_2
        val session = first as z.y1_2
        when (state) {
            0 -> {
                value.getOrThrow()
                val scope = this.result as z.j1_2
                session.e = z.i_2.G0(node, start)
                // The event callback gets the node, the job from extra and the receiver scope; the
                // done callback gets the node, the session and the start point.
                val onEvent = CallbackAction(node, extra as Job, scope, 23)
                val onDone = d0.n_2(node, session, start, 14)
                state = 1
                if (session.a(onEvent, onDone, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> value.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
