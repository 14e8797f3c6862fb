/*
 * Implements many unrelated callback interfaces in one class, all driven by two fields fixed at
 * construction. The integer a_5 chooses a branch in the methods that hold several behaviours: e,
 * h, i and invoke. The field b holds the object that branch works on. Every override casts b to
 * the type it expects, so a b_2 must be built with a source whose type matches the method that
 * will be called on it; otherwise the cast throws ClassCastException.
 */
package e

import app.compose.a_2
import app.tracing.u_2
import android.content.Context
import android.os.Looper
import android.os.RemoteException
import android.view.Surface
import androidx.fragment.app.r_2
import app.music.playback.j1_2
import app.music.playback.k1_2
import app.music.playback.l1_2
import g5.e2_2
import g5.m0_2
import g5.n1_2
import g5.w0_2
import io.sentry.android.core.q0
import io.sentry.android.navigation.SentryNavigationListener
import io.sentry.android.replay.capture.p_2
import io.sentry.m2_2
import io.sentry.n2_2
import io.sentry.o2_2
import io.sentry.protocol.t_2
import io.sentry.s4_2
import io.sentry.u4_2
import j5.y_2
import app.startup.a4_2
import app.startup.b2_2
import app.startup.g1_2
import app.startup.g3
import app.startup.i3_2
import app.startup.j3_2
import app.startup.m3_2
import app.startup.s0
import app.startup.s1_2
import app.startup.t3_2
import app.startup.v0_2
import app.startup.x0_2
import app.startup.y3_2
import app.startup.z3_2
import je.o0_2
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Callback shared by several listener types; [a_5] selects which behaviour runs on [b].
 */
class b_2 : g.b_2, n1_2, a6.g_2, j5.h_2, x7.c_2, o2_2, io.sentry.util.c_2, m2_2, v0_2, i3_2,
    j5.c_2, g3 {

    /**
     * Branch selector read only by e, h, i and invoke; the other overrides ignore it.
     */
    @JvmField
    val a_5: Int

    /**
     * Captured target for every override, cast at each use rather than typed, so one class can
     * serve every listener kind.
     */
    @JvmField
    val b: Any?

    constructor(kind: Int, unused: Any?, source: Any?) {
        a_5 = kind
        b = source
    }

    override fun a(result: Any?) {
        ((b as y0.v0_2).value as dg.c_2).invoke(result)
    }

    override fun accept(value: Any?) {
        val surface = b as Surface?
        (value as t3_2).m(surface)
    }

    /**
     * The parameter is not used: a fresh a3.m(17) replaces scope.q, a span context is built from
     * that new value's b and c with origin "auto", and each scope observer is told about it.
     */
    override fun b(context: a3.m?) {
        val scope = b as n2_2
        val newContext = a3.m(17)
        scope.q = newContext
        val spanContext = s4_2(
            newContext.b as t_2,
            newContext.c as u4_2,
            "default",
            null,
            null,
        )
        spanContext.i = "auto"
        // Observers run after scope.q is replaced, so any observer reading the scope sees the new
        // value.
        for (observer in scope.j.scopeObservers) {
            observer.c(spanContext, scope)
        }
    }

    override fun c(session: t3_2?, controller: s1_2?) {
        (b as j5.c_2).accept(session)
    }

    /**
     * Converts a time in microseconds to a count at rate metadata.e per second, with 0 and j - 1
     * as the bounds passed to y_2.h. Multiplying before dividing keeps sub-second precision:
     * timeUs 250000 at e 48000 gives 250000 * 48000 / 1000000 = 12000.
     */
    override fun d(timeUs: Long): Long {
        val metadata = b as u_2
        return y_2.h(timeUs * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun e(scope: n2_2) {
        when (a_5) {
            8 -> {
                val tracker = b as q0
                // Kind 8 records a start time only while tracker.a is still 0, so the first
                // session with a start date wins and later calls leave it alone.
                if (tracker.a.get() == 0L) {
                    val session = scope.k
                    if (session != null) {
                        if ((session.a?.clone() as Date?) != null) {
                            tracker.a.set((session.a?.clone() as Date?)!!.time)
                            tracker.b.set(true)
                        }
                    }
                }
            }
            9 -> {
                // Kind 9 only raises the flag; it never lowers it when the session or its date is
                // missing.
                val started = b as AtomicBoolean
                val session = scope.k
                if (session != null) {
                    if ((session.a?.clone() as Date?) != null) {
                        started.set(true)
                    }
                }
            }
            10 -> {
                val tracker = b as io.sentry.android.core.internal.gestures.f_2
                // Kind 10 compares scope.a and tracker.e by identity while holding scope.m, so the
                // check and the call cannot interleave with another thread doing the same under
                // that lock.
                synchronized(scope.m) {
                    if (scope.a === tracker.e) {
                        scope.a()
                    }
                }
            }
            11 -> {
                val fragment = b as r_2
                // getCanonicalName returns null for anonymous and local classes, so simpleName is
                // the fallback and the value passed is never null.
                val canonicalName = fragment.javaClass.canonicalName
                scope.c(canonicalName ?: fragment.javaClass.simpleName)
            }
            12 -> {
                val transaction = b as io.sentry.v0_2?
                synchronized(scope.m) {
                    // Kind 12 sets the transaction only when none is present; doing the null check
                    // and the set under one lock stops two callers from both seeing null.
                    if (scope.a == null) {
                        scope.e(transaction)
                    }
                }
            }
            13 -> {
                val listener = b as SentryNavigationListener
                synchronized(scope.m) {
                    // Unlike kind 10, this compares with equals rather than identity.
                    if (scope.a == listener.f) {
                        scope.a()
                    }
                }
            }
            14 -> {
                val strategy: io.sentry.android.replay.capture.d_2 =
                    b as io.sentry.android.replay.capture.g_2
                scope.b(strategy.h())
            }
            else -> {
                val strategy: io.sentry.android.replay.capture.d_2 = b as p_2
                scope.b(strategy.h())
                val screen = scope.c
                val currentScreen: String? = if (screen != null) {
                    mg.l.Y0(screen, '.', screen)
                } else {
                    null
                }
                val screenHolder = strategy.l
                // getAndSet swaps atomically, so only a real change of screen, including to or
                // from null, creates the change callback; repeating the same screen does nothing.
                val previous = screenHolder.b.getAndSet(currentScreen)
                if (previous != currentScreen) {
                    val onChange = io.sentry.android.replay.capture.b_2(
                        previous,
                        currentScreen,
                        screenHolder.d,
                        3,
                    )
                    val owner = screenHolder.c
                    val options = owner.a_5
                    // When the checker reports true, the callback is handed to a_2.O under the
                    // name "CaptureStrategy.runInBackground"; otherwise it runs inline on the
                    // current thread.
                    if (options.mainThreadChecker.a()) {
                        a_2.O(
                            owner.j(),
                            options,
                            "CaptureStrategy.runInBackground",
                            androidx.fragment.app.e_2(onChange, 12),
                        )
                    } else {
                        onChange.invoke()
                    }
                }
            }
        }
    }

    override fun f(): Any? {
        return (b as io.sentry.cache.c_2).a_5.serializer
    }

    /**
     * Reads b from either state subtype; any other state, including null, yields 0.
     */
    override fun get(): Long {
        val state = b as l1_2?
        if (state is k1_2) {
            return state.b
        }
        if (state is j1_2) {
            return state.b
        }
        return 0L
    }

    override fun h(session: b2_2, controller: s1_2?, sequenceNumber: Int): Any? {
        val source = b
        return when (a_5) {
            20 -> session.l(controller, source as o0_2?)
            22 -> {
                val info = source as x0_2?
                (session as g1_2).A(controller, info)
            }
            else -> {
                val callback = source as g3
                // The fallback kind acts only when session.j() is false; in both cases it returns
                // ne.u_2.b, not the callback's result.
                if (!session.j()) {
                    callback.c(session.s, controller)
                    j3_2.m1(controller, sequenceNumber, z3_2(0))
                }
                ne.u_2.b
            }
        }
    }

    override fun i(controller: s0) {
        when (a_5) {
            18 -> {
                val result = b as j7.h_2
                val callback = controller.a
                // A second connection result is refused: it is logged and callback.a() is called
                // instead of overwriting the stored state.
                if (controller.v != null) {
                    j5.a_2.n(
                        "MCImplBase",
                        "Cannot be notified about the connection result many times. Probably a bug or malicious app.",
                    )
                    callback.a()
                } else {
                    controller.v = result.c
                    controller.p = result.e
                    controller.q = result.f
                    controller.r = result.g
                    // The order matters: p must be set and commands derived from f and g before o
                    // is computed from k, p and commands.
                    val commands = s0.b(result.f, result.g)
                    controller.s = commands
                    controller.n = result.k
                    controller.o = j7.a_2.a(result.k, controller.p, commands)
                    controller.m = result.j
                    try {
                        // If the remote side is already gone, linkToDeath throws; the method then
                        // calls callback.a() and returns before k is built or the callback is
                        // marked.
                        result.c.asBinder().linkToDeath(controller.g, 0)
                    } catch (error: RemoteException) {
                        callback.a()
                        return
                    }
                    val token = controller.e.a
                    controller.k = a4_2(token.a, result.a, result.b, token.d, result.c, result.h)
                    j5.a_2.i(Looper.myLooper() === callback.e.looper)
                    j5.a_2.i(!callback.g)
                    // g is set to true only after both checks pass, so the one-time flag is raised
                    // once per controller.
                    callback.g = true
                    val remote = callback.h
                    remote.j = true
                    // A value stored in remote.i before j was raised is replayed now through
                    // remote.k.
                    val pending = remote.i
                    if (pending != null) {
                        remote.k(pending)
                    }
                }
            }
            else -> {
                val updated = b as y3_2
                if (controller.l() && controller.j.isEmpty()) {
                    val existing = controller.m.c
                    // An update is applied only when its c is strictly greater than the existing
                    // one and m3_2.a accepts the pair, so older or equal updates are dropped.
                    if (existing.c < updated.c && m3_2.a(updated, existing)) {
                        controller.m = controller.m.j(updated)
                    }
                }
            }
        }
    }

    /**
     * Kinds 6, 25, 26 and 27 each forward the captured value to one listener method; any other
     * kind shifts the event's coordinates instead.
     */
    override fun invoke(listener: Any?) {
        when (a_5) {
            6 -> {
                val format = b as e2_2?
                (listener as w0_2).q(format)
            }
            25 -> {
                val cues = b as i5.c_2?
                (listener as w0_2).P(cues)
            }
            26 -> {
                val holder = b as n5.t_2
                (listener as w0_2).M(holder.a.J)
            }
            27 -> {
                val metadata = b as m0_2?
                (listener as w0_2).j(metadata)
            }
            else -> {
                val offset = b as n5.e_2
                val event = listener as o5.i_2
                // x is shifted by the offset's g and y by its e; the event is modified in place.
                event.x += offset.g
                event.y += offset.e
            }
        }
    }

    override fun l(configuration: x7.b_2): x7.d_2 {
        val context = b as Context?
        val name = configuration.b
        val callback = configuration.c
        // Rejects a null or empty name with IllegalArgumentException before any database helper is
        // created.
        if (name.isNullOrEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return io.sentry.android.sqlite.f_2.a(y7.h_2(context, name, callback, true, true))
    }

    /**
     * Same state as the three-argument constructor, with the source given first and no extra
     * argument.
     */
    constructor(source: Any?, kind: Int) {
        a_5 = kind
        b = source
    }
}
