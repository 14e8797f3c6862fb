/*
 * Dispatches a zero-argument invoke to one of fifteen branches chosen by kind. Kinds 0 through 13
 * each have their own branch, and any other kind falls into the final branch. Each branch casts
 * first, second and third to the types it expects, so a kind paired with the wrong values fails
 * with a ClassCastException. Branches 0, 1, 2, 3, 4 and 12 return a computed value, branch 11
 * returns true, and the rest run for their side effects and return Unit.
 */
package app.dispatch2

import android.view.View

import androidx.fragment.app.t0_2

import f0.x0_2

import io.sentry.f4_2

import j2.a1_2
import j2.g0_2
import j2.j0_2
import j2.l0_2
import j2.o0_2
import j2.p0

import app.startup.x2_2

import java.security.cert.X509Certificate

import kotlin.jvm.internal.Lambda

import pg.k1_2

import app.ui.coroutine.c4_2
import app.ui.coroutine.x7_2
import app.ui.coroutine.y6_2
import app.ui.coroutine.y7_2
import app.ui.coroutine.z6_2

import y0.v0_2

import z.y1_2

/**
 * Runs one of several captured actions, selected by [kind], over the captured values.
 */
@Suppress("UNCHECKED_CAST")
class ActionLambda(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Lambda<Any?>(0), dg.a_2<Any?> {

    /**
     * Fixes kind at 3, so modifierNode, coordinates and boundsProvider land in first, second and
     * third, in the order branch 3 reads them.
     */
    constructor(modifierNode: h0.f_2, coordinates: a1_2, boundsProvider: dg.a_2<*>) :
        this(modifierNode, coordinates, boundsProvider, 3)

    override fun invoke(): Any? = when (kind) {
        0 -> {
            // x0_2 is built from the range currently held by listState and the item provider, and
            // all four values then go to d0.k_2, whose result is returned.
            val itemProvider = (first as y0.d0_2<*>).value as d0.i_2
            val listState = second as d0.b0_2
            val range = listState.d.f.value as jg.d_2
            val keyIndexMap = x0_2(range, itemProvider)
            d0.k_2(listState, itemProvider, third as d0.c_2, keyIndexMap)
        }
        1 -> {
            // When b is null the chain passes through unchanged; otherwise it is replaced by what
            // cleaner.o returns for the string in third. Every element is then cast to
            // X509Certificate, so any other element type throws.
            var chain = second as List<*>
            val cleaner = (first as eh.g_2).b
            if (cleaner != null) {
                chain = cleaner.o(third as String, chain)
            }
            chain.map { it as X509Certificate }
        }
        2 -> {
            val itemContent = (first as v0_2<*>).value as dg.g_2<Any?, Any?, Any?, Any?, Any?>
            val keyFactory = (second as v0_2<*>).value as dg.c_2<Any?, Any?>
            // third is invoked on every call, so the count is always current; casting to Number
            // accepts any boxed numeric type, and toInt truncates it.
            val count = ((third as dg.a_2<*>).invoke() as Number).toInt()
            g0.p_2(count, keyFactory, itemContent)
        }
        3 -> {
            val modifierNode = first as h0.f_2
            val localRect = h0.f_2.G0(modifierNode, second as a1_2, third as dg.a_2<*>)
            if (localRect != null) {
                val responder = modifierNode.n
                // Throws when e3.j_2.a matches responder.v against 0L. A null localRect skips this
                // check, and the branch returns null.
                if (e3.j_2.a(responder.v, 0L)) {
                    throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // Flipping both packed sign bits negates the offset.
                localRect.h(responder.K0(localRect, responder.v) xor -9223372034707292160L)
            } else {
                null
            }
        }
        4 -> {
            // The !! makes this branch throw NullPointerException when b is null, while kind 1
            // allows a null b.
            val cleaner = (first as eh.g_2).b!!
            val chain = (second as eh.t_2).a()
            cleaner.o((third as eh.a_2).h.d, chain)
        }
        5 -> {
            val segmentId = second as Int?
            val cache = (third as io.sentry.android.replay.capture.d_2).h
            // Nothing is written when cache h is null. A null segmentId is stored as the text
            // "null", because Kotlin's toString on a null reference returns that.
            if (cache != null) {
                cache.f("segment.id", segmentId.toString())
            }
            Unit
        }
        6 -> {
            val replayType = second as f4_2?
            val cache = (third as io.sentry.android.replay.capture.d_2).h
            // Uses the same null guard and null-to-"null" conversion as kind 5, under the
            // replay.type key.
            if (cache != null) {
                cache.f("replay.type", replayType.toString())
            }
            Unit
        }
        7 -> {
            val layoutDelegate = third as l0_2
            val passDelegate = first as j0_2
            val ownerDelegate = passDelegate.x
            // Resets j first. The first loop moves each child's h into g, sets h to Int.MAX_VALUE,
            // and turns state 2 into 3, so a child whose h is not set again during the block keeps
            // Int.MAX_VALUE.
            ownerDelegate.j = 0
            val children = ownerDelegate.a.L()
            val childCount = children.c
            val childItems = children.a
            for (index in 0 until childCount) {
                val child = (childItems[index] as j2.e0_2).t().s!!
                child.g = child.h
                child.h = Int.MAX_VALUE
                if (child.i == 2) {
                    child.i = 3
                }
            }
            val layoutNode = ownerDelegate.a
            val resetChildren = layoutNode.L()
            val resetCount = resetChildren.c
            val resetItems = resetChildren.a
            for (index in 0 until resetCount) {
                val child = (resetItems[index] as j2.e0_2).t().s!!
                // Clears d on each child's q; the last loop copies d into e after the block, so e
                // ends with whatever d holds at that point.
                child.q.d = false
            }
            // The coordinator h flags hold parentLookahead.h only while the block below runs, and
            // are reset to false afterward. The reset re-reads K, so it is skipped if K is null by
            // then.
            val parentLookahead: o0_2? = passDelegate.f().K
            if (parentLookahead != null) {
                val flag = parentLookahead.h
                val nodes = layoutDelegate.a.p() as a1.b_2
                val nodeCount = nodes.a.c
                for (index in 0 until nodeCount) {
                    val coordinator: o0_2? = ((nodes[index] as j2.e0_2).v.d as a1_2).O0()
                    if (coordinator != null) {
                        coordinator.h = flag
                    }
                }
            }
            (second as p0).z0().b()
            if (passDelegate.f().K != null) {
                val nodes = layoutDelegate.a.p() as a1.b_2
                val nodeCount = nodes.a.c
                for (index in 0 until nodeCount) {
                    val coordinator: o0_2? = ((nodes[index] as j2.e0_2).v.d as a1_2).O0()
                    if (coordinator != null) {
                        coordinator.h = false
                    }
                }
            }
            val placedChildren = layoutNode.L()
            val placedCount = placedChildren.c
            val placedItems = placedChildren.a
            for (index in 0 until placedCount) {
                val child = (placedItems[index] as j2.e0_2).t().s!!
                val previousOrder = child.g
                val placeOrder = child.h
                // Example: a child with h 4 gets g 4 and h MAX. If the block leaves h at MAX, g
                // differs from h and u0 runs. A child whose h was already MAX keeps g equal to h,
                // so u0 is not called.
                if (previousOrder != placeOrder && placeOrder == Int.MAX_VALUE) {
                    child.u0()
                }
            }
            val finalChildren = layoutNode.L()
            val finalCount = finalChildren.c
            val finalItems = finalChildren.a
            for (index in 0 until finalCount) {
                val alignmentLines = (finalItems[index] as j2.e0_2).t().s!!.q
                alignmentLines.e = alignmentLines.d
            }
            Unit
        }
        8 -> {
            val coordinator = first as a1_2
            val canvas = second as r1.t_2
            val graphicsLayer = third as u1.b_2
            // The value of a1_2.E is discarded; only the read happens, before K0 runs with the
            // canvas and the graphics layer.
            a1_2.E
            coordinator.K0(canvas, graphicsLayer)
            Unit
        }
        9 -> {
            val view: View = first as k2.a_2
            // Undoes both registrations: the t0_2 attach-state listener on the view, and the x2_2
            // listener held in the a collection returned by fg.a_2.J(view).
            view.removeOnAttachStateChangeListener(second as t0_2)
            val listener = third as x2_2
            fg.a_2.J(view).a.remove(listener)
            Unit
        }
        10 -> {
            val sheetState = first as y6_2
            // The coroutine is launched only when the predicate in b.d accepts z6_2.Hidden. The
            // resulting job is then given a u0.f4_2 built from the state and third through E.
            if ((sheetState.b.d as dg.c_2<Any?, Any?>).invoke(z6_2.Hidden) as Boolean) {
                val job: k1_2 = pg.b0_2.v(second as ug.c_2, null, null, c4_2(sheetState, null, 3), 3)
                job.E(u0.f4_2(sheetState, third as dg.a_2<*>, 0))
            }
            Unit
        }
        11 -> {
            // The branch returns true whether or not the predicate accepts z6_2.Expanded and the
            // coroutine is launched.
            if (((first as y6_2).b.d as dg.c_2<Any?, Any?>).invoke(z6_2.Expanded) as Boolean) {
                pg.b0_2.v(second as ug.c_2, null, null, c4_2(third as y6_2, null, 4), 3)
            }
            true
        }
        12 -> {
            val density = first as e3.b_2
            val positionalThreshold = second as dg.c_2<Any?, Any?>
            val confirmValueChange = third as dg.c_2<Any?, Any?>
            // The new x7_2 always starts at y7_2.Settled, with the given density and the two
            // callbacks.
            x7_2(y7_2.Settled, density, positionalThreshold, confirmValueChange)
        }
        13 -> {
            val outlineRef = first as kotlin.jvm.internal.Ref.ObjectRef<Any?>
            val shape = (second as x.h_2).q
            val drawScope = third as g0_2
            // The result goes out through the ObjectRef rather than the return value, so the
            // caller reads outlineRef.element after invoking.
            outlineRef.element = shape.e(drawScope.a.e(), drawScope.layoutDirection, drawScope)
            Unit
        }
        else -> {
            val responder = first as z.i_2
            val requests = responder.r
            // Works from the last request backward. Each request whose bounds are null or pass I0
            // against responder.v is removed and resumed with Unit. The loop stops at the first
            // request whose bounds fail, or when l returns false.
            while (true) {
                val vector = requests.a
                if (!vector.l()) {
                    break
                }
                if (vector.k()) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                val lastIndex = vector.c - 1
                val bounds = (vector.a[lastIndex] as z.h_2).a.invoke() as q1.d_2?
                // Stop at the first request that is not yet fully visible.
                if (bounds != null && !responder.I0(bounds, responder.v)) {
                    break
                }
                (vector.n(vector.c - 1) as z.h_2).b.resumeWith(Result.success(Unit))
            }
            // u is cleared only once the bounds from H0 also pass I0, and a null result leaves it
            // set. After this, G0's result is stored into e on second.
            if (responder.u) {
                val bounds = responder.H0()
                if (bounds != null && responder.I0(bounds, responder.v)) {
                    responder.u = false
                }
            }
            (second as y1_2).e = z.i_2.G0(responder, third as z.d_2)
            Unit
        }
    }
}
