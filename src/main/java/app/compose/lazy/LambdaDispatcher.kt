/*
 * Runs one of many small actions, chosen by dispatchCase, on the two captured values. Each branch
 * casts capturedA and capturedB to the types that case expects. A branch returns Unit, true, or a
 * computed value. The casts are unchecked until invoke runs, so a mismatched pair of captures
 * fails with ClassCastException only at call time. The two secondary constructors each fix a case
 * number and drop one of their arguments.
 */
package app.compose.lazy

import app.compose.a_2
import android.content.Context
import android.view.KeyEvent
import androidx.compose.ui.platform.AndroidComposeView
import androidx.work.impl.WorkDatabase
import app.compose.lazy.c0_2
import app.compose.lazy.j_2
import f0.i0_2
import f0.x0_2
import h2.t0_2
import j2.a1_2
import j2.h0_2
import j2.j1_2
import j2.k0_2
import j2.l0_2
import j2.m1_2
import j2.n0_2
import j2.n1_2
import j2.o0_2
import app.startup.m2_2
import java.util.UUID
import k0.e1_2
import k0.m0_2
import k2.e2_2
import k2.g2
import k2.h1_2
import k2.w0_2
import o0.f0_2
import app.ui.coroutine.c4_2
import app.ui.coroutine.y6_2
import app.ui.coroutine.z6_2
import y0.v0_2
import y0.y0_2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Several lambda bodies in one class; [dispatchCase] selects the body that [invoke] runs.
 */
class LambdaDispatcher(val dispatchCase: Int, val capturedA: Any?, val capturedB: Any?) :
    kotlin.jvm.internal.l(0), dg.a_2 {

    /**
     * Every listed branch returns directly, so only a dispatchCase with no branch reaches the h
     * call after the when.
     */
    override fun invoke(): Any? {
        when (this.dispatchCase) {
            // The (owner, entry, flag) constructor produces this case; it passes capturedB to d on
            // capturedA.
            16, -> {
                (capturedA as l7.p_2).d(capturedB as l7.m)
                return Unit
            }
            // Calls e with false as its second argument; unlike case 16, no constructor produces
            // this case.
            18, -> {
                (capturedA as m7.n_2).e(capturedB as l7.m, false)
                return Unit
            }

            // Returns the result of invoking capturedA with capturedB as the WorkDatabase
            // argument.
            25 -> {
                return (capturedA as l7.r_2).invoke(capturedB as WorkDatabase)
            }

            // The result of G0 is stored into field a of capturedA, so callers read it there
            // rather than from the return value.
            22 -> {
                (capturedA as kotlin.jvm.internal.w_2).a = (capturedB as p1.r_2).G0()
                return Unit
            }
            13 -> {
                return AndroidComposeView.a(
                    (capturedA as AndroidComposeView),
                    capturedB as KeyEvent,
                )
            }
            // Cases 3 and 4 both go through inner object a: case 3 passes a String to n and
            // discards any result, while case 4 returns the result of P.
            3 -> {
                (capturedA as io.sentry.android.sqlite.d_2).a.n(capturedB as String)
                return Unit
            }
            4 -> {
                return (capturedA as io.sentry.android.sqlite.d_2).a.P(capturedB as x7.f_2)
            }
            21-> {
                // Passes field a of capturedB, not capturedB itself, along with the Context.
                return a_2.I(capturedA as Context,(capturedB as o4.b_2).a)
            }
            // Cases 23 and 24 follow the same two steps: hand a new object to o on field f, then
            // call g8.k_2.b with e, f and h. Here the object is an m2_2 built from 9, capturedA
            // and the UUID.
            23 -> {
                (capturedA as g8.s_2).f.o(
                    m2_2(
                        9,
                        capturedA as g8.s_2,
                        capturedB as UUID
                    )
                )
                g8.k_2.b((capturedA as g8.s_2).e, (capturedA as g8.s_2).f,
                    (capturedA as g8.s_2).h)
                return Unit
            }

            17 -> {
                // The lock on a.c covers both the removal and the emptiness check, so other code
                // holding the same lock cannot add an entry between them.
                synchronized((capturedA as l8.b_2).a.c) {
                    // d() runs only when this call actually removed the entry and left the
                    // collection empty. Removing the same entry a second time returns false and
                    // does nothing.
                    if ((capturedA as l8.b_2).a.d.remove((capturedB as l8.a_2)) && (capturedA as l8.b_2).a.d.isEmpty()) {
                        (capturedA as l8.b_2).a.d()
                    }
                }
                return Unit
            }

            8 -> {
                // The state is overwritten only when s2.j0_2.a reports false for the two b fields
                // or the c fields differ. An equal value leaves the state, and anything observing
                // it, untouched.
                if (!s2.j0_2.a(
                        (capturedA as y2.y_2).b,
                        ((capturedB as v0_2).value as y2.y_2).b
                    ) || (capturedA as y2.y_2).c != ((capturedB as v0_2).value as y2.y_2).c
                ) {
                    (capturedB as v0_2).value = (capturedA as y2.y_2)
                }
                return Unit
            }

            10 -> {
                (capturedA as k0.x0_2).u.invoke(y2.k_2((capturedB as y2.l).e))
                // Always returns true after callback u receives a y2.k_2 built from field e of
                // capturedB.
                return true
            }
            // Logs first, then unregisters capturedB as a network callback through field a of
            // capturedA.
            15 -> {
                f8.w_2.d().a(
                    k8.i_2.a,
                    "NetworkRequestConstraintController unregister callback"
                )
                (capturedA as k8.d_2).a.unregisterNetworkCallback(
                    capturedB as io.sentry.android.core.internal.util.a_2
                )
                return Unit
            }

            6 -> {
                run {
                    // Uses the placement scope of the parent coordinator when there is one, and
                    // otherwise the placementScope that h0_2.a gives for field a.
                    val nodeCoordinator = (capturedA as l0_2).a()
                    val parentCoordinates = nodeCoordinator.n
                    val placementScope = parentCoordinates?.i
                        ?: h0_2.a((capturedA as l0_2).a).placementScope
                    val placement = (capturedB as k0_2)
                    val outNode = (capturedA as l0_2).a()
                    val X = placement.B
                    val osize = placement.C
                    // Inside that scope, t0_2.a runs before n0 places outNode. The position comes
                    // from e3.h_2.c applied to placement.B and outNode.e, and placement.C and
                    // placement.A are passed with it.
                    with(placementScope) {
                        t0_2.a(this, outNode)
                        outNode.n0(e3.h_2.c(X,outNode.e), osize,placement.A)
                    }
                }
                return Unit
            }

            // Cases 1 and 0 take the current value of capturedA as the content. They pair that
            // content with a value held by capturedB to build an x0_2, then wrap all three.
            1 -> {
                val content = (capturedA as y0.d0_2).value as g0.p_2
                return g0.q_2(
                    (capturedB as g0.z_2),
                    content,
                    x0_2(
                        ((capturedB as g0.z_2).c.f as i0_2).value as jg.d_2,
                        content
                    )
                )
            }

            // The result is a LazyItemProvider, whose equality depends only on content, so
            // rebuilding with unchanged content yields an equal provider.
            0 -> {
                val content = (capturedA as y0.d0_2).value as j_2
                return LazyItemProvider(
                    (capturedB as c0_2),
                    content,
                    x0_2(
                        (capturedB as c0_2).b.f.value as jg.d_2,
                        content
                    )
                )
            }

            20 -> {
                (capturedA as o1.c_2).p.invoke(capturedB as o1.d_2)
                return Unit
            }
            // The (holder, range, handler) constructor produces this case; the holder is dropped
            // and the range becomes capturedA.
            12 -> {
                val action = (capturedA as s2.d_2).a as s2.m
                val uriHandler = capturedB as w0_2
                // Actions that are not s2.l are ignored. For an s2.l, its own handler c takes
                // precedence, and the uri handler is used only when c is null.
                if (action is s2.l) {
                    val i = action.c
                    if (i != null) {
                        i.a(action)
                    } else {
                        try {
                            uriHandler.a(action.a)
                        } catch (ignored: IllegalArgumentException) {
                            // a link the handler cannot open is ignored
                        }
                    }
                }
                return Unit
            }


            9 -> {
                // A null capturedA goes straight to returning capturedB.
                val textDelegate = capturedA as k0.v1_2?
                if (textDelegate != null) {
                    val transforms = textDelegate.d
                    val annotatedString: s2.f_2?
                    if (transforms.isEmpty()) {
                        annotatedString = textDelegate.c
                    } else {
                        // rebuild the text and let every registered transform edit it
                        val builder = s2.c_2()
                        builder.c(textDelegate.a)
                        val scope = e1_2(builder)
                        val size = transforms.size
                        for (index in 0 until size) {
                            (transforms.get(index) as dg.c_2).invoke(scope)
                        }
                        annotatedString = builder.f()
                    }
                    // The result is cached back into c, so a later call with no transforms returns
                    // it. When the result is null, capturedB is returned instead.
                    textDelegate.c = annotatedString
                    if (annotatedString != null) {
                        return annotatedString
                    }
                }
                return capturedB as s2.f_2
            }

            14 -> {
                val state = (capturedB as k2.b0_2)
                val e = (capturedA as e2_2).e
                val c = (capturedA as e2_2).c
                val d = (capturedA as e2_2).d
                val stateObject = (capturedA as e2_2).a
                val f = (capturedA as e2_2).f
                // Each delta is the provider's current reading minus the stored one, and it is 0
                // when either is null. For example, a stored c of 10f and a reading of 14f give a
                // startWidth of 4f.
                val startWidth = if (e != null && c != null) {
                    ((e.a as dg.a_2).invoke() as Number).toFloat() - c
                } else 0.0f
                val startHeight = if (f != null && d != null) {
                    ((f.a as dg.a_2).invoke() as Number).toFloat() - d
                } else 0.0f
                // Only a nonzero change in either dimension updates screen bounds, invalidates d
                // and passes e and f on to q and r.
                if (startHeight != 0f || startWidth != 0f) {
                    val id = state.D(stateObject)
                    (state.t().f(state.n) as g2?)?.let {
                        // An IllegalStateException while setting the bounds is swallowed, so the
                        // invalidation below still runs.
                        try {
                            (state.o)?.let { p ->
                                val k = state.k(it)
                                p.a.setBoundsInScreen(k)
                            }
                        } catch (ignored: IllegalStateException) {

                        }
                    }
                    state.d.invalidate()
                    (state.t().f(id) as g2?)?.let {
                        it.a?.let { t ->
                            with(state) {
                                t.c?.let { k ->
                                    e?.let { animation ->
                                        q.i(id, animation)
                                    }
                                    f?.let { ant ->
                                        r.i(id, ant)
                                    }
                                    z(k)
                                }
                            }
                        }
                    }
                }

                // The stored readings are refreshed on every call, so the next call's deltas are
                // measured from these values.
                if (e != null) {
                    (capturedA as e2_2).c = (e.a as dg.a_2).invoke() as Float?
                }
                if (f != null) {
                    (capturedA as e2_2).d = (f.a as dg.a_2).invoke() as Float?
                }
                return Unit
            }
            26 -> {
                // Predicate d from capturedA.b decides whether z6_2.PartiallyExpanded is accepted.
                // Only then is a c4_2 passed to pg.b0_2.v with capturedB.
                val shouldExecute = ((capturedA as y6_2).b.d as dg.c_2).invoke(z6_2.PartiallyExpanded) as Boolean
                if (shouldExecute) {
                    pg.b0_2.v(
                        capturedB as ug.c_2,
                        null,
                        null,
                        c4_2(capturedA as y6_2, null, 5),
                        3,
                    )
                }
                // Returns true whether or not v was called.
                return true
            }
            5 -> {
                val f = (capturedA as j2.e0_2).v
                val config = capturedB as kotlin.jvm.internal.w_2
                // When bit 8 of d on f.f is clear, no node is visited. Otherwise the walk starts
                // at f.e and follows e_4, and only nodes whose c has bit 8 set are entered.
                if (((f.f as k1.p_2).d and 8) != 0) {
                    var currentNode: k1.p_2? = f.e as n1_2
                    while (currentNode != null) {
                        if ((currentNode.c and 8) != 0) {
                            var child: k1.p_2? = currentNode
                            var mutableVector: a1.e_2? = null
                            while (child != null) {
                                if (child is m1_2) {
                                    if (child.E()) {
                                        // E() replaces config.a with a new q2.k_2 whose c is true;
                                        // the s0() and V calls below then act on that new object.
                                        config.a = q2.k_2().apply { c = true }
                                    }
                                    if (child.s0()) {
                                        (config.a as q2.k_2).b = true
                                    }
                                    child.V(config.a as q2.k_2)
                                } else if ((child.c and 8) != 0 && child is j2.n_2) {
                                    var delegate = child.o
                                    var delegateCount = 0
                                    while (delegate != null) {
                                        if ((delegate.c and 8) != 0) {
                                            delegateCount++
                                            if (delegateCount == 1) {
                                                child = delegate
                                            } else {
                                                if (mutableVector == null) {
                                                    mutableVector = a1.e_2(arrayOfNulls<k1.p_2>(16))
                                                }

                                                // On the second match, the delegate still held in
                                                // child is moved into the vector before the new one,
                                                // keeping their order.
                                                if (child != null) {
                                                    mutableVector.b(child)
                                                    child = null
                                                }

                                                // adds [delegate] to [mutableVector]
                                                mutableVector.b(delegate)
                                            }
                                        }
                                        delegate = delegate.f
                                    }
                                    // With exactly one match, the loop continues on that delegate
                                    // without using the vector.
                                    if (delegateCount == 1) {
                                        continue
                                    }
                                }
                                // In every other case, the next child comes from j2.f_2.f on the
                                // vector, so delegates pushed earlier are processed here.
                                child = j2.f_2.f(mutableVector)
                            }
                        }
                        currentNode = currentNode.e_4
                    }
                }


                return Unit
            }

            7 -> {
                // When c() gives null, nothing is sent.
                val callback = (capturedA as j1_2).a.c()
                if (callback != null) {
                    callback.invoke(n0_2(capturedB as o0_2))
                }
                return Unit
            }
            2 -> {
                val b = capturedA as q1.d_2?
                if (b != null) return b
                val c = capturedB as a1_2
                if (!c.Q0().m) return null
                return k7.g_2.k(0L, android.support.v4.media.session.h_2.V(c.c))
            }

            11 -> {
                val s = (capturedA as k0.x0_2)
                val capture = capturedB as p1.n_2
                // When b() is false, capture.b() runs; otherwise b runs on c, if c is non-null.
                // True is returned either way.
                if (!s.b()) {
                    capture.b()
                } else (s.c as h1_2?)?.b()
                return true
            }

            27 -> {
                val state = (capturedA as o8.t_2).n as v0.o_2
                val id = (capturedA as o8.t_2).h()
                    .d(capturedB)
                // A NaN from d means nothing is written. Otherwise j receives that value, k is
                // reset to 0 and u(null) is called. t(capturedB) runs in both cases.
                if (!id.isNaN()) {
                    val cached = state.a
                    (cached.j as y0_2).n(
                        id
                    )
                    (cached.k as y0_2).n(0f)
                    (capturedA as o8.t_2).u(null)
                }
                (capturedA as o8.t_2).t(capturedB)
                return Unit
            }

            // This case repeats case 23 with the roles swapped: capturedB holds the g8.s_2,
            // capturedA supplies the String, and f8.q_2 is built from f, that String, the object
            // and 23.
            24 -> {
                (capturedB as g8.s_2).f.o(
                    f8.q_2(
                        (capturedB as g8.s_2).f,
                        this.capturedA as String,
                        this.capturedB as g8.s_2,
                        23
                    )
                )
                g8.k_2.b(
                    (capturedB as g8.s_2).e,
                    (capturedB as g8.s_2).f,
                    (capturedB as g8.s_2).h
                )
                return Unit
            }

            // Returns the NaN pair when any of these is missing: a selection, layout text, a
            // selection mode or a d() result. The same happens when the text is empty.
            19 -> {
                val f =capturedA as f0_2
                val value = (capturedB as v0_2).value
                val a = (value as e3.j_2).a
                // 9205357640488583168L is the packed pair (NaN, NaN), meaning no position
                val selection = f.g()
                    ?: return q1.c_2(9205357640488583168L)
                val start = selection.a
                val textLayoutResult = f.d?.let { it.a.a }
                if (textLayoutResult == null || textLayoutResult.a.length == 0) {
                    return q1.c_2(9205357640488583168L)
                }
                val selectionMode = f.o.value as m0_2?
                val switchIndex = if (selectionMode == null) -1 else o0.h0_2.`$SwitchMap$k0$m0_2`[selectionMode.ordinal]
                // Modes that map to 1 or 2 take the upper 32 bits of j().b, and mode 3 takes the
                // lower 32 bits. For example, 0x0000000500000009 gives 5 or 9. Any other mapped
                // value throws a8.c_2.
                val offset = when (switchIndex) {
                    -1 -> return q1.c_2(9205357640488583168L)
                    1, 2 -> f.j().b shr 32
                    3 -> f.j().b and 4294967295
                    else -> throw a8.c_2()
                }.toInt()

                val b = f.d?.d() ?: return q1.c_2(9205357640488583168L)
                val text = f.d?.let { it.a.a } ?: return q1.c_2(9205357640488583168L)
                // The offset from f.b.z is clamped into 0..text length, so an offset past the end
                // maps to the last position.
                val textOffset = android.support.v4.media.session.h_2.q(f.b.z(offset), 0, text.a.length)
                val result = q1.c_2.d(b.d(start))
                val boxRect = b.a
                val stackOffset = boxRect.g(textOffset)
                val paragraphs = boxRect.b
                val startBound = boxRect.h(stackOffset)
                val endBound = boxRect.i(stackOffset)
                // h_2.p is passed the smaller and larger of the two line bounds, so the order in
                // which h and i return them does not matter.
                val targetBound = min(startBound, endBound)
                val maxBound = max(startBound, endBound)
                val offsetPadding = android.support.v4.media.session.h_2.p(result, targetBound, maxBound)
                // When a is nonzero, its upper 32 bits set a limit. A padding farther than half
                // that limit gives no position; for example, a limit of 40 rejects any padding
                // over 20.
                if (!e3.j_2.a(a, 0L)) {
                    val padding = result - offsetPadding
                    val delta = a shr 32
                    if (abs(padding) > delta.toInt() / 2) {
                        return q1.c_2(9205357640488583168L)
                    }
                }
                // The vertical coordinate is the midpoint between d and b of the line; for d = 100
                // and b = 120 it is 110.
                val bottomY = paragraphs.d(stackOffset)
                return q1.c_2(
                    io.sentry.config.a_2.k(
                        offsetPadding,
                        (paragraphs.b(stackOffset) - bottomY) / 2 + bottomY)
                )
            }

            else -> {}
        }

        (capturedA as rg.i_2).h(capturedB)

        // Reached only by dispatchCase values without a branch, after h has run on capturedA.
        return Unit


    }

    // The first argument is not kept.
    constructor(holder: k0.v1_2?, range: s2.d_2?, handler: w0_2?) : this(12, range, handler)

    // The flag is not kept.
    constructor(owner: l7.p_2?, entry: l7.m?, flag: Boolean) : this(16, owner, entry)
}
